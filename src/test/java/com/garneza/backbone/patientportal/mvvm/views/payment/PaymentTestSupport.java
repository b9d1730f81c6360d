package com.garneza.backbone.patientportal.mvvm.views.payment;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogView;
import static com.garneza.backbone.patientportal.AccountTestSupport.find;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.MiscTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.patientportal.MiscTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitFragment;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps shared by the payment tests: a booking from the program's start up to its payment step, and the gateway page as a browser would follow it. */
final class PaymentTestSupport {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private PaymentTestSupport() {
    }

    /** Logs in, books a first visit for a new patient on the New Visit tab with Pay Now, and returns the payment step once it lists the options. */
    static NewPaymentFragment openPaymentStep() throws Exception {
        NewVisitFragment visit = bookNewVisit(MiscTestSupport.loginToDashboard(), "Meena Das", R.id.pay_now);
        // A one-element array, so the lambda can return the fragment it found.
        NewPaymentFragment[] payment = new NewPaymentFragment[1];
        // The fragment can exist before its options sheet shows, so the wait requires both.
        waitFor("payment options", () -> (payment[0] = find(visit.getChildFragmentManager(), NewPaymentFragment.class)) != null
                && dialogView(payment[0], "PaymentOptionSelectDialog") != null);
        return payment[0];
    }

    /** Registers a new patient of that name on the dashboard's New Visit tab, with the first free slot, and presses Pay Now or Pay Later. */
    static NewVisitFragment bookNewVisit(FragmentActivity dashboard, String name, int payButton) throws Exception {
        // The pager must exist before it is switched, without smooth scrolling, to page 3, the New
        // Visit tab.
        waitFor("home tabs", () -> dashboard.findViewById(R.id.home_view_pager) != null);
        ((ViewPager2) dashboard.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        NewVisitFragment[] visit = new NewVisitFragment[1];
        waitFor("new visit tab", () -> (visit[0] = find(dashboard.getSupportFragmentManager(), NewVisitFragment.class)) != null && visit[0].getView() != null);
        View form = visit[0].getView();
        // The hospital name arrives later, and the form is filled only after it appears.
        waitFor("hospital", () -> text(form, R.id.id_ac_HospitalName).length() > 0);
        ((EditText) form.findViewById(R.id.id_Salutation)).setText("Mrs");
        ((EditText) form.findViewById(R.id.id_PatientName)).setText(name);
        click(form.findViewById(R.id.id_Female));
        click(form.findViewById(R.id.id_DOB));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 1 is February, giving 20 February 1980.
        picker.updateDate(1980, 1, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.id_RelationName)).setText("Arun Das");
        ((EditText) form.findViewById(R.id.id_RelationType)).setText("Husband");
        ((EditText) form.findViewById(R.id.id_Address)).setText("3 Hill Road");
        ((EditText) form.findViewById(R.id.id_Pincode)).setText("641018");

        click(form.findViewById(R.id.id_DoctorName));
        // The doctor list comes up in the dialog tagged "myfragmetndoc", and its first doctor is
        // taken.
        waitFor("doctors", () -> firstRow(dialogView(visit[0], "myfragmetndoc"), R.id.doctors_list_recycler) != null);
        click(firstRow(dialogView(visit[0], "myfragmetndoc"), R.id.doctors_list_recycler));
        waitFor("time slots", () -> dialogView(visit[0], "timeslotdialog") != null);
        View slots = dialogView(visit[0], "timeslotdialog");
        View[] slot = new View[1];
        // Each day is polled up to 120 times, at 50 ms of looper time plus 25 ms of real sleep
        // each, for about 9 s per day. If no slot appears, the next date is tried, for up to 7
        // days.
        for (int day = 0; day < 7 && slot[0] == null; day++) {
            for (int i = 0; i < 120 && slot[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // idleFor only advances the main looper's clock, so the real sleep gives
                // background threads time to deliver their replies.
                Thread.sleep(25);
                slot[0] = firstRow(firstRow(slots, R.id.time_select_recycler), R.id.time_slots_recycler);
            }
            if (slot[0] == null) click(slots.findViewById(R.id.next_date));
        }
        click(slot[0]);
        // The appointment date text starts with "( " once a slot is held.
        waitFor("slot held", () -> text(form, R.id.id_AppointmentDate).startsWith("( "));
        click(form.findViewById(R.id.fab_create_visit));
        // The wait is for Pay Now to be enabled, whichever button is pressed next.
        waitFor("confirmation", () -> dialogView(visit[0], "appointmentdialog") != null
                && dialogView(visit[0], "appointmentdialog").findViewById(R.id.pay_now).isEnabled());
        click(dialogView(visit[0], "appointmentdialog").findViewById(payButton));
        return visit[0];
    }

    /** Picks a gateway in the options sheet (the pick is reported a second later). */
    static void choose(NewPaymentFragment payment, String gateway) {
        waitFor("payment options", () -> dialogView(payment, "PaymentOptionSelectDialog") != null);
        RecyclerView options = dialogView(payment, "PaymentOptionSelectDialog").findViewById(R.id.payment_gateway_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Labels must match exactly, case included, so "PayU" is not "payu". Every row with
            // that label gets clicked.
            if (((TextView) options.getChildAt(i).findViewById(R.id.payment_gateway)).getText().toString().equals(gateway)) {
                click(options.getChildAt(i));
            }
        }
        // The pick is reported a second later, so 1000 ms of looper time is run before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Picks a web gateway and returns the payment WebView once it loads that gateway's page. */
    static WebView openGatewayPage(NewPaymentFragment payment, String gateway) {
        WebView web = payment.getView().findViewById(R.id.id_WebView);
        // String.valueOf turns a null last URL into "null", so the comparison below still works
        // before any page has loaded.
        String before = String.valueOf(shadowOf(web).getLastLoadedUrl());
        // from now on every page the WebView is asked to load "finishes" loading
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        choose(payment, gateway);
        // Any change of the loaded URL counts as the gateway page opening, not one particular URL.
        waitFor(gateway + " page", () -> !String.valueOf(shadowOf(web).getLastLoadedUrl()).equals(before));
        return web;
    }

    /** Does what the browser does on the gateway page the WebView shows: reads it from the stand-in and follows its way back to the app. */
    static void returnFromGatewayPage(WebView web) throws Exception {
        String page;
        // java.net.URL does not escape spaces, so they are encoded before the page is fetched.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl().replace(" ", "%20")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first href on the page is followed, and "&amp;" is unescaped because the link
        // is read out of HTML.
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        back.find();
        // Handing the link to the WebViewClient stands in for the browser navigating to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back.group(1).replace("&amp;", "&"));
        // the app asks the payment status 10 s after the return page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    /** The dialog shown last once it is one of the payment result dialogs. */
    static Dialog resultDialog() {
        // The latest dialog must be a result dialog and must be showing; an older or hidden one
        // does not count.
        waitFor("payment result", () -> (ShadowDialog.getLatestDialog() instanceof PaymentFailedDialog
                || ShadowDialog.getLatestDialog() instanceof PaymentSuccessDialog) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null when the root, the list or its first row is missing, so callers can poll with
     * it.
     */
    static View firstRow(View root, int recyclerId) {
        RecyclerView list = root == null ? null : root.findViewById(recyclerId);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
