// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/** Clears the error of a custom rule before validating again. */
public interface CustomErrorReset {
    void reset(ValidationHolder validationHolder);
}
