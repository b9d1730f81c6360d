/*
 * Carries six private string fields for adding a patient, each with a plain setter and a getter.
 * Every getter returns an empty string in place of null, so a field never set reads as "" while
 * the field itself still holds null. Setting null later has the same effect.
 */
package com.garneza.backbone.patientportal.mvvm.model.revisit;

public class AddPatientRequest {

    private String userid;

    private String lblpatid;

    private String lregno;

    private String patientname;

    private String phone;

    private String email;

    public String getUserid() {
        // Example: on a new instance getUserid() returns ""; after setUserid("x") it returns "x".
        // The other five getters follow the same pattern.
        if (userid == null) {
            return "";
        }
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLblpatid() {
        if (lblpatid == null) {
            return "";
        }
        return lblpatid;
    }

    public void setLblpatid(String lblpatid) {
        this.lblpatid = lblpatid;
    }

    public String getLregno() {
        if (lregno == null) {
            return  "";
        }
        return lregno;
    }

    public void setLregno(String lregno) {
        this.lregno = lregno;
    }

    public String getPatientname() {
        if (patientname == null) {
            return "";
        }
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPhone() {
        if (phone == null) {
            return  "";
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        if (email == null) {
            return "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
