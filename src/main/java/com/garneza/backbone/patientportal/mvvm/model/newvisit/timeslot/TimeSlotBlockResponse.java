/*
 * Holds two Integer values, Column1 and a schedule id, set together in the constructor; there are
 * no setters, though subclasses and code in this package can reach the protected fields.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot;

public class TimeSlotBlockResponse {

    protected Integer Column1;
    protected Integer iDoc_Appointment_Schedule_id;

    public TimeSlotBlockResponse(Integer column1, Integer iDoc_Appointment_Schedule_id) {
        Column1 = column1;
        this.iDoc_Appointment_Schedule_id = iDoc_Appointment_Schedule_id;
    }

    public Integer getColumn1() {
        return Column1;
    }

    public Integer getiDoc_Appointment_Schedule_id() {
        return iDoc_Appointment_Schedule_id;
    }
}
