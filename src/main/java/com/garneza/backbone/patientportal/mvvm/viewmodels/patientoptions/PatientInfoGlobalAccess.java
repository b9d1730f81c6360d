package com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions;

/**
 * The patient picked on the options screen: hospital patient id and registration number.
 */
public class PatientInfoGlobalAccess {

    /**
     * Both fields are null until set. Nothing here ties the id and the registration number to the
     * same patient.
     */
    private String patientId;
    private String registrationNumber;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
}
