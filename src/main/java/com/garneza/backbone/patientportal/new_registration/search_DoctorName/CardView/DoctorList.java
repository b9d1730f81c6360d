/*
 * Immutable holder for one doctor record from a doctor search: the constructor stores ten strings
 * in a fixed order and each getter returns one of them unchanged, with no parsing, trimming or
 * null checks.
 */
package com.garneza.backbone.patientportal.new_registration.search_DoctorName.CardView;

public class DoctorList {

    /**
     * Every value is kept as a String, including the ones named as ids, so any numeric use needs
     * conversion by the caller.
     */
    private final String cDocName, DeptName, ddob, cdesignation, ccompany_name, icompany_id, idoc_id, imgdocprofilepath;
    private final String mhcdoctor, WorkingDays;


    /**
     * All ten parameters are Strings, so passing two arguments in swapped order still compiles;
     * deptName and workingDays land in the capitalised fields DeptName and WorkingDays.
     */
    public DoctorList(String cDocName, String deptName, String ddob, String cdesignation,
                      String ccompany_name, String icompany_id, String idoc_id,
                      String imgdocprofilepath, String mhcdoctor, String workingDays) {

        this.cDocName = cDocName;
        this.DeptName = deptName;
        this.ddob = ddob;
        this.cdesignation = cdesignation;
        this.ccompany_name = ccompany_name;
        this.icompany_id = icompany_id;
        this.idoc_id = idoc_id;
        this.imgdocprofilepath = imgdocprofilepath;
        this.mhcdoctor = mhcdoctor;
        this.WorkingDays = workingDays;

    }

    public String getcDocName() {
        return cDocName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getDdob() {
        return ddob;
    }

    public String getCdesignation() {
        return cdesignation;
    }

    public String getCcompany_name() {
        return ccompany_name;
    }

    public String getIcompany_id() {
        return icompany_id;
    }

    public String getIdoc_id() {
        return idoc_id;
    }

    public String getImgdocprofilepath() {
        return imgdocprofilepath;
    }

    public String getMhcdoctor() {
        return mhcdoctor;
    }

    public String getWorkingDays() {
        return WorkingDays;
    }
}
