/*
 * Checks the rules behind the account screens. Login replies are fed straight into
 * LoginViewModel's mediator, and the screen that starts next is turned into a routing code. The
 * change-password dialog reports its field errors in a fixed order before any server call. The
 * dashboard reuses its cached appointment list only while the stored time is less than five hours
 * old. The OTP switches are written into LoginActivity's private field by reflection, so each
 * routing case is chosen by the test, not loaded.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.dialogShows;
import static com.garneza.backbone.patientportal.AccountTestSupport.error;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.type;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.editprofile.EditProfile_Activity;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/** Rules the account jobs rest on: login routing codes, the change-password checks, the dashboard's appointment cache time. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // AccountTestSupport.setUp runs before each test.
        AccountTestSupport.setUp();
    }

    /**
     * Builds a one-element JSON array login reply whose iEmail_Verfy and iMobile_Verfy flags are
     * the two arguments, with 1 meaning verified.
     */
    static String user(int emailVerified, int mobileVerified) {
        return "[{\"iUser_id\":\"7\",\"cLogin\":\"x\",\"cDisplay_Name\":\"X\",\"cMobile\":\"9\",\"cEMail\":\"x@example.com\",\"cUser_Photo_Path\":\"\","
                + "\"iEmail_Verfy\":" + emailVerified + ",\"iMobile_Verfy\":" + mobileVerified + "}]";
    }

    /** Where a login reply leads under these global switches: the OTP screen's verify_st, 3 for the dashboard, 0 when the login screen stays. */
    static int route(LoginActivity screen, Field switchesField, String reply, int emailSwitch, int mobileSwitch) throws Exception {
        // A fresh settings object replaces whatever the screen loaded, so only the two switches
        // given here decide the route.
        GlobalSettingsOTPResponse switches = new GlobalSettingsOTPResponse();
        switches.setiEMail_Verfy_Required(emailSwitch);
        switches.setiMobile_Verfy_Required(mobileSwitch);
        switchesField.set(screen, switches);
        // setValue runs on the main thread under Robolectric, so the resumed screen's observer
        // handles the reply before this call returns.
        new ViewModelProvider(screen).get(LoginViewModel.class).getLoginResponseMediator().setValue(Resource.success(reply));
        // The call removes the intent it returns, so each route call sees only the screen started
        // by its own reply.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return 0;
        // The dashboard maps to 3; any other screen gives its verify_st byte extra, or 0 when that
        // extra is missing.
        return next.getComponent().getClassName().equals(MyNewDashboardActivity.class.getName()) ? 3 : next.getByteExtra("verify_st", (byte) 0);
    }

    @Test
    public void loginRoutesByUnverifiedChannelsAndGlobalSwitches() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The private field holding the OTP switches is made writable so route can replace it.
        Field switches = LoginActivity.class.getDeclaredField("globalSettingsOTPResponse");
        switches.setAccessible(true);
        // Waits for the screen's own settings load to end, so it cannot overwrite the injected
        // switches afterwards.
        waitFor("OTP settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        // both channels unverified: 4 both, 1 e-mail, 2 mobile, 3 none required
        assertEquals(4, route(screen, switches, user(0, 0), 1, 1));
        assertEquals(1, route(screen, switches, user(0, 0), 1, 0));
        assertEquals(2, route(screen, switches, user(0, 0), 0, 1));
        assertEquals(3, route(screen, switches, user(0, 0), 0, 0));
        // one channel unverified: its OTP when its switch is on, else the dashboard
        assertEquals(2, route(screen, switches, user(1, 0), 1, 1));
        assertEquals(3, route(screen, switches, user(1, 0), 1, 0));
        assertEquals(1, route(screen, switches, user(0, 1), 1, 1));
        assertEquals(3, route(screen, switches, user(0, 1), 0, 1));
        assertEquals(3, route(screen, switches, user(1, 1), 1, 1));
        // Reaching the dashboard also sets the "usr_logged" preference.
        assertTrue(MySharedPref.getInstance().readPreference("usr_logged"));
        // no flags (5), an empty reply (-10) and wrong credentials stay on the login screen with a message
        assertEquals(0, route(screen, switches, "[{\"iUser_id\":\"7\"}]", 1, 1));
        // A reply without verification flags shows the generic sorry_something_wrong message.
        assertEquals(screen.getString(R.string.sorry_something_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, route(screen, switches, "[]", 1, 1));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Code:EMPTY"));
        // The reply "0" is read as wrong credentials.
        assertEquals(0, route(screen, switches, "\"0\"", 1, 1));
        assertEquals("User Name / Password wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksFieldsInOrderBeforeAskingTheServer() {
        FragmentActivity edit = Robolectric.buildActivity(EditProfile_Activity.class).setup().get();
        click(edit.findViewById(R.id.id_ChangePassword));
        // The change-password form is a DialogFragment found by its "change_password" tag;
        // requireView fails if it is not shown.
        View form = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("change_password")).requireView();
        View submit = form.findViewById(R.id.change_password);
        // Each empty field gets "Please Fill" on its own layout, checked old, new, retyped in that
        // order, one field per submit.
        click(submit);
        assertEquals("Please Fill", error(form, R.id.old_password_til));
        type(form, R.id.old_password_et, "old12");
        click(submit);
        assertEquals("Please Fill", error(form, R.id.new_password_til));
        type(form, R.id.new_password_et, "abcd");
        click(submit);
        assertEquals("Please Fill", error(form, R.id.re_type_password_til));
        type(form, R.id.re_type_password_et, "abcd");
        click(submit);
        // "abcd" matches its retype but has only 4 letters, so the length rule is checked before
        // the match rule.
        assertEquals("Minimum 5 letters please.", error(form, R.id.new_password_til));
        type(form, R.id.new_password_et, "abcde");
        type(form, R.id.re_type_password_et, "abcdf");
        click(submit);
        // "abcde" and "abcdf" pass the length check but differ, so the error moves to the retype
        // field.
        assertEquals("Passwords do not match", error(form, R.id.re_type_password_til));
        // surrounding spaces are trimmed from both new and retyped password
        type(form, R.id.new_password_et, " abcde");
        type(form, R.id.re_type_password_et, "abcde ");
        click(submit);
        // Once the trimmed passwords match, both field errors are cleared before the server is
        // asked.
        assertNull(error(form, R.id.re_type_password_til));
        assertNull(error(form, R.id.new_password_til));
        // The server rejects "old12" as the old password, and the screen reports this in a dialog.
        waitFor("old password checked", () -> dialogShows("Password Wrong"));
    }

    @Test
    public void dashboardCountsTodaysAppointmentsFromCacheForFiveHours() throws Exception {
        // The cache clock counts seconds, not milliseconds, and stays within 2 of wall-clock time.
        assertEquals(System.currentTimeMillis() / 1000.0, MyDateUtils.getCurrentTimeMillsForCache(), 2);
        login(openLogin(), "demo", "demo123");
        Intent dashboard = started(MyNewDashboardActivity.class);
        // The rows carry today's date in dd-MM-yyyy, so all three count as today's appointments.
        String row = "{\"SchDt\":\"" + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()) + "\"}";
        String cached = "[" + row + "," + row + "," + row + "]";
        MySharedPref.getInstance().writePreference("app_list_cache", cached);
        // 17000 seconds is about 4 h 43 min, under the 18000-second limit, so the cached list is
        // used.
        int fresh = MyDateUtils.getCurrentTimeMillsForCache() - 17000;
        MySharedPref.getInstance().writePreference("app_lst_das", fresh);
        Activity screen = open(dashboard);
        waitFor("cached count", () -> texts(screen.findViewById(R.id.id_TodayAppointments)).contains("You have 3 appointment(s) today."));
        // Reading from the cache leaves the stored timestamp untouched.
        assertEquals(fresh, MySharedPref.getInstance().readPreferenceInt("app_lst_das"));

        // Exactly 18000 seconds, five hours, already counts as stale.
        int stale = MyDateUtils.getCurrentTimeMillsForCache() - 18000;
        MySharedPref.getInstance().writePreference("app_lst_das", stale);
        open(dashboard);
        // A refetch writes a newer timestamp and replaces the cached list.
        waitFor("refetched list", () -> MySharedPref.getInstance().readPreferenceInt("app_lst_das") > stale);
        assertNotEquals(cached, MySharedPref.getInstance().readPreferenceString("app_list_cache"));
    }
}
