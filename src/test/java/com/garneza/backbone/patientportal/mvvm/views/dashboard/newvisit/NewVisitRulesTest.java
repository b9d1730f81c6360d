/*
 * Exercises the validation rules of the new-visit registration form. Each test gets a freshly
 * opened screen and works through the window's decor view, so that lookups reach the form's views.
 * The form's checks are driven by clicks on the create button, and the toast or field errors that
 * follow are compared with the expected messages. The last two tests cover the OTP flow for a
 * mobile number other than the user's own. One of them also checks that removing the fragment
 * during the resend wait causes no failure when the timer elapses.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.find;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.NewVisitTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.new_registration.Activity_NewVisit_Registration;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import com.garneza.backbone.patientportal.AccountTestSupport;

/** Rules of the new-visit form: field messages, gender, age from the date of birth, slot, OTP for another mobile. */
@RunWith(RobolectricTestRunner.class)
public class NewVisitRulesTest {

    /**
     * Reassigned in openForm before every test.
     */
    private Activity_NewVisit_Registration screen;
    private View form;

    @Before
    public void openForm() throws Exception {
        AccountTestSupport.setUp();
        screen = openRegistrationScreen();
        // The decor view holds the whole window, so the fragment's views can be found from it by
        // id.
        form = screen.getWindow().getDecorView();
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when no error is set, so
     * assertEquals can compare it directly with null.
     */
    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) form.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Fills the text fields with valid values, so that a create click gets past the field messages
     * and reaches the gender, age and slot checks.
     */
    private void fillValidFields() {
        type(form, R.id.id_Salutation, "Mr");
        type(form, R.id.id_PatientName, "Ravi Kumar");
        type(form, R.id.id_RelationName, "Mohan Kumar");
        type(form, R.id.id_RelationType, "Father");
        type(form, R.id.id_EmailID, "ravi@example.com");
        type(form, R.id.id_Address, "12 Lake Road");
        type(form, R.id.id_DoctorName, "Dr.Anita Rao");
    }

    @Test
    public void invalidFieldsShowTheirMessages() {
        // Only these three fields get invalid values. Salutation, name, relation type, address and
        // doctor stay empty, and each of those produces its own "empty" message.
        type(form, R.id.id_RelationName, "123");
        type(form, R.id.id_EmailID, "not-an-email");
        type(form, R.id.id_MobileNumber, "98x");
        click(form.findViewById(R.id.fab_create_visit));
        assertEquals("Select a salutation", error(R.id.id_TIL_Salutation));
        assertEquals("Enter the patient name", error(R.id.id_TIL_PatientName));
        assertEquals("Enter a valid relation name", error(R.id.id_TIL_RelationName));
        assertEquals("Select the relation type", error(R.id.id_TIL_RelationType));
        assertEquals("Enter a valid mobile number", error(R.id.id_TIL_MobileNumber));
        assertEquals("Enter a valid email ID", error(R.id.id_TIL_EmailID));
        assertEquals("Enter the address", error(R.id.id_TIL_Address));
        assertEquals("Select a doctor", error(R.id.id_TIL_DoctorName));
        // Nationality is left alone and must show no error.
        assertEquals(null, error(R.id.id_TIL_Nationality));
        assertEquals("Please fill above details!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genderAgeAndSlotAreCheckedInTurn() {
        fillValidFields();
        click(form.findViewById(R.id.fab_create_visit));
        // Gender is the first check after the fields, so this click stops there.
        assertEquals("Please select your Gender", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.id_Male));
        // An age of 150 is refused once gender is set.
        type(form, R.id.id_Age, "150");
        click(form.findViewById(R.id.fab_create_visit));
        assertTrue(ShadowToast.showedToast("Please Enter a valid age."));

        // Dates are built from the current year, so the expected ages hold whatever year the test
        // runs in.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.JANUARY is month 0. The field shows dd-MM-yyyy, so year Y-30 gives
        // "01-01-(Y-30)" and an age of "30".
        pickDate(form.findViewById(R.id.id_DOB), year - 30, Calendar.JANUARY, 1);
        assertEquals("01-01-" + (year - 30), text(form, R.id.id_DOB));
        assertEquals("30", text(form, R.id.id_Age));
        // A birth date on the first day of the current year gives an age of 0.
        pickDate(form.findViewById(R.id.id_DOB), year, Calendar.JANUARY, 1);
        assertEquals("0", text(form, R.id.id_Age));

        // With a valid age, the next check is the appointment date.
        click(form.findViewById(R.id.fab_create_visit));
        assertEquals("Please select your appointment date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherMobileMustBeVerifiedWithTheCodeSentToIt() {
        fillValidFields();
        // Typing a mobile number other than the user's turns the button into "Verify" and hides
        // the create button until the OTP is checked.
        type(form, R.id.id_MobileNumber, "9000000077");
        assertEquals("Verify", text(form, R.id.id_Mobile_OTP_Verify_btn));
        assertEquals(View.GONE, form.findViewById(R.id.fab_create_visit).getVisibility());

        click(form.findViewById(R.id.id_Mobile_OTP_Verify_btn));
        // After Verify, the OTP field becomes visible once the code is sent, and the button
        // changes to "Resend OTP".
        waitFor("OTP field", () -> form.findViewById(R.id.id_TIL_OTP).getVisibility() == View.VISIBLE);
        assertEquals("Resend OTP", text(form, R.id.id_Mobile_OTP_Verify_btn));
        type(form, R.id.id_MobileNumberOTP, "0000000");
        // In this state the create action is create_visit_btn, not the floating button, and a
        // wrong code gives the error toast.
        click(form.findViewById(R.id.create_visit_btn));
        assertEquals("The OTP you entered is not correct", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheResendWaitEndsIsSafe() {
        fillValidFields();
        type(form, R.id.id_MobileNumber, "9000000077");
        click(form.findViewById(R.id.id_Mobile_OTP_Verify_btn));
        waitFor("OTP field", () -> form.findViewById(R.id.id_TIL_OTP).getVisibility() == View.VISIBLE);
        // commitNow removes the fragment at once, while the resend wait is still running.
        screen.getSupportFragmentManager().beginTransaction()
                .remove(find(screen.getSupportFragmentManager(), NewVisitFragment.class)).commitNow();
        // Advances the main looper by 31 seconds so that pending delayed work runs after the
        // fragment is gone. The test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }
}
