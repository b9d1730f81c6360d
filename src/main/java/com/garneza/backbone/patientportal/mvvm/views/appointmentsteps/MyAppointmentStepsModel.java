/*
 * Holds one appointment step as a mutable pair of a display title and a numeric step id.
 */
package com.garneza.backbone.patientportal.mvvm.views.appointmentsteps;

public class MyAppointmentStepsModel {

    private String titleOfStep ;
    /**
     * Stored as a byte, so step ids range from -128 to 127.
     */
    private byte stepID ;

    public MyAppointmentStepsModel(String titleOfStep, byte stepID) {
        this.titleOfStep = titleOfStep;
        this.stepID = stepID;
    }

    public String getTitleOfStep() {
        return titleOfStep;
    }

    public void setTitleOfStep(String titleOfStep) {
        this.titleOfStep = titleOfStep;
    }

    public byte getStepID() {
        return stepID;
    }

    public void setStepID(byte stepID) {
        this.stepID = stepID;
    }
}
