/*
 * Hospital contact record with location ids, display name, contact number and emergency number;
 * only the three String fields have getters.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class HospitalContactNumbers {

    public Integer LocId;
    public  Integer LocContId;
    public  String DisName;
    public String ContactNo;
    public  String EmrgcyNo;

    public String getDisName() {
        return DisName;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getEmrgcyNo() {
        return EmrgcyNo;
    }
}
