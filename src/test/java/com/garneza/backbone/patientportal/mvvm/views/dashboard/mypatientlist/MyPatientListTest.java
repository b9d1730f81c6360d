/*
 * Drives the dashboard's My List page from a fresh account whose mobile and e-mail are verified.
 * Links are either seeded through API posts or made through the add and OTP sheets. Rows, popup
 * menus and confirmation dialogs are then exercised under Robolectric. Because the page loads
 * asynchronously, each step waits with waitFor on a row of a given view type, a sheet found by
 * tag, a toast or an alert dialog. Results are confirmed against the server's verified and pending
 * lists through serverList.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.PatientTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;


import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.AppointmentStepsActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backendstandin.BackendStandIn;
import com.garneza.backbone.patientportal.AccountTestSupport;

/** "My List": the linked patients, linking one by OTP, verifying a pending one, and the patient's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyPatientListTest {

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void myListShowsVerifiedPatientsThenThePendingOnes() throws Exception {
        String uid = newUser();
        verifiedLink(uid, "5001", "100001", "Ravi Kumar", "9000000001");
        verifiedLink(uid, "5002", "100002", "Lakshmi Ravi", "9000000001");
        pendingLink(uid, "5003", "100003", "Arjun Ravi", "9000000001");
        MyPatientListFragment list = myList(dashboard());
        // Waits for the pending row, which the checks below expect to come last.
        waitForRow(list, "Arjun Ravi", -2);
        String shown = texts(recycler(list));
        // Verified rows come first, with registration 100002 above 100001, then a Pending
        // Verification header, then the pending rows.
        assertTrue(shown, shown.indexOf("Lakshmi Ravi\n100002") < shown.indexOf("Ravi Kumar\n100001"));
        assertTrue(shown, shown.indexOf("Ravi Kumar") < shown.indexOf("Pending Verification"));
        assertTrue(shown, shown.indexOf("Pending Verification") < shown.indexOf("Arjun Ravi\n100003"));
        // Verified rows use view type 1.
        assertEquals(1, waitForRow(list, "Ravi Kumar", 1).getItemViewType());
    }

    /** The program's start to a linked, verified patient, its menu and its deletion. */
    @Test
    public void linkAPatientByOtpThenDeleteItFromTheMenu() throws Exception {
        newUser();
        MyPatientListFragment list = myList(dashboard());
        // The add button opens the search sheet, tagged addpatientsheet in the fragment's child
        // manager.
        click(list.requireView().findViewById(R.id.add_revisit));
        View find = sheet(list, "addpatientsheet");
        ((EditText) find.findViewById(R.id.id_RegistrationNumber)).setText("100004");
        ((EditText) find.findViewById(R.id.id_DOB_Year)).setText("1960");
        click(find.findViewById(R.id.id_Confirm));

        View otp = sheet(list, "otpvnp");
        // The sheet's texts are joined with newlines, so the details are matched as one block in
        // display order.
        waitFor("patient details", () -> texts(otp).contains("100004\nSita Devi\nFemale\n"));
        assertTrue(texts(otp).contains("21-06-1960\nWidow\nGopal Krishnan\n9000000003\n"));
        // Finding the patient already creates a pending link on the server before any OTP is
        // entered.
        assertEquals("Sita Devi\n", serverList(false));
        ((EditText) otp.findViewById(R.id.id_OTP)).setText(BackendStandIn.lastSentTo("9000000003"));
        // The code entered is the latest one sent to the phone number shown in the sheet's
        // details.
        click(otp.findViewById(R.id.id_AddtoMyList));
        waitFor("added", () -> "Patient Added to My List.".equals(ShadowToast.getTextOfLatestToast()));
        // The OTP sheet must be dismissed once the link is verified.
        assertFalse(showing(list, "otpvnp"));
        View menuButton = waitForRow(list, "Sita Devi", 1).itemView.findViewById(R.id.action_menu);

        // The full item list of the menu, in order, is checked while the delete item is picked.
        assertEquals(Arrays.asList("Appointment", "Bill Details", "Results", "Prescriptions", "MRD", "Summary", "Delete from my list"),
                pick(menuButton, "Delete from my list"));
        // A confirmation dialog comes first, and nothing is deleted until its positive button is
        // clicked.
        waitFor("confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Delete Patient ?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // After deletion the page falls back to its empty-state text.
        waitFor("deleted", () -> "Deleted".equals(ShadowToast.getTextOfLatestToast())
                && texts(list.requireView()).contains(list.getString(R.string.no_active_patients)));
        // Both server lists are empty, so the link was removed and not just hidden.
        assertEquals("", serverList(true) + serverList(false));
    }

    @Test
    public void deleteAPendingPatientAndVerifyAnotherLater() throws Exception {
        String uid = newUser();
        pendingLink(uid, "5003", "100003", "Arjun Ravi", "9000000001");
        String linkId = pendingLink(uid, "5002", "100002", "Lakshmi Ravi", "9000000001");
        MyPatientListFragment list = myList(dashboard());
        // Pending rows carry their own delete button instead of the popup menu.
        click(waitForRow(list, "Arjun Ravi", -2).itemView.findViewById(R.id.delete_unverified_user));
        waitFor("confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Delete Patient ?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", () -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Only the deleted link is gone, and the other pending link remains.
        assertEquals("Lakshmi Ravi\n", serverList(false));

        click(waitForRow(list, "Lakshmi Ravi", -2).itemView.findViewById(R.id.verify_btn));
        View otp = sheet(list, "otpvnp");
        // The verify button opens the OTP sheet already filled with the pending patient's number
        // and name, with no search step.
        assertTrue(texts(otp).startsWith("Verify and add to my list\n100002\nLakshmi Ravi\n"));
        ((EditText) otp.findViewById(R.id.id_OTP)).setText(BackendStandIn.lastOtpForLink(linkId));
        // The code is read by the link id that pendingLink returned.
        click(otp.findViewById(R.id.id_AddtoMyList));
        // The row changes from pending (-2) to verified (1).
        waitForRow(list, "Lakshmi Ravi", 1);
        assertEquals("Lakshmi Ravi\n", serverList(true));
    }

    @Test
    public void theMenuBooksAnAppointmentAndOpensThePatientsBills() throws Exception {
        String uid = newUser();
        verifiedLink(uid, "5001", "100001", "Ravi Kumar", "9000000001");
        MyPatientListFragment list = myList(dashboard());
        View menuButton = waitForRow(list, "Ravi Kumar", 1).itemView.findViewById(R.id.action_menu);

        // Appointment starts the booking steps with the patient's registration number, id, name
        // and a pat_comp value of 1.
        pick(menuButton, "Appointment");
        Intent booking = started(AppointmentStepsActivity.class);
        assertEquals("100001", booking.getStringExtra("pat_reg"));
        assertEquals("5001", booking.getStringExtra("pat_id"));
        assertEquals("Ravi Kumar", booking.getStringExtra("patname"));
        assertEquals(1, booking.getSerializableExtra("pat_comp"));

        pick(menuButton, "Bill Details");
        Intent bills = started(AllFunctions_Activity.class);
        // Bill Details opens the functions screen with option 0 and the patient's details as JSON
        // text.
        assertEquals("0", bills.getStringExtra("bn_OptionID"));
        assertTrue(bills.getStringExtra("bn_PatientDetails").contains("\"cpat_name\":\"Ravi Kumar, \""));
    }

    /** Opens the patient's menu (again, until the stored menu settings list the item), picks the item and returns the menu's items. */
    private static List<String> pick(View menuButton, String item) {
        // A one-element array lets the polling lambda keep the menu it opened last.
        PopupWindow[] menu = new PopupWindow[1];
        waitFor(item + " in the menu", () -> {
            // The previous popup is dismissed before the next click, so each attempt reads a
            // single fresh menu.
            if (menu[0] != null) menu[0].dismiss();
            click(menuButton);
            // The popup is taken from the application shadow as the latest one shown.
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return texts(menu[0].getContentView()).contains(item + "\n");
        });
        // Each item is one line of text and one child of the content view, so its index in the
        // split list selects the child to click.
        List<String> items = Arrays.asList(texts(menu[0].getContentView()).split("\n"));
        click(((ViewGroup) menu[0].getContentView()).getChildAt(items.indexOf(item)));
        return items;
    }
}
