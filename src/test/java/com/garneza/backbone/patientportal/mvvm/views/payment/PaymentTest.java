package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.MiscTestSupport.click;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.MiscTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.choose;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.dialogView;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.find;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openGatewayPage;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openPaymentStep;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.resultDialog;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.returnFromGatewayPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstandin.BackendStandIn;
import backendstandin.PaymentCalls;

/** Paying for a booking: from the program's start a new patient's booking with Pay Now reaches the payment step. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void paymentStepListsTheOptionsWithTheirIcons() throws Exception {
        NewPaymentFragment payment = openPaymentStep();
        RecyclerView options = dialogView(payment, "PaymentOptionSelectDialog").findViewById(R.id.payment_gateway_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            names.add(text(options.getChildAt(i), R.id.payment_gateway));
            assertNotNull(((ImageView) options.getChildAt(i).findViewById(R.id.logo)).getDrawable());
        }
        assertEquals(Arrays.asList("hdfc", "PayU", "WorldLine", "razorpay", "Pay at Hospital"), names);
    }

    @Test
    public void webGatewaysComeBackUnpaidAndAPaidOneShowsSuccess() throws Exception {
        NewPaymentFragment payment = openPaymentStep();
        String[][] gateways = {{"hdfc", "/ccavRequestHandler.aspx?"}, {"PayU", "/PayURequest.aspx?"}, {"WorldLine", "/PatientPortal/meTrnReq.aspx?"}};
        for (String[] gateway : gateways) {
            WebView web = openGatewayPage(payment, gateway[0]);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(payment.getString(R.string.baseURL) + gateway[1]));
            returnFromGatewayPage(web);
            assertTrue(resultDialog() instanceof PaymentFailedDialog);
            click(resultDialog().findViewById(R.id.okay_btn));
        }

        WebView web = openGatewayPage(payment, "hdfc");
        assertTrue(PaymentCalls.markPaid(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("orderidvalue")));
        returnFromGatewayPage(web);
        assertTrue(resultDialog() instanceof PaymentSuccessDialog);
    }

    @Test
    public void razorpayCancelledComesBackUnpaidAndPayingAtTheHospitalBooks() throws Exception {
        NewPaymentFragment payment = openPaymentStep();
        Activity host = payment.requireActivity();
        choose(payment, "razorpay");
        ShadowActivity.IntentForResult[] checkout = new ShadowActivity.IntentForResult[1];
        waitFor("checkout", () -> {
            // in debug builds Razorpay first shows its own SDK notice; checkout opens once it is closed
            AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (notice != null && notice.isShowing()) notice.dismiss();
            checkout[0] = shadowOf(host).getNextStartedActivityForResult();
            return checkout[0] != null && checkout[0].intent.getComponent().getClassName().equals("com.razorpay.CheckoutActivity");
        });
        shadowOf(host).receiveResult(checkout[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(resultDialog() instanceof PaymentFailedDialog);

        click(resultDialog().findViewById(R.id.okay_btn));
        choose(payment, "Pay at Hospital");
        NewVisitFragment visit = find(((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager(), NewVisitFragment.class);
        waitFor("booking completed", () -> dialogView(visit, "BookingCompletedDialog") != null);
        View ticket = dialogView(visit, "BookingCompletedDialog");
        assertEquals("Meena Das", text(ticket, R.id.patient_name));
    }
}
