package com.garneza.backbone.patientportal;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Shared steps of the appointment-list and remaining-screens tests: waiting, the seeded user's login, opening started activities. */
public final class MiscTestSupport {

    private MiscTestSupport() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Builds (created, started, resumed, visible) the activity the app started last, waiting for it. */
    public static <T extends Activity> T openStarted(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Unlike AccountTestSupport.started, a wrong class fails with the started component in the
        // message.
        if (!next[0].getComponent().getClassName().equals(expected.getName())) fail("started " + next[0].getComponent());
        return Robolectric.buildActivity(expected, next[0]).setup().visible().get();
    }

    /** Whether the view or one of its children shows exactly that text. */
    public static boolean shows(View view, String text) {
        // Matches the whole text exactly. Unlike AccountTestSupport.texts, hidden views count too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** From the launcher, logs in as the seeded user (demo / demo123) and returns the dashboard once it lists the user's patients. */
    public static FragmentActivity loginToDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MySharedPref.getInstance().writePreference_PersistantData("Onboarding", true, context);
        Intent login = StartTest.startFromLauncher();
        Activity loginActivity = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.id_UserName)).setText("demo");
        ((EditText) loginActivity.findViewById(R.id.id_UserPassword)).setText("demo123");
        click(loginActivity.findViewById(R.id.id_Login));
        Intent[] next = new Intent[1];
        // Takes whatever the login starts next, without checking its class.
        waitFor("dashboard", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FragmentActivity dashboard = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(FragmentActivity.class), next[0])
                .setup().visible().get();
        // Waits for a seeded patient's name, so the patient-list answer has arrived before callers
        // act on the dashboard.
        waitFor("my patients", () -> shows(dashboard.getWindow().getDecorView(), "Ravi Kumar"));
        return dashboard;
    }

    /** First day from {@code from} on that is not a Sunday (the seeded schedules of doctor 201 run Monday to Saturday). */
    public static LocalDate workingDay(LocalDate from) {
        // Only Sunday is skipped, and one day forward is always a Monday.
        return from.getDayOfWeek() == DayOfWeek.SUNDAY ? from.plusDays(1) : from;
    }

    /** An earlier booking (as the booking steps save it) of patient {@code patId} with doctor 201 at 05:00 PM on {@code day}; returns the stand-in's answer. */
    public static String book(String patId, LocalDate day) throws Exception {
        // LocalDate prints as yyyy-MM-dd, which is what goes into bookDt.
        String query = "exec PatientPortal_Online_Reg_Save @BookingPatTypeId=2,@Pat_ID='" + patId + "',@doctorId='201',@docAppointmentScheduleId='305',"
                + "@bookDt='" + day + "',@companyid='1',@user_id='101',@TotalBillAmount='300',@PayAtHosp='1',@ClassId='1'";
        return AccountTestSupport.post(RuntimeEnvironment.getApplication().getString(R.string.datasetDatasetTable_api_new),
                "strQuery", query, "strCon", "BB_CONSTR", "Companyid", "1");
    }
}
