/*
 * Callback that passes a chosen doctor's name and ID back to its owner.
 */
package com.garneza.backbone.patientportal.new_registration;

public interface Doctor_Name_Selector {
    void update_DoctorName(String s_DocName, String s_DoctorID);
}
