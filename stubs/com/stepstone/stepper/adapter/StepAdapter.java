// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper.adapter;

import androidx.annotation.NonNull;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/** Supplies the steps of a {@link com.stepstone.stepper.StepperLayout}. */
public interface StepAdapter {

    Step createStep(int position);

    int getCount();

    @NonNull
    StepViewModel getViewModel(int position);

    /** Puts the step at position into the container view and returns it. */
    Step showStep(int containerViewId, int position);
}
