// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/** The custom rule: true when the field is valid. */
public interface CustomValidation {
    boolean compare(ValidationHolder validationHolder);
}
