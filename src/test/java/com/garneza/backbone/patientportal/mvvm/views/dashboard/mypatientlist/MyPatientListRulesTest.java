/*
 * Covers the rules for linking a hospital patient to an account: a blank OTP is refused, a resent
 * code replaces the earlier one, and an already linked patient is not linked again. Links are
 * seeded through PatientTestSupport's API posts. The dashboard's My List fragment is then driven
 * through its add and OTP sheets, which are looked up by fragment tag in its child manager. Each
 * outcome is checked on screen through toasts and row view types, and on the server through
 * serverList's verified and pending names.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist.PatientTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.garneza.backbone.patientportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstandin.BackendStandIn;
import com.garneza.backbone.patientportal.AccountTestSupport;

/** The OTP rules of a link and the rules for linking a patient who is (or is not) linked already. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyPatientListRulesTest {

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void otpMustBeGivenAndOnlyTheLatestCodeLinks() throws Exception {
        // A pending link shows as a row of view type -2 with a verify button; the first code is
        // kept to show that it stops working after a resend.
        String linkId = pendingLink(newUser(), "5003", "100003", "Arjun Ravi", "9000000001");
        String firstCode = BackendStandIn.lastOtpForLink(linkId);
        MyPatientListFragment list = myList(dashboard());
        click(waitForRow(list, "Arjun Ravi", -2).itemView.findViewById(R.id.verify_btn));
        View otp = sheet(list, "otpvnp");

        ((EditText) otp.findViewById(R.id.id_OTP)).setText("  ");
        // Spaces alone count as no OTP.
        click(otp.findViewById(R.id.id_AddtoMyList));
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());

        click(otp.findViewById(R.id.id_resend));
        waitFor("resent", () -> "OTP Request Sent".equals(ShadowToast.getTextOfLatestToast()));
        // A resend issues a different code for the same link id.
        assertNotEquals(firstCode, BackendStandIn.lastOtpForLink(linkId));
        // Right after a resend the button is disabled and the text announces when it can be used
        // again.
        assertFalse(otp.findViewById(R.id.id_resend).isEnabled());
        assertTrue(texts(otp.findViewById(R.id.otp_info_text_view)).startsWith("We have sent an OTP to your Mobile. In case you did not receive, You can resend again in "));
        ((EditText) otp.findViewById(R.id.id_OTP)).setText(firstCode);
        click(otp.findViewById(R.id.id_AddtoMyList));
        // The replaced code is refused, and the link stays pending on the server.
        waitFor("old code refused", () -> "Error:The OTP you entered is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Arjun Ravi\n", serverList(false));

        ((EditText) otp.findViewById(R.id.id_OTP)).setText(BackendStandIn.lastOtpForLink(linkId));
        click(otp.findViewById(R.id.id_AddtoMyList));
        // With the latest code the same row turns into view type 1, verified.
        waitForRow(list, "Arjun Ravi", 1);
        assertEquals("Arjun Ravi\n", serverList(true));
    }

    @Test
    public void aLinkedPatientIsNotLinkedTwiceAndAPendingLinkIsReused() throws Exception {
        String uid = newUser();
        verifiedLink(uid, "5001", "100001", "Ravi Kumar", "9000000001");
        String pending = pendingLink(uid, "5004", "100004", "Sita Devi", "9000000003");
        MyPatientListFragment list = myList(dashboard());
        // Waiting for the verified row ensures the list has loaded before the add button is used.
        waitForRow(list, "Ravi Kumar", 1);

        click(list.requireView().findViewById(R.id.add_revisit));
        // Searches with the registration number and birth year of the patient who is already
        // verified.
        find(sheet(list, "addpatientsheet"), "100001", "1985");
        waitFor("duplicate", () -> "This Patient is already added to the list !".equals(ShadowToast.getTextOfLatestToast()));
        // No OTP sheet is opened for a duplicate, and the server still holds a single verified
        // link.
        assertNull(list.getChildFragmentManager().findFragmentByTag("otpvnp"));
        assertEquals("Ravi Kumar\n", serverList(true));

        click(list.requireView().findViewById(R.id.add_revisit));
        View sheet = sheet(list, "addpatientsheet");
        find(sheet, "100099", "1985");
        // An unknown registration number only shows a toast, and the same sheet is reused for the
        // next search.
        waitFor("not found", () -> "No details available".equals(ShadowToast.getTextOfLatestToast()));
        find(sheet, "100004", "1960");
        View otp = sheet(list, "otpvnp");
        waitFor("details", () -> texts(otp).contains("Sita Devi\nFemale\n"));
        // Finding a patient who already has a pending link reuses it: the OTP sheet's newuserid
        // argument is the existing link id, and the pending list still has one entry.
        assertEquals(pending, ((androidx.fragment.app.Fragment) list.getChildFragmentManager().findFragmentByTag("otpvnp"))
                .requireArguments().getString("newuserid"));
        assertEquals("Sita Devi\n", serverList(false));
    }

    /**
     * Fills the add sheet's registration and birth-year fields, then confirms.
     */
    private static void find(View sheet, String regNo, String birthYear) {
        ((EditText) sheet.findViewById(R.id.id_RegistrationNumber)).setText(regNo);
        ((EditText) sheet.findViewById(R.id.id_DOB_Year)).setText(birthYear);
        click(sheet.findViewById(R.id.id_Confirm));
    }
}
