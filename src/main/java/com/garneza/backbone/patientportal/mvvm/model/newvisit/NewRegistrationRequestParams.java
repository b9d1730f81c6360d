/*
 * Holds what one booked new visit shows, as plain values. The constructor fixes the temporary
 * patient id, bill amount, date and schedule id. The doctor, patient name, registration number and
 * slot are filled in later through setters. Nothing is checked or derived, and a field that is not
 * yet set stays null.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;

/**
 * What the booking-completed ticket of a new visit shows: patient, registration number, doctor,
 * date, slot and bill amount.
 */
public class NewRegistrationRequestParams {

    private String tempPatientId;
    private String billAmount;
    private String date;
    private String scheduleId;
    /**
     * Holds the whole selected doctor record rather than an id.
     */
    private DoctorsListResponse doctorsSelectedInfo;
    private String patientName;
    private String registrationNumber;
    private String slotTime;
    /**
     * slotDate is set separately from the constructor's date, and nothing keeps the two in step.
     */
    private String slotDate;
    private String tokenNo;
    private String appointmentID;

    /**
     * The amount argument is stored as billAmount; date and scheduleId have no setters, so they
     * keep the values given here.
     */
    public NewRegistrationRequestParams(String tempPatientId, String amount, String date, String scheduleId) {
        this.tempPatientId = tempPatientId;
        this.billAmount = amount;
        this.date = date;
        this.scheduleId = scheduleId;
    }

    public DoctorsListResponse getDoctorsSelectedInfo() {
        return doctorsSelectedInfo;
    }

    public void setDoctorsSelectedInfo(DoctorsListResponse doctorsSelectedInfo) {
        this.doctorsSelectedInfo = doctorsSelectedInfo;
    }

    public String getTempPatientId() {
        return tempPatientId;
    }

    public void setTempPatientId(String tempPatientId) {
        this.tempPatientId = tempPatientId;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getDate() {
        return date;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public void setSlotDate(String slotDate) {
        this.slotDate = slotDate;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    public String getAppointmentID() {
        return appointmentID;
    }
}
