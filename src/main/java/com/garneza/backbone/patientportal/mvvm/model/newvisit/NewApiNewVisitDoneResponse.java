/*
 * Carries the result of a finished new-visit request: status, register number, token, appointment
 * date and time, a message, and patient and OP ids. Every field starts null unless set, and the
 * three-argument constructor fills only message, patId and opID.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

import com.garneza.backbone.core.MyLog;

public class NewApiNewVisitDoneResponse {

    private String statusOfResponse;
    private String registerNumberNew;
    private String tokenNo;
    private String appointmentDate;
    private String appointmentTime;
    private String message;
    private Integer patId;
    private Integer opID;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public NewApiNewVisitDoneResponse() {
    }

    /**
     * Never returns null: a missing status is logged as an error and reported as "0", so callers
     * can compare the result without a null check.
     */
    public String getStatusOfResponse() {
        if (statusOfResponse == null) {
            MyLog.e("NewApiNewVisitDoneResponse", "RETURNING 0 FOR STATUS SINCE NULL HERE IN STATUS OF RESPONSE.....");
            return "0";
        }
        return statusOfResponse;
    }

    public void setStatusOfResponse(String statusOfResponse) {
        this.statusOfResponse = statusOfResponse;
    }

    public String getRegisterNumberNew() {
        return registerNumberNew;
    }

    public void setRegisterNumberNew(String registerNumberNew) {
        this.registerNumberNew = registerNumberNew;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    /**
     * Leaves status, register number, token and appointment fields null, so getStatusOfResponse on
     * such an object yields "0".
     */
    public NewApiNewVisitDoneResponse(String message, Integer patId, Integer opID) {
        this.message = message;
        this.patId = patId;
        this.opID = opID;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPatId() {
        return patId;
    }

    public Integer getOpID() {
        return opID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPatId(Integer patId) {
        this.patId = patId;
    }

    public void setOpID(Integer opID) {
        this.opID = opID;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }


}
