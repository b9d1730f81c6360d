package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.AccountTestSupport.dialogView;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openPaymentStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstandin.BackendStandIn;

/** Choosing how to pay: from the program's start a new patient's booking with Pay Now reaches the payment step, which lists the stand-in's options. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void paymentStepListsTheOptionsWithTheirIcons() throws Exception {
        // openPaymentStep returns only after NewPaymentFragment is in the visit tab's child
        // fragment manager and its "PaymentOptionSelectDialog" has a view, so the list below can
        // be read at once.
        NewPaymentFragment payment = openPaymentStep();
        RecyclerView options = dialogView(payment, "PaymentOptionSelectDialog").findViewById(R.id.payment_gateway_list);
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows the RecyclerView has attached, so all five options
        // must be laid out for the names list to be complete.
        for (int i = 0; i < options.getChildCount(); i++) {
            names.add(text(options.getChildAt(i), R.id.payment_gateway));
            // A row whose logo ImageView has no drawable fails here, even when its name is right.
            assertNotNull(((ImageView) options.getChildAt(i).findViewById(R.id.logo)).getDrawable());
        }
        // List equality compares position by position, so both the order and the exact spelling
        // (for example "razorpay" in lower case) are checked.
        assertEquals(Arrays.asList("hdfc", "PayU", "WorldLine", "razorpay", "Pay at Hospital"), names);
    }
}
