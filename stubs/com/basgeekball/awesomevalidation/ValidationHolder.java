// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

/** One rule on one field: a regex, or a custom check with its error and reset callbacks. */
public class ValidationHolder {

    final TextInputLayout textInputLayout;
    final Pattern pattern;
    final CustomValidation customValidation;
    final CustomValidationCallback customValidationCallback;
    final CustomErrorReset customErrorReset;
    final String errMsg;

    ValidationHolder(TextInputLayout textInputLayout, Pattern pattern, CustomValidation customValidation,
                     CustomValidationCallback customValidationCallback, CustomErrorReset customErrorReset,
                     String errMsg) {
        this.textInputLayout = textInputLayout;
        this.pattern = pattern;
        this.customValidation = customValidation;
        this.customValidationCallback = customValidationCallback;
        this.customErrorReset = customErrorReset;
        this.errMsg = errMsg;
    }
}
