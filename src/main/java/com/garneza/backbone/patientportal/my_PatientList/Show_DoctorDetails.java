/*
 * Callbacks a list row uses to open a patient's option screen or details dialog.
 */
package com.garneza.backbone.patientportal.my_PatientList;

public interface Show_DoctorDetails {
    void open_Activity(String RegNo, String dobyear, int opt, String patid);
    void open_Dialog(String RegNo, String patid, String dobyear);
}
