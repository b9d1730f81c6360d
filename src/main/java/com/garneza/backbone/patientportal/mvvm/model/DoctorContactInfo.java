/*
 * Doctor contact record made of public String fields with one getter, for the phone number; every
 * other field is read directly and starts as null.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class DoctorContactInfo {

    public  String iDept_id;
    public String DocId;
    public String DocName;
    public String cDept_Name;
    public String  cDesignation;
    public String Qual;
    public String DocPhone;
    public String imgdocprofilepath;
    public String WorkingDays;
    public String cDisplayDetail;
    public String cDocName;
    public String getDocPhone() {
        return DocPhone;
    }
}
