/*
 * Pairs an id with a boxed Boolean flag; both are public and start as null.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class TimeSlotClassVisibilityProperty {

    public Boolean bClass_Required_Doctor_Appointment;
    public Integer id;

}
