/*
 * Pays for a first booking through the hdfc web gateway, then books a second patient with Pay
 * Later on the same dashboard activity. After each booking it reads the bill status in the
 * booking-completed dialog. The second ticket must show its own unpaid state and not keep the paid
 * state of the ticket before it.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogView;
import static com.garneza.backbone.patientportal.AccountTestSupport.find;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.bookNewVisit;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openGatewayPage;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.openPaymentStep;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.resultDialog;
import static com.garneza.backbone.patientportal.mvvm.views.payment.PaymentTestSupport.returnFromGatewayPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstandin.BackendStandIn;
import backendstandin.PaymentCalls;

/** Each booking's ticket shows its own paid state: a paid booking, then a Pay Later one on the same dashboard. */
@RunWith(RobolectricTestRunner.class)
public class TicketPaidStateTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start(BackendStandIn.PORT);
    }

    @Test
    public void payLaterTicketAfterAPaidBookingSaysNotPaid() throws Exception {
        NewPaymentFragment payment = openPaymentStep();
        // The activity is kept here because the second booking runs on this same dashboard, not
        // through the payment fragment.
        FragmentActivity dashboard = payment.requireActivity();
        // Turns on successful page-load callbacks for the WebView, picks hdfc and waits until the
        // WebView is asked to load a URL different from the one before.
        WebView web = openGatewayPage(payment, "hdfc");
        // The order id is the gateway URL's orderidvalue query parameter. Marking it paid before
        // the return trip means the status check made after the return sees this order as paid.
        PaymentCalls.markPaid(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("orderidvalue"));
        returnFromGatewayPage(web);
        // The okay button of the success dialog moves the flow on to the booking-completed ticket.
        click(resultDialog().findViewById(R.id.okay_btn));
        NewVisitFragment visit = find(dashboard.getSupportFragmentManager(), NewVisitFragment.class);
        // The ticket dialog lives in the New Visit fragment's child manager, not in the payment
        // fragment's.
        waitFor("paid ticket", () -> dialogView(visit, "BookingCompletedDialog") != null);
        assertEquals("Paid", text(dialogView(visit, "BookingCompletedDialog"), R.id.bill_status));

        ((DialogFragment) visit.getChildFragmentManager().findFragmentByTag("BookingCompletedDialog")).dismiss();
        // The first ticket is dismissed above, so the dialog this wait finds after the Pay Later
        // booking belongs to the second booking. The new name makes bookNewVisit register a
        // separate new patient.
        bookNewVisit(dashboard, "Ravi Das", R.id.pay_later);
        waitFor("pay later ticket", () -> dialogView(visit, "BookingCompletedDialog") != null);
        // A Pay Later ticket gets this exact label, which is different from the plain "Paid" of
        // the first ticket.
        assertEquals("Not Paid (Pay at hospital)", text(dialogView(visit, "BookingCompletedDialog"), R.id.bill_status));
    }
}
