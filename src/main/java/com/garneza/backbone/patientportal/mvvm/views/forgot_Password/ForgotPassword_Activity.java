/*
 * Collects one identifier, rejects it when empty, and posts it through ForgotWebServiceRepository
 * while a loading indicator shows. The reply is parsed as a JSON array whose first object carries
 * "status" and "result". The protected setTexts, submit and resultListener hooks let a subclass
 * reuse this screen and its reply handling with its own wording, validation and request.
 */
package com.garneza.backbone.patientportal.mvvm.views.forgot_Password;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.utils.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the forgot-password request for a user name, e-mail or mobile; the reply's "result" is
 * shown, and status 1 closes the screen.
 */
public class ForgotPassword_Activity extends BaseActivity {

    private static final String TAG = "ForgotPassword_Activity";
    /**
     * Protected so that a subclass can set its own hint and errors on the same field.
     */
    protected TextInputLayout til_Forgot;
    /**
     * Created in onCreate before any click can reach submit, and shared with subclasses.
     */
    protected ForgotWebServiceRepository forgotWebServiceRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        forgotWebServiceRepository = new ForgotWebServiceRepository(getApplication());
        til_Forgot = findViewById(R.id.id_TIL_Forgot);
        // Called only after til_Forgot is assigned, because setTexts sets that field's hint.
        setTexts(findViewById(R.id.id_Forgot_Info));
        findViewById(R.id.id_Forgot_Submit).setOnClickListener(v -> {
            // Any earlier error is cleared before each attempt; submit sets a new one if the input
            // fails.
            til_Forgot.setErrorEnabled(false);
            submit(til_Forgot.getEditText().getText().toString().trim());
        });
    }

    protected void setTexts(TextView info) {
        setTitle("Forgot Password");
        info.setText("Enter your user name, registered mobile number or email. A new password will be sent to your registered mobile number and email.");
        til_Forgot.setHint("User Name / Mobile / Email");
    }

    protected void submit(String input) {
        // The input arrives trimmed, so whitespace alone counts as empty and no request is sent.
        if (input.isEmpty()) {
            til_Forgot.setError("Enter User Name, Mobile or Email");
            return;
        }
        showMyLoading("Please Wait...");
        forgotWebServiceRepository.sendForgotPassword(input, resultListener());
    }

    protected MyGeneralApiResponseListener<String> resultListener() {
        // Each callback dismisses the loading indicator before acting, so it does not stay up
        // after a reply or a failure.
        return new MyGeneralApiResponseListener<String>() {
            @Override
            public void onResponseGot(String response) {
                dismissMyLoading();
                showResult(response);
            }

            @Override
            public void onFailureResponse(String errorMessage) {
                dismissMyLoading();
                makeToast(errorMessage);
            }
        };
    }

    private void showResult(String response) {
        try {
            // Only the first element is read; an empty array, text that is not an array, or a
            // first element that is not an object throws JSONException and ends in the generic
            // toast.
            JSONObject row = new JSONArray(response).getJSONObject(0);
            // Compared as text, so a status given either as the number 1 or as the string "1"
            // matches, since optString turns numbers into text.
            if ("1".equals(row.optString("status"))) {
                // The dialog is not cancellable, so OK is the only way out, and OK finishes the
                // screen.
                new AlertDialog.Builder(this)
                        .setMessage(row.optString("result"))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                        .show();
            } else {
                // Any other status keeps the screen open and shows "result" as a field error,
                // falling back to a fixed message when "result" is missing.
                til_Forgot.setError(row.optString("result", "No account found with these details"));
            }
        } catch (JSONException e) {
            MyLog.e(TAG, "Exception:" + e.getMessage());
            makeToast(getString(R.string.sorry_something_wrong));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
