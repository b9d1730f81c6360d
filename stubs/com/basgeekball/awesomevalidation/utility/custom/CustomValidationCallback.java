// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/** Shows the error of a failed custom rule. */
public interface CustomValidationCallback {
    void execute(ValidationHolder validationHolder);
}
