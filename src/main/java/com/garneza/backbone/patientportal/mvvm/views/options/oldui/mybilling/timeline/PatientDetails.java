/*
 * Carries one patient record as twenty-one final strings that the constructor sets once and plain
 * getters hand back, with no setters or other logic. Fields cover PatId, RegNo, PatName, the two
 * age fields Age and iAge, doctor name and iDoc_id, admit and discharge dates, DOB, OPID, IPID,
 * contact fields and flags such as bNew and ERPatient.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline;

public class PatientDetails {

    private final String PatId, RegNo, PatName, Age, cSex, DocName, AdmitDate;
    private final String DOB, OPID, IPID, PatAddr, email, city, cMobile, iDoc_id;
    /**
     * Dates, ages and flags stay strings, so callers must parse or compare the text themselves; no
     * format is checked here.
     */
    private final String iopregno, DisDate, bNew, createdt, iAge, ERPatient;

    /**
     * All twenty-one parameters are Strings in a fixed order, so a swap compiles silently; for
     * example, passing the DOB and OPID values reversed makes getDOB return the OPID text.
     */
    public PatientDetails(String patId, String regNo, String patName, String age, String cSex, String docName, String admitDate, String DOB, String OPID, String IPID, String patAddr, String email, String city, String cMobile, String iDoc_id, String iopregno, String disDate, String bNew, String createdt, String iAge, String ERPatient) {
        PatId = patId;
        RegNo = regNo;
        PatName = patName;
        Age = age;
        this.cSex = cSex;
        DocName = docName;
        AdmitDate = admitDate;
        this.DOB = DOB;
        this.OPID = OPID;
        this.IPID = IPID;
        PatAddr = patAddr;
        this.email = email;
        this.city = city;
        this.cMobile = cMobile;
        this.iDoc_id = iDoc_id;
        // iopregno is stored apart from RegNo, and nothing links or compares the two.
        this.iopregno = iopregno;
        DisDate = disDate;
        this.bNew = bNew;
        this.createdt = createdt;
        this.iAge = iAge;
        this.ERPatient = ERPatient;
    }

    public String getPatId() {
        return PatId;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getPatName() {
        return PatName;
    }

    /**
     * Age and iAge are filled from separate arguments; nothing here keeps them consistent with
     * each other or with DOB.
     */
    public String getAge() {
        return Age;
    }

    public String getcSex() {
        return cSex;
    }

    public String getDocName() {
        return DocName;
    }

    public String getAdmitDate() {
        return AdmitDate;
    }

    public String getDOB() {
        return DOB;
    }

    public String getOPID() {
        return OPID;
    }

    public String getIPID() {
        return IPID;
    }

    public String getPatAddr() {
        return PatAddr;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getcMobile() {
        return cMobile;
    }

    public String getiDoc_id() {
        return iDoc_id;
    }

    public String getIopregno() {
        return iopregno;
    }

    public String getDisDate() {
        return DisDate;
    }

    public String getbNew() {
        return bNew;
    }

    public String getCreatedt() {
        return createdt;
    }

    public String getiAge() {
        return iAge;
    }

    public String getERPatient() {
        return ERPatient;
    }
}
