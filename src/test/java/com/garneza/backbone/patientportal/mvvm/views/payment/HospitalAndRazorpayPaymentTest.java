/*
 * Pays for a new visit two ways on the payment step. Razorpay checkout is opened and returned as
 * cancelled, which must show the failure dialog. Then paying at the hospital must book the visit.
 * The backend this flow calls is started locally before each test, and openPaymentStep and choose
 * from PaymentTestSupport bring the app to the step and pick a method.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogView;
import static com.garneza.backbone.patientportal.AccountTestSupport.find;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.choose;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openPaymentStep;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.resultDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backendstandin.BackendStandIn;

/** Razorpay checkout (order from the stand-in, result through the host activity) and paying at the hospital. */
@RunWith(RobolectricTestRunner.class)
public class HospitalAndRazorpayPaymentTest {

    @Before
    public void startStandIn() {
        // Starts the local backend on its fixed port before each test.
        BackendStandIn.start(BackendStandIn.PORT);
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
            // The checkout is started for a result from the host activity, so the shadow records
            // it there.
            checkout[0] = shadowOf(host).getNextStartedActivityForResult();
            return checkout[0] != null && checkout[0].intent.getComponent().getClassName().equals("com.razorpay.CheckoutActivity");
        });
        // Cancelling returns no data; the result reaches the host activity, which the payment flow
        // depends on to report the outcome.
        shadowOf(host).receiveResult(checkout[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(resultDialog() instanceof PaymentFailedDialog);

        // The failure dialog is closed before choosing another method.
        click(resultDialog().findViewById(R.id.okay_btn));
        choose(payment, "Pay at Hospital");
        // The booking confirmation is a dialog tagged "BookingCompletedDialog", looked up from the
        // new-visit fragment rather than from the payment fragment.
        NewVisitFragment visit = find(((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager(), NewVisitFragment.class);
        waitFor("booking completed", () -> dialogView(visit, "BookingCompletedDialog") != null);
        View ticket = dialogView(visit, "BookingCompletedDialog");
        // The ticket must show the booked patient's name.
        assertEquals("Meena Das", text(ticket, R.id.patient_name));
    }
}
