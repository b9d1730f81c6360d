/*
 * Validates the sign-up form, posts it through SignUpWebServiceRepository and reads the first row
 * of the JSON array reply. A row that has iUser_id is stored as the current user's details, and
 * its id, e-mail and mobile are saved persistently. The global e-mail and mobile switches then
 * decide which verification status the OTP screen opens with. The switches are fetched in onCreate
 * while the user fills in the form, so a sign-up finished before that reply arrives, or after it
 * fails, uses the local defaults. When neither channel is required, the user goes back to log in
 * instead.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.views.verification_Activity.User_OTPVerification_Activity;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.garneza.backbone.patientportal.utils.MyValidationUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an account, keeps its id, e-mail and mobile as the temporary registration (used by the
 * OTP screen's resend) and opens the OTP screen for the channels the global switches require.
 */
public class SignUpActivity extends BaseActivity {

    private static final String TAG = "SignUpActivity";
    private TextInputLayout til_Name, til_UserName, til_Mobile, til_Email, til_Password, til_RetypePassword;
    private SignUpWebServiceRepository signUpWebServiceRepository;
    /**
     * Replaced as a whole when the server reply arrives, so at sign-up time it holds either the
     * local defaults or the server's values.
     */
    private GlobalSettingsOTPResponse globalSettingsOTPResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        MySharedPref.getInstance().initialize(this);
        signUpWebServiceRepository = new SignUpWebServiceRepository(getApplication());

        // Same defaults as the login screen: both channels verified unless the server says otherwise.
        globalSettingsOTPResponse = new GlobalSettingsOTPResponse();
        globalSettingsOTPResponse.setiEMail_Verfy_Required(1);
        globalSettingsOTPResponse.setiMobile_Verfy_Required(1);
        new ViewModelProvider(this).get(LoginViewModel.class).getGlobalSMSAndEmailSettings(new MyGeneralApiResponseListener<GlobalSettingsOTPResponse>() {
            @Override
            public void onResponseGot(GlobalSettingsOTPResponse response) {
                // The server's settings replace the defaults; on failure the defaults stay in
                // place and the error is only logged.
                globalSettingsOTPResponse = response;
            }

            @Override
            public void onFailureResponse(String errorMessage) {
                MyLog.e(TAG, "GlobalSettings:" + errorMessage);
            }
        });

        til_Name = findViewById(R.id.id_TIL_SignUp_Name);
        til_UserName = findViewById(R.id.id_TIL_SignUp_UserName);
        til_Mobile = findViewById(R.id.id_TIL_SignUp_Mobile);
        til_Email = findViewById(R.id.id_TIL_SignUp_Email);
        til_Password = findViewById(R.id.id_TIL_SignUp_Password);
        til_RetypePassword = findViewById(R.id.id_TIL_SignUp_RetypePassword);
        AppCompatButton btn_SignUp = findViewById(R.id.id_SignUp_Submit);
        btn_SignUp.setOnClickListener(v -> signUp());
        findViewById(R.id.id_SignUp_BackToLogin).setOnClickListener(v -> finish());
    }

    /**
     * Every value read from the form goes through this, so names, user names and passwords are all
     * compared and sent trimmed.
     */
    private static String textOf(TextInputLayout til) {
        return til.getEditText().getText().toString().trim();
    }

    private boolean validFields() {
        // Errors on all six fields are cleared first, so only the field that fails this time shows
        // a message.
        TextInputLayout[] all = {til_Name, til_UserName, til_Mobile, til_Email, til_Password, til_RetypePassword};
        for (TextInputLayout til : all) {
            til.setErrorEnabled(false);
        }
        // Checks run top to bottom and stop at the first failure; for example, an empty name
        // together with a bad mobile shows only the name error.
        String mobile = textOf(til_Mobile);
        if (textOf(til_Name).isEmpty()) {
            til_Name.setError("Enter Your Name");
        } else if (textOf(til_UserName).isEmpty()) {
            til_UserName.setError("Enter User Name");
        } else if (mobile.length() != 10 || !TextUtils.isDigitsOnly(mobile)) {
            til_Mobile.setError(getString(R.string.err_phone));
        } else if (!MyValidationUtils.isValidEmail(til_Email)) {
            til_Email.setError(getString(R.string.err_email));
        } else if (textOf(til_Password).length() < 5) {
            til_Password.setError("Minimum 5 letters please.");
        } else if (!textOf(til_Password).equals(textOf(til_RetypePassword))) {
            til_RetypePassword.setError("Passwords do not match");
        } else {
            return true;
        }
        return false;
    }

    private void signUp() {
        if (!validFields()) {
            return;
        }
        // The mobile and e-mail are read once and captured for the reply handler, so edits made
        // while the request runs do not change what gets stored.
        String mobile = textOf(til_Mobile);
        String email = textOf(til_Email);
        showMyLoading("Signing Up...");
        signUpWebServiceRepository.registerUser(textOf(til_Name), textOf(til_UserName), mobile, email, textOf(til_Password), new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                dismissMyLoading();
                handleSignUpResponse(response, mobile, email);
            }

            @Override
            public void onFailureResponse(String errorMessage) {
                dismissMyLoading();
                makeToast(errorMessage);
            }
        });
    }

    /**
     * A row with iUser_id is the new account (same keys as a login reply); any other row carries
     * the reason in "result".
     */
    private void handleSignUpResponse(String response, String mobile, String email) {
        JSONObject row;
        try {
            // A reply that is not an array, is empty, or has a first element that is not an object
            // ends in the generic toast, and nothing is stored.
            row = new JSONArray(response).getJSONObject(0);
        } catch (JSONException e) {
            MyLog.e(TAG, "Exception:" + e.getMessage());
            makeToast(getString(R.string.sorry_something_wrong));
            return;
        }
        // Without iUser_id the server's "result" is shown, or the generic message when it is
        // missing, and nothing is stored.
        if (!row.has("iUser_id")) {
            makeToast(row.optString("result", getString(R.string.sorry_something_wrong)));
            return;
        }
        // The OTP screen verifies with the stored user id and resends with the temporary registration.
        MySharedPref.getInstance().store_UserDetails(response);
        // The id is read with optString, so a numeric id is saved as its text form; all three
        // temporary values are written before the OTP screen starts.
        MySharedPref.getPersistantInstance(this).saveTempRegisterId(row.optString("iUser_id"));
        MySharedPref.getPersistantInstance(this).saveTempRegisterEmail(email);
        MySharedPref.getPersistantInstance(this).saveTempRegisterMobile(mobile);

        byte verificationStatus;
        // E-mail is checked before mobile: both required gives BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED,
        // e-mail only gives EMAIL_NOT_VERIFIED, and mobile only gives MOBILE_NOT_VERIFIED.
        if (globalSettingsOTPResponse.isEmailVerificationRequired() && globalSettingsOTPResponse.isMobileVerificationRequired()) {
            verificationStatus = MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED;
        } else if (globalSettingsOTPResponse.isEmailVerificationRequired()) {
            verificationStatus = MyConstants.Verification.EMAIL_NOT_VERIFIED;
        } else if (globalSettingsOTPResponse.isMobileVerificationRequired()) {
            verificationStatus = MyConstants.Verification.MOBILE_NOT_VERIFIED;
        } else {
            // With neither channel required, the user details are already stored, but the user is
            // sent back to log in rather than to the OTP screen.
            makeToast("Registered Successfully, Please Login");
            finish();
            return;
        }
        // Clearing the task removes this screen and everything under it, so going back from the
        // OTP screen cannot return to the form; the status is passed as a byte extra.
        startActivity(new Intent(getApplicationContext(), User_OTPVerification_Activity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(MyConstants.IntentExtras.VerificationStatus, verificationStatus));
        finish();
    }
}
