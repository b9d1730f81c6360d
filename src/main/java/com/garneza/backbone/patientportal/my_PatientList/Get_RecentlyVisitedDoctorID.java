/*
 * Callback that passes one doctor id string to whoever implements it.
 */
package com.garneza.backbone.patientportal.my_PatientList;

public interface Get_RecentlyVisitedDoctorID {
    void get_DoctorID(String DoctorID);
}
