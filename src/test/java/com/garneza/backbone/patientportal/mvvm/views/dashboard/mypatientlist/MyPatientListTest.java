package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.AppointmentStepsActivity;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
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

/** "My List": the linked patients, linking one by OTP, verifying a pending one, and the patient's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyPatientListTest {

    @Before
    public void startStandIn() throws Exception {
        BackendStandIn.start(BackendStandIn.PORT);
        newAppState();
    }

    @Test
    public void myListShowsVerifiedPatientsThenThePendingOnes() throws Exception {
        android.app.Activity login = openLogin();
        login(login, "demo", "demo123");
        MyPatientListFragment list = myList((FragmentActivity) open(started(MyNewDashboardActivity.class)));
        waitForRow(list, "Arjun Ravi", -2);
        String shown = texts(recycler(list));
        assertTrue(shown, shown.indexOf("Lakshmi Ravi\n100002") < shown.indexOf("Ravi Kumar\n100001"));
        assertTrue(shown, shown.indexOf("Ravi Kumar") < shown.indexOf("Pending Verification"));
        assertTrue(shown, shown.indexOf("Pending Verification") < shown.indexOf("Arjun Ravi\n100003"));
        assertEquals(1, waitForRow(list, "Ravi Kumar", 1).getItemViewType());
    }

    /** The program's start to a linked, verified patient, its menu and its deletion. */
    @Test
    public void linkAPatientByOtpThenDeleteItFromTheMenu() throws Exception {
        newUser();
        MyPatientListFragment list = myList(dashboard());
        click(list.requireView().findViewById(R.id.add_revisit));
        View find = sheet(list, "addpatientsheet");
        ((EditText) find.findViewById(R.id.id_RegistrationNumber)).setText("100004");
        ((EditText) find.findViewById(R.id.id_DOB_Year)).setText("1960");
        click(find.findViewById(R.id.id_Confirm));

        View otp = sheet(list, "otpvnp");
        waitFor("patient details", () -> texts(otp).contains("Sita Devi\nFemale\n"));
        assertTrue(texts(otp).contains("100004\nSita Devi\nFemale\n66 Years\n21-06-1960\n"));
        assertTrue(serverList(false).contains("Sita Devi"));

        ((EditText) otp.findViewById(R.id.id_OTP)).setText("000000");
        click(otp.findViewById(R.id.id_AddtoMyList));
        waitFor("wrong code", () -> "Error:The OTP you entered is wrong".equals(ShadowToast.getTextOfLatestToast()));

        String first = BackendStandIn.lastSentTo("9000000003");
        click(otp.findViewById(R.id.id_resend));
        waitFor("resent", () -> "OTP Request Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.findViewById(R.id.id_resend).isEnabled());
        String code = BackendStandIn.lastSentTo("9000000003");
        assertFalse(code.equals(first));
        ((EditText) otp.findViewById(R.id.id_OTP)).setText(code);
        click(otp.findViewById(R.id.id_AddtoMyList));
        waitFor("added", () -> "Patient Added to My List.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(showing(list, "otpvnp"));
        RecyclerView.ViewHolder sita = waitForRow(list, "Sita Devi", 1);

        click(sita.itemView.findViewById(R.id.action_menu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> items = Arrays.asList(texts(menu.getContentView()).split("\n"));
        assertEquals(Arrays.asList("Appointment", "Bill Details", "Results", "Prescriptions", "MRD", "Summary", "Delete from my list"), items);
        click(((ViewGroup) menu.getContentView()).getChildAt(items.indexOf("Delete from my list")));
        waitFor("confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Delete Patient ?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", () -> "Deleted".equals(ShadowToast.getTextOfLatestToast()) && row(list, "Sita Devi") == null);
        assertEquals("", serverList(true) + serverList(false));
    }

    @Test
    public void verifyAPendingPatientLater() throws Exception {
        String linkId = pendingLink(newUser(), "5002", "100002", "Lakshmi Ravi", "9000000001");
        MyPatientListFragment list = myList(dashboard());
        click(waitForRow(list, "Lakshmi Ravi", -2).itemView.findViewById(R.id.verify_btn));
        View otp = sheet(list, "otpvnp");
        assertTrue(texts(otp).startsWith("Verify and add to my list\n100002\nLakshmi Ravi\n"));
        ((EditText) otp.findViewById(R.id.id_OTP)).setText(BackendStandIn.lastOtpForLink(linkId));
        click(otp.findViewById(R.id.id_AddtoMyList));
        waitForRow(list, "Lakshmi Ravi", 1);
        assertEquals("Lakshmi Ravi\n", serverList(true));
    }

    @Test
    public void theMenuBooksAnAppointmentAndOpensThePatientsBills() throws Exception {
        String uid = newUser();
        verifiedLink(uid, "5001", "100001", "Ravi Kumar", "9000000001");
        MyPatientListFragment list = myList(dashboard());
        View menuButton = waitForRow(list, "Ravi Kumar", 1).itemView.findViewById(R.id.action_menu);

        pick(menuButton, "Appointment");
        Intent booking = started(AppointmentStepsActivity.class);
        assertEquals("100001", booking.getStringExtra("pat_reg"));
        assertEquals("5001", booking.getStringExtra("pat_id"));
        assertEquals("Ravi Kumar", booking.getStringExtra("patname"));
        assertEquals(1, booking.getSerializableExtra("pat_comp"));

        pick(menuButton, "Bill Details");
        Intent bills = started(AllFunctions_Activity.class);
        assertEquals("0", bills.getStringExtra("bn_OptionID"));
        assertTrue(bills.getStringExtra("bn_PatientDetails").contains("\"cpat_name\":\"Ravi Kumar, \""));
    }

    private static void pick(View menuButton, String item) {
        click(menuButton);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> items = Arrays.asList(texts(menu.getContentView()).split("\n"));
        click(((ViewGroup) menu.getContentView()).getChildAt(items.indexOf(item)));
    }
}
