// Stand-in for material-stepper (com.stepstone.stepper) written for this project.
package com.stepstone.stepper;

/** A step that decides itself when the stepper moves, by calling the callback it is given. */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
