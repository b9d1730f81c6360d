/*
 * Runs the login screen. onCreate starts with both OTP switches on and requests the global OTP
 * settings, which replace the switches when they arrive. Tapping Login checks that both fields are
 * filled and asks LoginViewModel to call the login API. An observer on the view model's mediator
 * LiveData dismisses the progress dialog and passes a successful body to handleSuccess.
 * handleSuccess treats "0" as wrong credentials; otherwise it uses userOTPVerified, which weighs
 * the account's verify flags against the global switches, to pick the OTP screen or the dashboard.
 * The other buttons open sign-up, forgot-password or forgot-username, or enter guest mode.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.MyNewDashboardActivity;
import com.garneza.backbone.patientportal.mvvm.views.forgot_Password.ForgotPassword_Activity;
import com.garneza.backbone.patientportal.mvvm.views.forgot_Password.ForgotUserName_Activity;
import com.garneza.backbone.patientportal.mvvm.views.verification_Activity.User_OTPVerification_Activity;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG ="LoginActivity" ;
    private TextInputLayout textInputLayout_UserName, textInputLayout_UserPassword;
    private EditText et_Username, et_UserPassword;
    private TextView copyright_text, tv_SkipLogin;
    private AlertDialog spotsDialog;
    /**
     * Starts as null so getGlobalSettingsForOtp creates the settings dialog once and reuses it on
     * any later call.
     */
    private AlertDialog settingsLoad=null;

    private LoginViewModel loginViewModel;
    /**
     * The switches that userOTPVerified and its helpers consult. The whole object is replaced when
     * the settings response arrives.
     */
    private GlobalSettingsOTPResponse globalSettingsOTPResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // Both switches start on, so a login answered before the settings request returns treats
        // email and mobile OTP as required. If the settings request fails, these defaults stay in
        // place.
        globalSettingsOTPResponse=new GlobalSettingsOTPResponse();
        globalSettingsOTPResponse.setiMobile_Verfy_Required(1);
        globalSettingsOTPResponse.setiEMail_Verfy_Required(1);

        // Runs before any click or login result can reach the MySharedPref calls further down.
        MySharedPref.getInstance().initialize(this);
        spotsDialog = getLoadingAlertDialogInstance("Please Wait");
        copyright_text = findViewById(R.id.copyright_text);
        textInputLayout_UserName = findViewById(R.id.id_TIL_UserName);
        textInputLayout_UserPassword = findViewById(R.id.id_TIL_UserPassword);
        et_Username = findViewById(R.id.id_UserName);
        et_UserPassword = findViewById(R.id.id_UserPassword);
        Button btn_Login = findViewById(R.id.id_Login);
        btn_Login.setOnClickListener(this);
        AppCompatButton tv_SignUp = findViewById(R.id.id_SignUp);
        TextView tv_ForgotPassword = findViewById(R.id.id_ForgotPassword);
        TextView tv_ForgotUsername = findViewById(R.id.id_Forgot_Username);
        tv_SkipLogin = findViewById(R.id.id_SkipLogin);
        tv_SkipLogin.setOnClickListener(this);
        // The view is hidden from the start, so the guest branch in onClick runs only if something
        // makes it visible.
        tv_SkipLogin.setVisibility(View.GONE);

        tv_SignUp.setOnClickListener(this);
        tv_ForgotPassword.setOnClickListener(this);
        tv_ForgotUsername.setOnClickListener(this);
        // The request is asynchronous. Until its listener fires, globalSettingsOTPResponse keeps
        // the seeded values.
        getGlobalSettingsForOtp();


        // The observer is tied to this activity's lifecycle. LOADING needs no action because
        // onClick already showed spotsDialog. SUCCESS and ERROR both dismiss it before reacting.
        loginViewModel.getLoginResponseMediator().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case ERROR:

                        spotsDialog.dismiss();
                        Toast.makeText(LoginActivity.this, getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    case LOADING:

                        break;
                    case SUCCESS:

                        spotsDialog.dismiss();
                        handleSuccess(stringResource.data);
                        break;

                }
            }
        });


        // %s is filled with the string from MyDateUtils.getCurrentYear(), formatted with the app's
        // fixed locale rather than the device's.
        copyright_text.setText(String.format(MyConstants.GLOBAL_APP_LOCALE, "© COPYRIGHT %s", MyDateUtils.getCurrentYear()));
    }

    /**
     * The response is the raw login body. Wrong credentials come back as "0", either bare or as a
     * quoted JSON string. Any other body is saved as the user details and then parsed for the
     * verify flags.
     */
    private void handleSuccess(String response) {
        if (response.equals("0")) {
            Toast.makeText(LoginActivity.this, "User Name / Password wrong", Toast.LENGTH_SHORT).show();
        } else if(response.equals("\"0\"")){
            Toast.makeText(LoginActivity.this, "User Name / Password wrong", Toast.LENGTH_SHORT).show();
        }else {
            // Runs for every non-zero response, whatever verification outcome follows, including
            // the error codes 5 and -10.
            MySharedPref.getInstance().store_UserDetails(response);
            //this below is for OTP verification
            int i_userOtpNeeded = userOTPVerified(response);
            // Codes from userOTPVerified: 1 email OTP, 2 mobile OTP, 4 both, 3 fully verified and
            // go to the dashboard. Any other value (5 on a parse error, -10 on an empty array)
            // stays on this screen, with a toast already shown.
            switch (i_userOtpNeeded) {
                case MyConstants.Verification.EMAIL_NOT_VERIFIED:
                    // The verify_st extra tells the OTP screen which channel or channels to
                    // verify. finish() takes the login screen off the back stack, so Back does not
                    // return here.
                    Intent intent = new Intent(getApplicationContext(), User_OTPVerification_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("verify_st", MyConstants.Verification.EMAIL_NOT_VERIFIED);
                    startActivity(intent);
                    finish();
                    break;
                case MyConstants.Verification.MOBILE_NOT_VERIFIED:
                    intent = new Intent(getApplicationContext(), User_OTPVerification_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("verify_st", MyConstants.Verification.MOBILE_NOT_VERIFIED);
                    startActivity(intent);
                    finish();
                    break;
                case MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED:
                    intent = new Intent(getApplicationContext(), User_OTPVerification_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("verify_st", MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED);
                    startActivity(intent);
                    finish();
                    break;
                case MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_VERIFIED:
                    Bundle bundle = new Bundle();
                    bundle.putString("bn_UserDetails", response);
                    // Only this fully verified path writes usr_logged. The OTP branches leave it
                    // as it was.
                    MySharedPref.getInstance().set_IsGuest(false);// to enable all features for logged in users
                    MySharedPref.getInstance().store_UserDetails(response);
                    MySharedPref.getInstance().writePreference("usr_logged", true);
                    intent = new Intent(getApplicationContext(), MyNewDashboardActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    MyLog.i(TAG,"LoginActivity: "+response);
                    break;


            }

        }
    }

    /**
     * Shows the loading dialog and asks the view model for the global settings. Both callbacks
     * dismiss the dialog. Success replaces globalSettingsOTPResponse. Failure logs to MyLog and
     * Crashlytics, shows the user nothing, and keeps the current switches.
     */
    private void getGlobalSettingsForOtp(){
        if(settingsLoad==null){
            settingsLoad = showLoadingDialog("Loading..");
        }
        loginViewModel.getGlobalSMSAndEmailSettings(new MyGeneralApiResponseListener<GlobalSettingsOTPResponse>() {
            @Override
            public void onResponseGot(GlobalSettingsOTPResponse response) {
             dismissLoadingDialog(settingsLoad);
             // The repository fills both fields with optInt defaulting to 1, so a key missing from
             // the server reply still counts as required.
             globalSettingsOTPResponse=response;
            }

            @Override
            public void onFailureResponse(String failureMessage) {
                dismissLoadingDialog(settingsLoad);
                MyLog.e(TAG,"GlobalSettings:"+failureMessage);
                FirebaseCrashlytics.getInstance().log("getGlobalSettings For Otp Failed Response");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed when the activity leaves the foreground, so it is not left
        // showing over another screen.
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_SignUp) {
            startActivity(new Intent(getApplicationContext(), SignUpActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.id_Login) {
            // Guest mode is cleared as soon as Login is tapped, before the fields are checked.
            MySharedPref.getInstance().set_IsGuest(false);
            // show() is wrapped so that a failure to display the dialog is only logged and the
            // login attempt still goes ahead.
            try {
                spotsDialog.show();
            } catch (Exception g) {
                MyLog.e(TAG, "spots dialog issue:" + g.getMessage());
            }
            checkNotNullValues();
        } else if (id == R.id.id_ForgotPassword) {
            startActivity(new Intent(getApplicationContext(), ForgotPassword_Activity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.id_Forgot_Username) {
            startActivity(new Intent(getApplicationContext(), ForgotUserName_Activity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (id == R.id.id_SkipLogin) {
            MySharedPref.getInstance().set_IsGuest(true);
            startActivity(new Intent(getApplicationContext(), MyNewDashboardActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    /**
     * Length is checked on the raw text, so a field holding only spaces passes here and is sent
     * empty after the trim in checkUserLoginDetails. Each error branch dismisses the dialog shown
     * in onClick. setErrorEnabled(false) clears a stale error left on the other field by an
     * earlier attempt.
     */
    private void checkNotNullValues() {
        if ((et_Username.length() == 0) && (et_UserPassword.length() == 0)) {
            spotsDialog.dismiss();
            textInputLayout_UserName.setError("Enter User Name");
            textInputLayout_UserPassword.setError("Enter User Password");
        } else if ((et_Username.length() == 0)) {
            spotsDialog.dismiss();
            textInputLayout_UserPassword.setErrorEnabled(false);
            textInputLayout_UserName.setError("Enter User Name");
        } else if (et_UserPassword.length() == 0) {
            spotsDialog.dismiss();
            textInputLayout_UserName.setErrorEnabled(false);
            textInputLayout_UserPassword.setError("Enter User Password");
        } else {
            textInputLayout_UserPassword.setErrorEnabled(false);
            textInputLayout_UserName.setErrorEnabled(false);
            // Only on this branch does the dialog stay up; the observer in onCreate dismisses it
            // on SUCCESS or ERROR.
            checkUserLoginDetails();
        }
    }

    private void checkUserLoginDetails() {//will call login api here
        // Both values are trimmed. The view model swaps in the repository's LiveData as the
        // mediator's source.
        loginViewModel.callLoginApi(et_Username.getText().toString().trim(), et_UserPassword.getText().toString().trim());
    }

    private void mockResponse() {}

    /**
     * Parses the body as a JSON array and reads iEmail_Verfy and iMobile_Verfy from its first
     * object, where 0 means not verified. For example, email 0 and mobile 1 gives 1 if the email
     * switch is on and 3 if it is off. Both non-zero gives 3. getInt throws on a missing or
     * non-numeric key, which gives 5.
     */
    private int userOTPVerified(String response) {
        // Every path that does not throw overwrites this value; the catch block sets 5 again
        // explicitly.
        int s_return = 5;
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() == 0) {
                Toast.makeText(LoginActivity.this, "Sorry, Something Went Wrong, Please Try Again, Code:EMPTY", Toast.LENGTH_SHORT).show();
                return -10;
            } else {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if ((jsonObject.getInt("iEmail_Verfy") == 0) && (jsonObject.getInt("iMobile_Verfy") == 0)) {
                    //both are zero
                    MyLog.i(TAG, "Both Status Zero");
                    //check both against the global settings
                    s_return = checkIfBothAreRequired(jsonObject);

                } else if (jsonObject.getInt("iMobile_Verfy") == 0) {
                    //Mobile verification false
                    MyLog.i(TAG, "Mobile Status Zero");
                    // Here iEmail_Verfy is non-zero, because the both-zero case took the first
                    // branch. So the helper returns 2 when the mobile switch is on and 3 when it
                    // is off.
                    if(globalSettingsOTPResponse.isMobileVerificationRequired()){
                        s_return = getIfEmailAlsoNeedsVeification(jsonObject);
                    }else {
                        s_return=getIfEmailAloneNeedsVerification(jsonObject);
                    }

                } else if (jsonObject.getInt("iEmail_Verfy") == 0) {
                    // send to 1 else send to 3
                    MyLog.i(TAG, "Email Status Zero");

                    // Mobile is verified here, so only the email switch decides between the email
                    // OTP screen (1) and the dashboard (3).
                    if(globalSettingsOTPResponse.isEmailVerificationRequired()){
                        s_return=1;
                    }else {
                        s_return=3;
                    }
                } else {
                    // Any non-zero value counts as verified, so flags such as 1 and 2 also lead to
                    // 3.
                    s_return = 3;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e(TAG,"Exception:"+e.getMessage());
            s_return = 5;
            // The toast is shown here, which is why the default branch in handleSuccess only logs.
            Toast.makeText(LoginActivity.this, "" + getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
        }
        MyLog.i(TAG, "resotpverify:" + s_return);
        return s_return;
    }

    /**
     * Called only when both verify flags are 0. The checks run in this order: both switches on
     * gives 4, only email gives 1, only mobile gives 2. The jsonObject argument is not read.
     */
    private int checkIfBothAreRequired(JSONObject jsonObject) {
        MyLog.i(TAG,"checkBothReq");
             // Both channels are unverified here. If neither switch is on, no OTP is needed and the
             // user goes to the dashboard (3), as in the one-channel branches.
             if(globalSettingsOTPResponse.isEmailVerificationRequired()&&globalSettingsOTPResponse.isMobileVerificationRequired()){
                 MyLog.i(TAG,"Mobile AND EMAIL REQUIRED");
                 return 4;
             }else if(globalSettingsOTPResponse.isEmailVerificationRequired()&&!globalSettingsOTPResponse.isMobileVerificationRequired()){
                 MyLog.i(TAG,"Mobile NOT REQUIRED BUT EMAIL REQUIRED");
                 return 1;
             }else if(globalSettingsOTPResponse.isMobileVerificationRequired()){
                 MyLog.i(TAG,"Mobile  REQUIRED BUT EMAIL NOT REQUIRED");
                 return 2;
             }else {
                 return 3;
             }


    }

    /**
     * Used when the mobile switch is off. It returns 1 only if iEmail_Verfy is 0 and the email
     * switch is on, and 3 otherwise. A JSONException gives 1.
     */
    private int getIfEmailAloneNeedsVerification(JSONObject jsonObject){
        try{
            if (jsonObject.getInt("iEmail_Verfy") == 0) {
                // send to 1 else send to 3
                if(globalSettingsOTPResponse.isEmailVerificationRequired()){
                    return 1;
                }else {
                   return 3;
                }
            } else {
                return 3;
            }

        }catch (JSONException e){
            MyLog.e(TAG,"Exception:"+e.getMessage());
            return 1;
        }
    }
    /**
     * Used when the mobile switch is on. It returns 4 if iEmail_Verfy is 0 and the email switch is
     * on, and 2 otherwise. A JSONException also gives 2.
     */
    private int getIfEmailAlsoNeedsVeification(JSONObject jsonObject) {

        try {
            if (jsonObject.getInt("iEmail_Verfy") == 0) {
                // send to 4 else send to 2
                if(globalSettingsOTPResponse.isEmailVerificationRequired()){
                    return 4;
                }else {
                    return 2;
                }

            } else {
                return 2;
            }


        } catch (JSONException e) {
            MyLog.e(TAG,"Eer:"+e.getMessage());
            return 2;
        }
    }
}
