/*
 * Checks the sign-in screens end to end against BackendStandIn, starting from the login screen.
 * The tests cover field checks, wrong credentials, OTP routing for an unverified account, and a
 * double tap during loading. They also cover OTP verify and resend, sign-up validation and
 * duplicate names, and forgotten password or user name. OTP and message values are read back
 * through BackendStandIn's lastOtpForUser and lastSentTo, so the tests never hard-code a code.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import static com.garneza.backbone.patientportal.AccountTestSupport.click;
import static com.garneza.backbone.patientportal.AccountTestSupport.error;
import static com.garneza.backbone.patientportal.AccountTestSupport.login;
import static com.garneza.backbone.patientportal.AccountTestSupport.mobileOf;
import static com.garneza.backbone.patientportal.AccountTestSupport.newAccount;
import static com.garneza.backbone.patientportal.AccountTestSupport.open;
import static com.garneza.backbone.patientportal.AccountTestSupport.openLogin;
import static com.garneza.backbone.patientportal.AccountTestSupport.started;
import static com.garneza.backbone.patientportal.AccountTestSupport.texts;
import static com.garneza.backbone.patientportal.AccountTestSupport.type;
import static com.garneza.backbone.patientportal.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneza.backbone.patientportal.AccountTestSupport;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.forgot_Password.ForgotPassword_Activity;
import com.garneza.backbone.patientportal.mvvm.views.forgot_Password.ForgotUserName_Activity;
import com.garneza.backbone.patientportal.mvvm.views.verification_Activity.User_OTPVerification_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstandin.BackendStandIn;

/** Sign-in jobs from the program's start: login, the login OTPs, sign-up, forgot password / user name. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.setUp();
    }

    @Test
    public void loginChecksFieldsAndRoutesByVerification() throws Exception {
        Activity screen = openLogin();
        // Both empty fields are reported in the same tap.
        click(screen.findViewById(R.id.id_Login));
        assertEquals("Enter User Name", error(screen, R.id.id_TIL_UserName));
        assertEquals("Enter User Password", error(screen, R.id.id_TIL_UserPassword));

        login(screen, "demo", "wrong");
        waitFor("wrong password toast", () -> "User Name / Password wrong".equals(ShadowToast.getTextOfLatestToast()));

        login(screen, "newuser", "newuser123");
        // "newuser" needs both OTPs, which is code 4, the same mapping AccountRulesTest checks.
        assertEquals(4, started(User_OTPVerification_Activity.class).getByteExtra("verify_st", (byte) 0));

        // A second tap while the first login is still loading.
        Activity again = open(new Intent().setClassName(screen, LoginActivity.class.getName()));
        type(again, R.id.id_UserName, "demo");
        type(again, R.id.id_UserPassword, "demo123");
        // performClick fires the first login; the helper's click taps again while that request is
        // still pending.
        again.findViewById(R.id.id_Login).performClick();
        click(again.findViewById(R.id.id_Login));
        // The taps must still end on the dashboard, with the saved user details below.
        Intent dashboard = started(MyNewDashboardActivity.class);
        assertTrue(dashboard.getStringExtra("bn_UserDetails").contains("\"cLogin\":\"demo\""));
        assertEquals("101", MySharedPref.getInstance().get_UserID());
        assertEquals("Demo User", MySharedPref.getInstance().get_UserDisplayName());
        assertTrue(MySharedPref.getInstance().readPreference("usr_logged"));
        open(dashboard);
    }

    @Test
    public void otpScreenVerifiesBothCodesThenLoginReachesDashboard() throws Exception {
        // newAccount returns a fresh user name whose password is that name plus "pw".
        String account = newAccount("otp");
        login(openLogin(), account, account + "pw");
        Activity otp = open(started(User_OTPVerification_Activity.class));
        View verify = otp.findViewById(R.id.id_Mobile_OTP_Verify);

        String first = BackendStandIn.lastOtpForUser(account, "mobile");
        // Picks a code that surely differs from the real one: "222222" if the real code is
        // "111111", else "111111".
        type(otp, R.id.id_MobileOTP, first.equals("111111") ? "222222" : "111111");
        assertEquals(View.VISIBLE, verify.getVisibility());
        click(verify);
        waitFor("invalid OTP", () -> "Invalid Mobile OTP".equals(error(otp, R.id.id_TIL_Mobile_OTP)));

        click(otp.findViewById(R.id.id_Mobile_OTP_Resend));
        // Resend must create a new code, and that same code must be the last message sent to the
        // account's mobile.
        waitFor("new mobile OTP", () -> !first.equals(BackendStandIn.lastOtpForUser(account, "mobile")));
        assertEquals(BackendStandIn.lastOtpForUser(account, "mobile"), BackendStandIn.lastSentTo(mobileOf(account)));
        type(otp, R.id.id_MobileOTP, BackendStandIn.lastOtpForUser(account, "mobile"));
        click(verify);
        waitFor("mobile verified", () -> otp.findViewById(R.id.id_Mobile_Verified).getVisibility() == View.VISIBLE);
        // The way back to login stays hidden until the e-mail is verified too.
        assertEquals(View.GONE, otp.findViewById(R.id.back_to_login).getVisibility());

        // The e-mail code is whatever was last sent to the account's address.
        type(otp, R.id.id_EmailOTP, BackendStandIn.lastSentTo(account + "@example.com"));
        click(otp.findViewById(R.id.id_Email_OTP_Verify));
        waitFor("back to login", () -> otp.findViewById(R.id.back_to_login).getVisibility() == View.VISIBLE);
        click(otp.findViewById(R.id.back_to_login));

        // With both channels verified, the same credentials now lead to the dashboard instead of
        // the OTP screen.
        login(open(started(LoginActivity.class)), account, account + "pw");
        started(MyNewDashboardActivity.class);
    }

    @Test
    public void signUpCreatesAccountAndOpensItsOtpScreen() throws Exception {
        click(openLogin().findViewById(R.id.id_SignUp));
        Activity signUp = open(started(SignUpActivity.class));
        // The name changes per run, so accounts made by earlier runs cannot collide with it.
        String name = "ann" + System.nanoTime() % 1_000_000_000L;
        String mobile = mobileOf(name);
        type(signUp, R.id.id_TIL_SignUp_Name, "Ann Lee");
        type(signUp, R.id.id_TIL_SignUp_UserName, "demo");
        type(signUp, R.id.id_TIL_SignUp_Mobile, mobile);
        type(signUp, R.id.id_TIL_SignUp_Email, name + "@example.com");
        type(signUp, R.id.id_TIL_SignUp_Password, "secret1");
        type(signUp, R.id.id_TIL_SignUp_RetypePassword, "secret2");
        click(signUp.findViewById(R.id.id_SignUp_Submit));
        // The password mismatch is caught locally before anything is sent, even though the user
        // name "demo" is also taken.
        assertEquals("Passwords do not match", error(signUp, R.id.id_TIL_SignUp_RetypePassword));

        type(signUp, R.id.id_TIL_SignUp_RetypePassword, "secret1");
        click(signUp.findViewById(R.id.id_SignUp_Submit));
        // With the passwords matching, the server refuses the taken name "demo".
        waitFor("user name taken", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already registered"));

        type(signUp, R.id.id_TIL_SignUp_UserName, name);
        click(signUp.findViewById(R.id.id_SignUp_Submit));
        Activity otp = open(started(User_OTPVerification_Activity.class));
        assertEquals(otp.getString(R.string.wehave_otp), ((TextView) otp.findViewById(R.id.info_text)).getText().toString());
        // Sign-up sends the mobile OTP at once, and the saved user id doubles as the temporary
        // registration id.
        assertEquals(BackendStandIn.lastOtpForUser(name, "mobile"), BackendStandIn.lastSentTo(mobile));
        assertEquals(MySharedPref.getInstance().get_UserID(), MySharedPref.getPersistantInstance(otp).getTempRegId());
        assertEquals(name, MySharedPref.getInstance().getUserName());
    }

    @Test
    public void forgotPasswordAndUserNameSendThemToTheAccount() throws Exception {
        String account = newAccount("fgt");
        Activity login = openLogin();
        click(login.findViewById(R.id.id_ForgotPassword));
        Activity forgot = open(started(ForgotPassword_Activity.class));
        type(forgot, R.id.id_TIL_Forgot, "nosuchuser");
        click(forgot.findViewById(R.id.id_Forgot_Submit));
        // An unknown name gets its error on the input layout, not as a dialog.
        waitFor("no account", () -> "No account found with these details".equals(error(forgot, R.id.id_TIL_Forgot)));
        type(forgot, R.id.id_TIL_Forgot, account);
        click(forgot.findViewById(R.id.id_Forgot_Submit));
        waitFor("sent alert", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("new password has been sent"));
        // The new password is the last message sent to the account's mobile, and it must differ
        // from the old one.
        String newPassword = BackendStandIn.lastSentTo(mobileOf(account));
        assertNotNull(newPassword);
        assertNotEquals(account + "pw", newPassword);

        click(login.findViewById(R.id.id_Forgot_Username));
        Activity forgotName = open(started(ForgotUserName_Activity.class));
        type(forgotName, R.id.id_TIL_Forgot, "abc");
        click(forgotName.findViewById(R.id.id_Forgot_Submit));
        // "abc" is neither a mobile number nor an e-mail, so it is rejected before any request.
        assertEquals("Enter your registered Mobile Number or Email", error(forgotName, R.id.id_TIL_Forgot));
        type(forgotName, R.id.id_TIL_Forgot, account + "@example.com");
        click(forgotName.findViewById(R.id.id_Forgot_Submit));
        // The user name is sent to the given e-mail address.
        waitFor("user name sent", () -> account.equals(BackendStandIn.lastSentTo(account + "@example.com")));

        // The reset password works, but the account is still unverified, so login goes to the OTP
        // screen.
        login(login, account, newPassword);
        started(User_OTPVerification_Activity.class);
    }
}
