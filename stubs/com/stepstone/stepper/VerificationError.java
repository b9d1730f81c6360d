// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper;

/** Returned by {@link Step#verifyStep()} when the step may not be left. */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
