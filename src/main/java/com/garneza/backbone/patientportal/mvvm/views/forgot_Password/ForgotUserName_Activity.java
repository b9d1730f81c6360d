/*
 * Reuses the forgot-password screen and overrides only its texts and the submit step, which sorts
 * the input into e-mail or mobile and calls sendForgotUserName with a key naming that kind.
 */
package com.garneza.backbone.patientportal.mvvm.views.forgot_Password;

import android.text.TextUtils;
import android.widget.TextView;

import com.garneza.backbone.patientportal.utils.MyValidationUtils;

/**
 * Same screen as forgot password, asking for the registered e-mail or mobile; the user name is
 * sent there.
 */
public class ForgotUserName_Activity extends ForgotPassword_Activity {

    @Override
    protected void setTexts(TextView info) {
        setTitle("Forgot User Name");
        info.setText("Enter your registered mobile number or email. Your user name will be sent to your registered mobile number and email.");
        til_Forgot.setHint("Mobile / Email");
    }

    @Override
    protected void submit(String input) {
        String key;
        // The e-mail test comes first; otherwise exactly ten digits counts as a mobile. Inputs
        // such as "12345" or "12345abcde" get a field error, and no request is sent.
        if (MyValidationUtils.isValidEmail(input)) {
            key = "email";
        } else if (input.length() == 10 && TextUtils.isDigitsOnly(input)) {
            key = "mobile";
        } else {
            til_Forgot.setError("Enter your registered Mobile Number or Email");
            return;
        }
        showMyLoading("Please Wait...");
        forgotWebServiceRepository.sendForgotUserName(key, input, resultListener());
    }
}
