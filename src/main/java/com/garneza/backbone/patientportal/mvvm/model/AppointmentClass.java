/*
 * Plain data holder for an appointment class record, with eight public fields and getter and
 * setter pairs for six of them. Callers can use either the accessors or the fields directly.
 * Nothing is validated, and every field starts as null.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class AppointmentClass {
    public Integer iMast_Class_Id;
    public String cClass_ShortName;
    public String cClass_Description;
    public String cRemarks;
    /**
     * The flag fields are boxed Integers, so unboxing one into an int before it is set throws
     * NullPointerException.
     */
    public Integer idefaultClass_flg;
    public Integer icharge_flag;
    /**
     * doctorIdSelected and lastUpdatedTime have no accessors, so code that uses them reads and
     * writes the public fields themselves.
     */
    public Integer doctorIdSelected;
    public Integer lastUpdatedTime;

    public Integer getiMast_Class_Id() {
        return iMast_Class_Id;
    }

    public void setiMast_Class_Id(Integer iMast_Class_Id) {
        this.iMast_Class_Id = iMast_Class_Id;
    }

    public String getcClass_ShortName() {
        return cClass_ShortName;
    }

    public void setcClass_ShortName(String cClass_ShortName) {
        this.cClass_ShortName = cClass_ShortName;
    }

    public String getcClass_Description() {
        return cClass_Description;
    }

    public void setcClass_Description(String cClass_Description) {
        this.cClass_Description = cClass_Description;
    }

    public String getcRemarks() {
        return cRemarks;
    }

    public void setcRemarks(String cRemarks) {
        this.cRemarks = cRemarks;
    }

    public Integer getIdefaultClass_flg() {
        return idefaultClass_flg;
    }

    public void setIdefaultClass_flg(Integer idefaultClass_flg) {
        this.idefaultClass_flg = idefaultClass_flg;
    }

    public Integer getIcharge_flag() {
        return icharge_flag;
    }

    public void setIcharge_flag(Integer icharge_flag) {
        this.icharge_flag = icharge_flag;
    }
}
