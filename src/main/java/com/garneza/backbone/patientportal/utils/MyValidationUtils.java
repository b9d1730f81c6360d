/*
 * Validates email text against the platform email pattern and logs each check; the field overloads
 * trim their text and delegate to the String check.
 */
package com.garneza.backbone.patientportal.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.garneza.backbone.core.MyLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class MyValidationUtils {

    private static String TAG=MyValidationUtils.class.getSimpleName();

    public static boolean isValidEmail(String email){
        MyLog.i(TAG,"Email:"+email);
        MyLog.i(TAG,"isEmpty:"+TextUtils.isEmpty(email));
        MyLog.i(TAG,"matcher:"+Patterns.EMAIL_ADDRESS.matcher(email).matches());


        // Both the emptiness test and the pattern match must pass; TextUtils.isEmpty counts null
        // and zero-length alike.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmail(TextInputLayout emailTil){
        // Trimming first keeps surrounding spaces from failing the pattern.
        return isValidEmail(emailTil.getEditText().getText().toString().trim());
    }
    public static boolean isValidEmail(EditText emailEt){
        return isValidEmail(emailEt.getText().toString().trim());
    }

    public static boolean isValidEmail(TextInputEditText emailEt) {
        return isValidEmail(emailEt.getText().toString().trim());
    }
}
