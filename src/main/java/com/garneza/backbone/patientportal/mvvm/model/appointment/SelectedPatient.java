/*
 * Wraps one registration number fixed at construction; there is no setter, so the value stays as
 * passed in, including null.
 */
package com.garneza.backbone.patientportal.mvvm.model.appointment;

public class SelectedPatient {

    // holds the registration number of the patient
    private String registrationNumber;

    public SelectedPatient(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

}
