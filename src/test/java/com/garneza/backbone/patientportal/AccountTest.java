/*
 * Drives the app through Robolectric as a logged-in user, after AccountTestSupport.setUp. Each
 * test logs in as demo, opens the dashboard and then checks one account job: menu navigation and
 * logout, the profile cards and edit form, or a password change that the next login must honour.
 * The password test changes server state, so it restores the original password at the end whatever
 * happens.
 */
package com.garneza.backbone.patientportal;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogShows;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.post;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.type;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.faq.Fragment_FAQ;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.HomeTabsFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.editprofile.EditProfile_Activity;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs after login: the dashboard and logout, the profile and its cards, edit profile and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    /**
     * Logs in through the login screen and returns the MyNewDashboardActivity that the login
     * started.
     */
    static FragmentActivity dashboard(String user, String password) throws Exception {
        login(openLogin(), user, password);
        return (FragmentActivity) open(started(MyNewDashboardActivity.class));
    }

    static void menu(Activity screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        // Idling the main looper runs the fragment transactions and posted work that the menu
        // click queued, so the caller can look up fragments right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String screenTexts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    @Test
    public void dashboardHostsHomeProfileAndFaqAndLogsOut() throws Exception {
        FragmentActivity dashboard = dashboard("demo", "demo123");
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeTabsFragment);
        // (?s) lets .* cross line breaks; the four labels must appear in this order, each at the
        // end of a line.
        assertTrue(screenTexts(dashboard).matches("(?s).*My List\n.*Doctor\n.*Dept\n.*New Visit\n.*"));

        menu(dashboard, R.id.action_profile);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("prof") instanceof Fragment_AccountProfile);
        menu(dashboard, R.id.action_faq);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("faq") instanceof Fragment_FAQ);
        waitFor("FAQ list", () -> screenTexts(dashboard).contains("How do I book an appointment?"));

        menu(dashboard, R.id.action_logout);
        started(LoginActivity.class);
        assertTrue(dashboard.isFinishing());
        // Logout clears the login flag and the user id but keeps the persistent onboarding flag. A
        // fresh start from the launcher therefore goes straight to LoginActivity, as the last
        // assertion checks.
        assertFalse(MySharedPref.getInstance().readPreference("usr_logged"));
        assertEquals("", MySharedPref.getInstance().get_UserID());
        assertTrue(MySharedPref.getInstance().readPreference_PersistantData("Onboarding", dashboard));
        assertEquals(LoginActivity.class.getName(), StartTest.startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void profileShowsUserAndCardsOpenTheirScreens() throws Exception {
        FragmentActivity dashboard = dashboard("demo", "demo123");
        menu(dashboard, R.id.action_profile);
        String shown = screenTexts(dashboard);
        // The whole screen text is the failure message, to show what was actually displayed.
        assertTrue(shown, shown.contains("Demo User\n") && shown.contains("9000000001\n") && shown.contains("demo@example.com\n"));

        click(dashboard.findViewById(R.id.id_MyRecords));
        // The records and prescriptions cards open the same AllFunctions_Activity, told apart only
        // by the bn_OptionID extra.
        assertEquals("3", started(AllFunctions_Activity.class).getStringExtra("bn_OptionID"));
        click(dashboard.findViewById(R.id.id_MyPrescriptions));
        assertEquals("2", started(AllFunctions_Activity.class).getStringExtra("bn_OptionID"));
        click(dashboard.findViewById(R.id.id_Edit));
        Activity edit = open(started(EditProfile_Activity.class));
        // The edit form must start filled with the profile's current name and email.
        assertEquals("Demo User", ((TextInputLayout) edit.findViewById(R.id.id_TIL_EditName)).getEditText().getText().toString());
        assertEquals("demo@example.com", ((TextInputLayout) edit.findViewById(R.id.id_TIL_EditEmail)).getEditText().getText().toString());
    }

    @Test
    public void editProfileAndChangePasswordUsedByNextLogin() throws Exception {
        FragmentActivity dashboard = dashboard("demo", "demo123");
        menu(dashboard, R.id.action_profile);
        click(dashboard.findViewById(R.id.id_Edit));
        FragmentActivity edit = (FragmentActivity) open(started(EditProfile_Activity.class));
        // The finally block puts the password back even when an assertion fails, so later tests
        // can still log in with demo123.
        try {
            click(edit.findViewById(R.id.id_ChangePassword));
            View form = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("change_password")).requireView();
            type(form, R.id.old_password_et, "wrong1");
            type(form, R.id.new_password_et, "demo456");
            type(form, R.id.re_type_password_et, "demo456");
            click(form.findViewById(R.id.change_password));
            // A wrong old password must be refused with an alert before anything changes.
            waitFor("wrong password alert", () -> dialogShows("Password Wrong"));
            ShadowDialog.getLatestDialog().dismiss();
            // Only the old password is retyped; the new-password fields still hold demo456 from
            // before.
            type(form, R.id.old_password_et, "demo123");
            click(form.findViewById(R.id.change_password));
            waitFor("changed alert", () -> dialogShows("Password Changed Successfully"));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // Confirming the success alert must also close the change-password dialog fragment.
            assertNull(edit.getSupportFragmentManager().findFragmentByTag("change_password"));

            type(edit, R.id.id_TIL_EditName, "Demo Person");
            click(edit.findViewById(R.id.id_SaveProfile));
            // Saving closes the edit screen at once.
            assertTrue(edit.isFinishing());
            // Switching to home and back shows the profile afresh, so it must now show the saved
            // name.
            menu(dashboard, R.id.action_home);
            menu(dashboard, R.id.action_profile);
            waitFor("new name on the profile", () -> screenTexts(dashboard).contains("Demo Person\n"));

            menu(dashboard, R.id.action_logout);
            Activity login = open(started(LoginActivity.class));
            login(login, "demo", "demo123");
            // The old password must now be refused with a toast.
            waitFor("old password refused", () -> "User Name / Password wrong".equals(ShadowToast.getTextOfLatestToast()));
            // The new password must open the dashboard again.
            login(login, "demo", "demo456");
            started(MyNewDashboardActivity.class);
        } finally {
            // Calls the change-password endpoint directly to set the password back to demo123.
            post(RuntimeEnvironment.getApplication().getString(R.string.change_password_api), "userid", "101", "password", "demo123");
        }
    }
}
