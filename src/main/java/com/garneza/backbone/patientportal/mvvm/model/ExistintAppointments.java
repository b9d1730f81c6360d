/*
 * Holds one package-private patient name field and has no methods.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class ExistintAppointments {

String PatientName;

}
