/*
 * Plain holder of the three ids that pick out one summary fetch; nothing here checks them, so any
 * field stays null until its setter is called.
 */
package com.example.eordermodule.summary.model;

/**
 * Whose treatment summary to fetch: patient, doctor and the patient's company.
 */
public class SummaryRequest {

    private String companyIdOfPatient;
    private String doctorId;
    private String patientId;

    public String getCompanyIdOfPatient() {
        return companyIdOfPatient;
    }

    public void setCompanyIdOfPatient(String companyIdOfPatient) {
        this.companyIdOfPatient = companyIdOfPatient;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
