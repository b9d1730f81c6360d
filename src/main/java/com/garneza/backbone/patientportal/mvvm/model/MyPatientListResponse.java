/*
 * Patient list entry with photo path, mobile, registration number, name, details, birth year and
 * several ids, exposed as public fields with getter and setter pairs. getPatid returns the id as
 * text, getVerified and setVerified map to the isVerified field, and toString gives the patient
 * name.
 */
package com.garneza.backbone.patientportal.mvvm.model;

public class MyPatientListResponse {

    public String cUser_Photo_Path;
    public String cmobile;
    public String RegNo;
    public String PatName;
    public String DisDetails;
    public String dobyear;
    public Integer iOnlineUsrRegLst_id;
    public Integer iCompany_id;
    public Integer patid;
    /**
     * isVerified is an Integer, not a Boolean; its accessors are named getVerified and
     * setVerified.
     */
    public Integer isVerified;
    public Integer lastUpdatedTimeMills;

    public Integer getLastUpdatedTimeMills() {
        return lastUpdatedTimeMills;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }

    public String getPatid() {
        // String.valueOf on a null Integer yields the text "null" rather than a null reference, so
        // callers cannot test the result for null.
        return String.valueOf(patid);
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getPatName() {
        return PatName;
    }

    public String getDisDetails() {
        return DisDetails;
    }

    public String getcUser_Photo_Path() {
        return cUser_Photo_Path;
    }

    public String getDobyear() {
        return dobyear;
    }

    public Integer getiOnlineUsrRegLst_id() {
        return iOnlineUsrRegLst_id;
    }

    @Override
    public String toString() {
        // Returns null when no name is set, because getPatName passes the field through unchanged.
        return getPatName();
    }

    public void setPatid(Integer patid) {
        this.patid = patid;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    public void setDisDetails(String disDetails) {
        DisDetails = disDetails;
    }

    public void setcUser_Photo_Path(String cUser_Photo_Path) {
        this.cUser_Photo_Path = cUser_Photo_Path;
    }

    public void setDobyear(String dobyear) {
        this.dobyear = dobyear;
    }

    public void setiOnlineUsrRegLst_id(Integer iOnlineUsrRegLst_id) {
        this.iOnlineUsrRegLst_id = iOnlineUsrRegLst_id;
    }

    public Integer getVerified() {
        return isVerified;
    }

    public void setVerified(Integer verified) {
        isVerified = verified;
    }

    public String getCmobile() {
        return cmobile;
    }

    public void setCmobile(String cmobile) {
        this.cmobile = cmobile;
    }

    /**
     * iCompany_id has a getter but no setter.
     */
    public Integer getiCompany_id() {
        return iCompany_id;
    }
}
