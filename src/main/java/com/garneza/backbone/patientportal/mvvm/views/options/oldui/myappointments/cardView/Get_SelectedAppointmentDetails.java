/*
 * Receives a tapped appointment card's schedule date, registration number and slot number.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView;

public interface Get_SelectedAppointmentDetails {
    void get_SelectedAppoint_Details(String regDate, String regNo, String slotNo);
}
