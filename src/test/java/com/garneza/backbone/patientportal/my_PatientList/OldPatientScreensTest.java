package com.garneza.backbone.patientportal.my_PatientList;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.newAccount;
import static com.garneza.backbone.patientportal.AccountTestSupport.post;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.my_PatientList.my_PatientList_Select.My_PatientList_Select_Activity;
import com.garneza.backbone.patientportal.new_registration.search_DoctorName.SearchDoctorName_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backendstandin.BackendStandIn;
import com.garneza.backbone.patientportal.AccountTestSupport;

/** The older patient screens: my patients with add patient and recent doctors, picking a patient, searching a doctor. */
@RunWith(RobolectricTestRunner.class)
public class OldPatientScreensTest {

    @Before
    public void startStandIn() throws Exception {
        AccountTestSupport.setUp();
    }

    private static void loginAs(String user, String password) throws Exception {
        MySharedPref.getInstance().store_UserDetails(post("/api/Login", "username", user, "password", password));
    }

    /** A pending link of the logged-in user, as the add call leaves it; returns its id. */
    private static String link(String patId, String regNo, String name) throws Exception {
        // Adds a pending link for the stored user id. The reply is a quoted id, so the quotes are
        // stripped: a reply of "12" in quotes becomes 12.
        return post("/api/AddPatient", "userid", MySharedPref.getInstance().get_UserID(), "lblpatid", patId, "lregno", regNo,
                "patientname", name, "phone", "9000000001").replace("\"", "");
    }

    @Test
    public void myPatientsListsAddsByOtpAndShowsRecentDoctors() throws Exception {
        // The new account's password is its name plus "pw", as the login on the next line assumes.
        String account = newAccount("old");
        loginAs(account, account + "pw");
        String ravi = link("5001", "100001", "Ravi Kumar");
        post("/api/Getlocal", "strCon", "BBOnline", "strQuery", "exec User_loginregister @opt=29,@mobileverifycode='"
                + BackendStandIn.lastOtpForLink(ravi) + "',@userid='" + ravi + "'");
        // Arjun's link stays pending, which is why the list below waits for exactly one row.
        String arjun = link("5003", "100003", "Arjun Ravi");

        My_PatientList_Activity myPatients = Robolectric.buildActivity(My_PatientList_Activity.class).setup().get();
        RecyclerView list = myPatients.findViewById(R.id.id_RecyclerViewMyList);
        waitFor("list", () -> list.getChildCount() == 1);
        // The row text starts with the patient name, then the registration number, then the
        // Appointment button's label.
        assertTrue(texts(list).startsWith("Ravi Kumar\n100001\nAppointment\n"));

        click(list.getChildAt(0).findViewById(R.id.id_Appointment));
        // The recent-doctors view is a dialog rather than a new activity, so the test looks for
        // the latest dialog that is showing.
        waitFor("recent doctors", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Dr.Anita Rao\nMBBS\n"));
        ShadowDialog.getLatestDialog().dismiss();

        // The add dialog takes Arjun's registration number from his pending link, plus a year of
        // birth.
        click(myPatients.findViewById(R.id.id_AddMyList));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.id_RegistrationNumber)).setText("100003");
        ((EditText) add.findViewById(R.id.id_DOB_Year)).setText("2015");
        click(add.findViewById(R.id.id_Confirm));
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Robolectric records the activity started for result without launching it, so the add
        // screen is built from the captured intent.
        waitFor("add patient screen", () -> (next[0] = shadowOf(myPatients).getNextStartedActivityForResult()) != null);
        assertEquals(8700, next[0].requestCode);
        AddPatient_Activity addPatient = Robolectric.buildActivity(AddPatient_Activity.class, next[0].intent).setup().get();
        // The add screen fills in the patient's name with the "Master." prefix.
        assertEquals("Master.Arjun Ravi", ((EditText) addPatient.findViewById(R.id.id_OPCollection)).getText().toString());
        ((EditText) addPatient.findViewById(R.id.id_OTP)).setText(BackendStandIn.lastOtpForLink(arjun));
        click(addPatient.findViewById(R.id.id_AddtoMyList));
        // The add screen finishes itself once the OTP is accepted, so finishing stands for a
        // successful verification.
        waitFor("verified", addPatient::isFinishing);
        // The result is handed back to the list screen by hand, because the two activities were
        // built separately. This makes the list reload, so Arjun's row appears.
        shadowOf(myPatients).receiveResult(next[0].intent, shadowOf(addPatient).getResultCode(), shadowOf(addPatient).getResultIntent());
        waitFor("reloaded", () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("Arjun Ravi\n100003\n"));
    }

    @Test
    public void pickAPatientThenSearchADoctorByNameOrLocation() throws Exception {
        loginAs("demo", "demo123");
        // These extras open the list in pick mode, with its own title.
        My_PatientList_Select_Activity select = Robolectric.buildActivity(My_PatientList_Select_Activity.class,
                new Intent().putExtra("bn_GotoMyPatient", true).putExtra("bn_GotoMyPatient_Title", "Select a Patient")).setup().get();
        RecyclerView patients = select.findViewById(R.id.id_RecyclerViewMyList);
        waitFor("patients", () -> texts(patients).contains("Lakshmi Ravi"));
        for (int i = 0; i < patients.getChildCount(); i++) {
            // Matching on the name followed by a line break means a longer name such as "Lakshmi
            // Ravikumar" would not be clicked.
            if (texts(patients.getChildAt(i)).startsWith("Lakshmi Ravi\n")) click(patients.getChildAt(i));
        }
        waitFor("picked", select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen patient comes back as JSON text in the bn_PatientDetails extra.
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("bn_PatientDetails").contains("\"cpat_name\":\"Lakshmi Ravi\""));

        SearchDoctorName_Activity search = Robolectric.buildActivity(SearchDoctorName_Activity.class).setup().get();
        RecyclerView doctors = search.findViewById(R.id.id_RecyclerView);
        ((EditText) search.findViewById(R.id.id_Search)).setText("meera");
        // The lower-case query still finds "Dr.Meera Iyer", and the list must hold only that one
        // doctor.
        waitFor("by name", () -> texts(doctors).equals("Dr.Meera Iyer\nPaediatrics\n"));

        click(search.findViewById(R.id.id_Find));
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner location = filter.findViewById(R.id.id_DoctorLocation);
        // The location spinner fills after the dialog opens, so the test waits for its three
        // entries before choosing one.
        waitFor("locations", () -> location.getCount() == 3);
        // Index 2 is the third location, and searching on it must list both doctors, with Meera
        // Iyer first.
        location.setSelection(2);
        click(filter.findViewById(R.id.id_FindDoctor));
        waitFor("by location", () -> texts(doctors).equals("Dr.Meera Iyer\nPaediatrics\nDr.Joseph Mathew\nOrthopaedics\n"));
        // Clicking the second row returns that doctor's name and id in the result intent.
        click(doctors.getChildAt(1));
        assertEquals("Dr.Joseph Mathew", shadowOf(search).getResultIntent().getStringExtra("DoctorName"));
        assertEquals("204", shadowOf(search).getResultIntent().getStringExtra("DoctorID"));
    }
}
