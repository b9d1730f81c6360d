// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A page of a {@link StepperLayout}; implemented by the step fragments. */
public interface Step {

    /** Null lets the stepper move on; an error keeps the step and is passed to onError. */
    @Nullable
    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
