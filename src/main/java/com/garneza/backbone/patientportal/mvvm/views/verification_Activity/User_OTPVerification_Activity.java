/*
 * Lets a user confirm an emailed code, a mobile code or both, then return to login. onCreate reads
 * the verification status from the launching intent, binds the views and hides any section that
 * status does not require; typing six or more characters reveals a section's verify button.
 * onClick sends the code on an OkHttp background thread, and the callback hands the cleaned reply
 * to a check method on the UI thread, which updates that section and the
 * emailVerified/mobileVerified flags. enableBackButtonIfNeeded compares those flags with the
 * starting status to decide when the back-to-login button appears; resend requests only log their
 * reply.
 */
package com.garneza.backbone.patientportal.mvvm.views.verification_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.animationC.Animation_Class;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_OTPVerification_Activity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "User_MobileOTPVerification_Activity";
    private EditText et_MobileOTP,et_EmailOTP;
    private TextInputLayout textInputLayout_MobileOTP,textInputLayout_EmailOTP;
    private AppCompatButton back_to_login;
    private ImageButton btn_Mobile_Verify,btn_Email_Verify;
    private AppCompatTextView info_text;
    private TextView tv_Email_Verified,tv_Mobile_Verified;
    private LinearLayout linearLayout_Email,linearLayout_Mobile;
    /**
     * A flag turns true only when the server answers status "1" for that channel, and nothing
     * resets it; enableBackButtonIfNeeded reads both flags.
     */
    private boolean emailVerified = false,mobileVerified = false;
    /**
     * Replaced from the intent in onCreate; it picks which sections are shown and which flags must
     * be true before the back button appears.
     */
    int verificationStatus=MyConstants.Verification.VERIFICATION_STATUS_UNKNOWN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mobile_otpverification_);
        MyLog.i(TAG,"onCreate");

        if(getIntent() != null) {
            MyLog.i(TAG,"getIntent not null");
            // The extra is read as a byte and widened to int; when the intent carries no
            // "verify_st" extra, the unknown default is kept.
            verificationStatus = getIntent().getByteExtra("verify_st", MyConstants.Verification.VERIFICATION_STATUS_UNKNOWN);
            MyLog.i(TAG,"Verificatin Status:"+verificationStatus);

        }
        Toast.makeText(this, "OTP Verification", Toast.LENGTH_SHORT).show();
        back_to_login = findViewById(R.id.back_to_login);
        et_MobileOTP = findViewById(R.id.id_MobileOTP);
        textInputLayout_MobileOTP = findViewById(R.id.id_TIL_Mobile_OTP);
        info_text = findViewById(R.id.info_text);
        et_EmailOTP = findViewById(R.id.id_EmailOTP);
        textInputLayout_EmailOTP = findViewById(R.id.id_TIL_Email_OTP);
        btn_Mobile_Verify = findViewById(R.id.id_Mobile_OTP_Verify);
        ImageButton btn_Mobile_Resend = findViewById(R.id.id_Mobile_OTP_Resend);
        btn_Email_Verify = findViewById(R.id.id_Email_OTP_Verify);
        ImageButton btn_Email_Resend = findViewById(R.id.id_Email_OTP_Resend);
        tv_Email_Verified = findViewById(R.id.id_Email_Verified);
        tv_Mobile_Verified = findViewById(R.id.id_Mobile_Verified);
        linearLayout_Email = findViewById(R.id.id_LinearLayout_Email);
        linearLayout_Mobile = findViewById(R.id.id_LinearLayout_Mobile);
        // The four verify and resend buttons share the onClick below, which tells them apart by
        // view id; back_to_login gets its own listener.
        btn_Email_Verify.setOnClickListener(this);
        btn_Email_Resend.setOnClickListener(this);
        btn_Mobile_Verify.setOnClickListener(this);
        btn_Mobile_Resend.setOnClickListener(this);

        et_EmailOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i(TAG,"AfterTextChangeEmail");
                // The error is cleared only while the user types into the focused field, so text
                // set while the field is unfocused leaves a shown "Invalid" error in place.
                if (s.length() > 0 && et_EmailOTP.hasFocus()) {
                    textInputLayout_EmailOTP.setErrorEnabled(false);
                }
                // Six characters is the threshold for offering verification: typing the sixth
                // digit shows the button, and deleting back to five hides it again. The popup
                // animation reruns on every change while the length stays at six or more.
                if(s.length() >= 6) {
                    Animation_Class.set_PopupAnimation(btn_Email_Verify);                    
                    btn_Email_Verify.setVisibility(View.VISIBLE);
                }else {
                    btn_Email_Verify.setVisibility(View.GONE);
                }
            }
        });

        et_MobileOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i(TAG,"AfterTextChangeMobile");
                if (s.length() > 0 && et_MobileOTP.hasFocus()) {
                    textInputLayout_MobileOTP.setErrorEnabled(false);
                }
                // Same six-character rule as the email field, but without the popup animation.
                if(s.length() >= 6) {
                    btn_Mobile_Verify.setVisibility(View.VISIBLE);
                }else {
                    btn_Mobile_Verify.setVisibility(View.GONE);
                }
            }
        });
        back_to_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting LoginActivity removes this screen from the back stack,
                // so pressing back from login does not return here.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
        // Must run after the views are looked up, since it changes their text and visibility.
        showUiAccordingToVerificationStatus();

    }

    /**
     * Only the three not-verified statuses change the layout; BOTH_EMAIL_AND_MOBILE_VERIFIED, or
     * any other value, leaves text and visibility as the layout inflated them.
     */
    private void showUiAccordingToVerificationStatus() {
        switch (verificationStatus) {
            case MyConstants.Verification.EMAIL_NOT_VERIFIED: // email not verified
                MyLog.i(TAG,"email not verified");
                info_text.setText(R.string.email_alone_otp_info);
                linearLayout_Mobile.setVisibility(View.GONE);
                break;
            case MyConstants.Verification.MOBILE_NOT_VERIFIED: // mobile not verified
                MyLog.i(TAG,"mobile not verified");
                info_text.setText(R.string.mobile_alone_otp_info);
                linearLayout_Email.setVisibility(View.GONE);
                break;
            case MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED: // neither email nor mobile verified
                MyLog.i(TAG,"both both requ");
                linearLayout_Mobile.setVisibility(View.VISIBLE);
                linearLayout_Email.setVisibility(View.VISIBLE);
                info_text.setText(R.string.wehave_otp);
                break;
        }
    }

    /**
     * Posts the mobile code to the query endpoint as a stored-procedure call with option 28 and
     * the stored user id, under the "BBOnline" connection name. The call is enqueued, so callbacks
     * arrive on an OkHttp worker thread and every view change is posted with runOnUiThread.
     * onClick disabled the input before calling this method. The input is enabled again on a
     * network failure or a non-2xx reply, and for a successful reply check_Mobile_Response
     * decides.
     */
    private void validate_Mobile_OTP() {
        OkHttpClient client = new OkHttpClient();

        String query ="exec User_loginregister @opt=28," +
                "@mobileverifycode='"+et_MobileOTP.getText().toString()+"',"+
                "@userid='"+ MySharedPref.getInstance().get_UserID()+"'";

        MyLog.i(TAG, "Query:validate_Mobile_OTP:" + query);
        RequestBody requestBody = new FormBody.Builder()
                .add("strQuery", "exec User_loginregister @opt=28," +
                        "@mobileverifycode='"+et_MobileOTP.getText().toString().replace("'", "''")+"'," +
                        "@userid='"+
                        MySharedPref.getInstance().get_UserID()+"'")
                .add("strCon", "BBOnline")
                .build();
        String url_1 = getString(R.string.baseURL) + getString(R.string.one_dataset_api);
        String Url= getString(R.string.baseURL) + getString(R.string.one_dataset_api_new);
        MyLog.i(TAG,"validate_Mobile_OTP:"+Url);
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Content-Type","application/x-www-form-urlencoded")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // After a network failure, the input disabled by onClick becomes editable again so
                // the user can retry.
                runOnUiThread(() -> et_MobileOTP.setEnabled(true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyLog.i(TAG,"Response code:"+response.code());
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        // The body can be read only once, so its string is kept, and every later
                        // step works on responseStr.
                        String responseStr = response.body().string();
                        MyLog.i(TAG, "Response:validate_Mobile_OTP:" + response.body().toString());
                        // Passed through ResponseHelpers.remove_Html before check_Mobile_Response
                        // parses it as a JSON array.
                        responseStr=ResponseHelpers.remove_Html(responseStr);
                        MyLog.i(TAG, "onResponse: " + responseStr);
                        // responseStr is reassigned above, so an effectively final copy is needed
                        // for the anonymous Runnable to capture it.
                        String finalResponseStr = responseStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_Mobile_Response(finalResponseStr);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(User_OTPVerification_Activity.this, "Empty Response", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_MobileOTP.setEnabled(true);
                            Toast.makeText(User_OTPVerification_Activity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
    /**
     * Expects a JSON array whose first object has a "status" string. Status "1" hides the mobile
     * input row, shows the verified label, sets mobileVerified and rechecks the back button; "2"
     * enables the input again and shows an error. Any other status changes nothing on screen, and
     * a parse failure is only logged.
     */
    private void check_Mobile_Response(String responseStr) {
        try {
            JSONArray jsonArray = new JSONArray(responseStr);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("status").equals("1")) {
                linearLayout_Mobile.setVisibility(View.GONE);
                tv_Mobile_Verified.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Mobile OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                textInputLayout_MobileOTP.setErrorEnabled(false);
                mobileVerified = true;
                enableBackButtonIfNeeded();

            } else if (jsonObject.getString("status").equals("2")) {
                et_MobileOTP.setEnabled(true);
                Toast.makeText(this, "Invalid Mobile OTP", Toast.LENGTH_SHORT).show();
                textInputLayout_MobileOTP.setError("Invalid Mobile OTP");
            }
        } catch (JSONException e) {
            MyLog.e(TAG,"json exception:"+e.getMessage());
        }
    }
    /**
     * Reveals back_to_login once every channel that the starting status asked for is verified;
     * this method only ever shows the button. Example: with BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED,
     * verifying email first gives emailVerified=true and mobileVerified=false, so the button stays
     * hidden; verifying mobile next makes both true and shows it.
     */
    private void enableBackButtonIfNeeded() {
        MyLog.i(TAG,"EnableBackButton:Status:"+verificationStatus);
        MyLog.i(TAG,"EnableBackButton:emailVerified:"+emailVerified);
        MyLog.i(TAG,"EnableBackButton:mobileVerified:"+mobileVerified);
        switch (verificationStatus) {
            case MyConstants.Verification.EMAIL_NOT_VERIFIED: // email not verified
                MyLog.i(TAG,"EMAIL_NOT_VERIFIED");
                if(emailVerified){
                    back_to_login.setVisibility(View.VISIBLE);
                }
                break;//Email OTP is verified
            case MyConstants.Verification.MOBILE_NOT_VERIFIED: // mobile not verified
                MyLog.i(TAG,"MOBILE_NOT_VERIFIED");
                if (mobileVerified) {
                    back_to_login.setVisibility(View.VISIBLE);
                }
                break;//Mobile OTP is verified
            case MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED: // neither email nor mobile verified
                MyLog.i(TAG,"BOTH_EMAIL_AND_MOBILE_NOT_VERIFIED");
                if (emailVerified && mobileVerified) {
                    back_to_login.setVisibility(View.VISIBLE);
                }
                break;
            // Nothing is pending for this status, so the button's visibility is left as it is.
            case MyConstants.Verification.BOTH_EMAIL_AND_MOBILE_VERIFIED: // both email and mobile verified
                MyLog.i(TAG,"BOTH_EMAIL_AND_MOBILE_VERIFIED");
                //Everything is verified
                break;
        }

    }
    /**
     * Mirrors validate_Mobile_OTP for the email code, using option 27. It posts to baseURL plus
     * the fixed path "/api/Getlocal" rather than a string resource, and a successful reply goes to
     * check_Email_Response on the UI thread.
     */
    private void validate_Email_OTP() {
        OkHttpClient client = new OkHttpClient();

        String query ="exec User_loginregister @opt=27," +
                "@emailverifycode='"+et_EmailOTP.getText().toString()+"',"+
                "@userid='"+ MySharedPref.getInstance().get_UserID()+"'";

        MyLog.i(TAG,"Query:"+query);
        RequestBody requestBody = new FormBody.Builder()
                .add("strQuery", "exec User_loginregister @opt=27," +
                        "@emailverifycode='"+et_EmailOTP.getText().toString().replace("'", "''")+"'," +
                        "@userid='"+
                        MySharedPref.getInstance().get_UserID()+"'")
                .add("strCon", "BBOnline")
                .build();
        String url_1 = getString(R.string.baseURL) + getString(R.string.one_dataset_api);
        String Url= getString(R.string.baseURL)  + "/api/Getlocal";
        MyLog.i(TAG,"validate_Email_OTP:"+Url);
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Content-Type","application/x-www-form-urlencoded")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e(TAG,"onFailiure:"+e.getMessage());
                runOnUiThread(() -> et_EmailOTP.setEnabled(true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
              MyLog.i(TAG,"Response code: "+response.code());
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        // Read once and kept; the string that check_Email_Response parses comes
                        // from this copy after HTML removal.
                        String responseStr = response.body().string();
                        MyLog.i(TAG, "Response:validate_Emaile_OTP:" + response.body().toString());
                        responseStr=ResponseHelpers.remove_Html(responseStr);
                        MyLog.i(TAG, "Response:validate_Email_OTP:" + response.body().toString());
                        String finalResponseStr = responseStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_Email_Response(finalResponseStr);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(User_OTPVerification_Activity.this, "Empty Response", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_EmailOTP.setEnabled(true);
                            Toast.makeText(User_OTPVerification_Activity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same status handling as check_Mobile_Response, applied to the email section. Status "1"
     * hides the input row, shows the verified label, sets emailVerified and rechecks the back
     * button. Status "2" enables the input again and shows the error on the field only, without a
     * toast.
     */
    private void check_Email_Response(String responseStr) {
        try {
            MyLog.i(TAG,"ResponseEmail:"+responseStr);
            JSONArray jsonArray = new JSONArray(responseStr);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            MyLog.i(TAG,"EmailStatusss:"+jsonObject.getString("status").equals("1"));
            if (jsonObject.getString("status").equals("1")) {
                linearLayout_Email.setVisibility(View.GONE);
                tv_Email_Verified.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Email OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                textInputLayout_EmailOTP.setErrorEnabled(false);
                MyLog.i(TAG,"MakingEmailVerified:True");
                emailVerified=true;
                enableBackButtonIfNeeded();
            } else if (jsonObject.getString("status").equals("2")) {
                et_EmailOTP.setEnabled(true);
                textInputLayout_EmailOTP.setError("Invalid Email OTP");
            }
        } catch (JSONException e) {
            MyLog.e(TAG,"Exception:"+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Dispatches by view id. A verify button disables its input before sending, so the code cannot
     * be edited while the request is in flight. A resend button toasts at once, before any reply
     * arrives, and passes option "40" for mobile or "41" for email to resendOTP.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_Mobile_OTP_Verify) {
            et_MobileOTP.setEnabled(false);
            // validate Mobile OTP
            validate_Mobile_OTP();
        } else if (id == R.id.id_Mobile_OTP_Resend) {
            Toast.makeText(this, "OTP has been sent to your Mobile Number", Toast.LENGTH_SHORT).show();
            //Resend Mobile OTP
            resendOTP("40");
        } else if (id == R.id.id_Email_OTP_Verify) {
            // validate Email OTP
            et_EmailOTP.setEnabled(false);
            validate_Email_OTP();
        } else if (id == R.id.id_Email_OTP_Resend) {
            Toast.makeText(this, "OTP has been sent to your Email ID", Toast.LENGTH_SHORT).show();
            //Resend Email OTP
            resendOTP("41");
        }
    }
    /**
     * Asks the server to send a new code for the given option. Unlike the verify calls, this
     * client sets connect and write timeouts from MyConstants and a 30-second read timeout.
     */
    private void resendOTP(String option) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(MyConstants.MY_SOCKET_TIMEOUT_MS_OKHTTP, TimeUnit.MILLISECONDS)
                .writeTimeout(MyConstants.MY_SOCKET_TIMEOUT_MS_OKHTTP, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS).build();
        // The temporary registration details come from the persistent preference instance, while
        // the logged-in user's id, email and phone come from getInstance().
        String userIdForResendOtp = MySharedPref.getPersistantInstance(this).getTempRegId();
        String emailForResentOTP = MySharedPref.getPersistantInstance(this).getTempRegEmail();
        String mobileForResentOTP = MySharedPref.getPersistantInstance(this).getTempRegMobile();
        // The temporary registration belongs to the last sign-up; after a login it may be empty or
        // another account's, so the logged-in user's details are sent instead.
        if (!userIdForResendOtp.equals(MySharedPref.getInstance().get_UserID())) {
            userIdForResendOtp = MySharedPref.getInstance().get_UserID();
            emailForResentOTP = MySharedPref.getInstance().get_UserEmail();
            mobileForResentOTP = MySharedPref.getInstance().get_UserPhone();
        }
        MyLog.i(TAG,"Request:::"+userIdForResendOtp+"email:"+emailForResentOTP+"mob:"+mobileForResentOTP);
        // The email goes out both as "dispname" and as "email"; the body is form-encoded, so no
        // quote doubling is applied here.
        RequestBody requestBody = new FormBody.Builder()
                .add("opt", option)
                .add("userid", userIdForResendOtp)
                .add("dispname",emailForResentOTP)
                .add("phone",mobileForResentOTP)
                .add("email",emailForResentOTP)
                .build();
        String url = getString(R.string.baseURL)  + getString(R.string.resend_otp_api_new);
        String Url= getString(R.string.baseURL)  + getString(R.string.resend_otp_api_new);
        MyLog.i(TAG,"resendOTP:"+Url);
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // A successful reply is only logged, and the Runnable it posts is empty. Only an empty
        // body or a non-2xx code shows a toast, and a network failure is just logged.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                MyLog.e(TAG,"onFailiure:"+e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyLog.i(TAG,"Response code:"+response.code());
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        String responseStr = response.body().string();
                        MyLog.i(TAG,"FinalResponse:"+responseStr);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(User_OTPVerification_Activity.this, "Empty Response", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    MyLog.i(TAG, "onResponse: Error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(User_OTPVerification_Activity.this, getString(R.string.sorry_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
