// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Holds validation rules for TextInputLayout fields; validate() checks them all and shows the errors. */
public class AwesomeValidation {

    private final List<ValidationHolder> holders = new ArrayList<>();

    /**
     * The style argument is ignored in this stub, and every rule shows its error on the field's
     * TextInputLayout, as the library does when given TEXT_INPUT_LAYOUT.
     */
    public AwesomeValidation(ValidationStyle style) {
    }

    /** The whole text of the field must match regex. */
    public void addValidation(TextInputLayout textInputLayout, String regex, String errMsg) {
        addValidation(textInputLayout, Pattern.compile(regex), errMsg);
    }

    public void addValidation(TextInputLayout textInputLayout, Pattern pattern, String errMsg) {
        holders.add(new ValidationHolder(textInputLayout, pattern, null, null, null, errMsg));
    }

    /** customValidation decides; on failure customValidationCallback shows the error, customErrorReset clears it. */
    public void addValidation(TextInputLayout textInputLayout, CustomValidation customValidation,
                              CustomValidationCallback customValidationCallback,
                              CustomErrorReset customErrorReset, String errMsg) {
        holders.add(new ValidationHolder(textInputLayout, null, customValidation,
                customValidationCallback, customErrorReset, errMsg));
    }

    /** Clears all errors, then checks every rule; returns true when all pass. */
    public boolean validate() {
        for (ValidationHolder holder : holders) {
            if (holder.customValidation != null) {
                holder.customErrorReset.reset(holder);
            } else {
                holder.textInputLayout.setError(null);
                holder.textInputLayout.setErrorEnabled(false);
            }
        }
        boolean valid = true;
        for (ValidationHolder holder : holders) {
            if (holder.customValidation != null) {
                if (!holder.customValidation.compare(holder)) {
                    holder.customValidationCallback.execute(holder);
                    valid = false;
                }
            } else {
                EditText editText = holder.textInputLayout.getEditText();
                String text = editText == null ? "" : editText.getText().toString();
                if (!holder.pattern.matcher(text).matches()) {
                    holder.textInputLayout.setErrorEnabled(true);
                    holder.textInputLayout.setError(holder.errMsg);
                    valid = false;
                }
            }
        }
        return valid;
    }
}
