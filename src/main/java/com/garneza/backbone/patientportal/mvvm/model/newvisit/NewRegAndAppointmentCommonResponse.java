/*
 * Collects registration and appointment details, doctor data, bill data and the response status
 * into one mutable object filled through setters. The no-argument constructor gives most text
 * fields an empty-string default so they can be read without null checks, while a few fields stay
 * null until set.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class NewRegAndAppointmentCommonResponse {


    /**
     * Each String field from here through slotTime starts as an empty string, not null.
     */
    private String registrationNumber;
    private String opId;
    private String appointmentString;
    private String patientID;
    private String patientName;
    private String billNumber;
    private String doctorAppointmentId;


    private String tokenNumber;
    private String appointmentDate;
    private String slotTime;


    /**
     * The doctor fields, billAmount, responseStatus, messageFromResponse and isPaid get no
     * default, so their getters return null until a setter runs.
     */
    private String doctorName;
    private String doctorDepartmentName;
    private String doctorQualification;

    private String billAmount;
    private String tokenName;

    /**
     * Boxed Boolean set to false by the constructor; setNewVisit can still store null, after which
     * getNewVisit returns null.
     */
    private Boolean isNewVisit;

    private String responseStatus;

    private String messageFromResponse;

    /**
     * Boxed Integer with no default, so getIsPaid returns null until setIsPaid is called; callers
     * unboxing it must check for that first.
     */
    private Integer isPaid;

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    /**
     * Sets eleven String fields to "" and isNewVisit to false; for example a fresh object returns
     * "" from getTokenName but null from getDoctorName.
     */
    public NewRegAndAppointmentCommonResponse() {
        registrationNumber = "";
        opId = "";
        appointmentString = "";
        patientID = "";
        patientName = "";
        billNumber = "";
        doctorAppointmentId = "";
        tokenNumber = "";
        appointmentDate = "";
        slotTime = "";
        isNewVisit = false;
       tokenName="";

    }

    /**
     * Maps a null status to an empty string, so calling equals on the result does not throw; a
     * non-null status is returned unchanged.
     */
    public String getResponseStatus() {
        if (responseStatus == null) {
            return "";
        } else {
            return responseStatus;
        }

    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Unlike getResponseStatus, this getter passes null through, since the message has no default.
     */
    public String getMessageFromResponse() {
        return messageFromResponse;
    }

    public void setMessageFromResponse(String messageFromResponse) {
        this.messageFromResponse = messageFromResponse;
    }

    /**
     * Named without the is prefix of its field isNewVisit; setNewVisit is its matching setter.
     */
    public Boolean getNewVisit() {
        return isNewVisit;
    }

    public void setNewVisit(Boolean newVisit) {
        isNewVisit = newVisit;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getAppointmentString() {
        return appointmentString;
    }

    public void setAppointmentString(String appointmentString) {
        this.appointmentString = appointmentString;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getDoctorAppointmentId() {
        return doctorAppointmentId;
    }

    public void setDoctorAppointmentId(String doctorAppointmentId) {
        this.doctorAppointmentId = doctorAppointmentId;
    }

    public String getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDepartmentName() {
        return doctorDepartmentName;
    }

    public void setDoctorDepartmentName(String doctorDepartmentName) {
        this.doctorDepartmentName = doctorDepartmentName;
    }

    public String getDoctorQualification() {
        return doctorQualification;
    }

    public void setDoctorQualification(String doctorQualification) {
        this.doctorQualification = doctorQualification;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;

    }

    /**
     * The amount is kept as text, not a number, and is null until setBillAmount is called.
     */
    public String getBillAmount() {

        return billAmount;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer paid) {
        isPaid = paid;
    }
}
