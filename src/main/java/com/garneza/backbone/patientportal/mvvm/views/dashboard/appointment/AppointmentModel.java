/*
 * Row type of the appointment_list Room table, read and written by the appointment DAO. Each
 * public field maps to a column of the same name. The DAO implementation assigns and reads these
 * fields directly rather than through the accessors, binding them in declaration order to insert
 * positions 1 through 22. Every field is stored as text except scheduledDateObject, which is
 * stored as a number through DateConverter.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * Renaming, adding or reordering a field changes the column list. The DAO implementation's SQL
 * text, bind positions and cursor column names must then change with it.
 */
@Entity(tableName = "appointment_list")
public class AppointmentModel {

    /**
     * Primary key and NOT NULL column. An insert with the same TRegId replaces the existing row
     * instead of adding a second one.
     */
    @PrimaryKey
    @NonNull
    public String TRegId;
    /**
     * The column the DAO query filters on; several rows may share one RegNo.
     */
    public String RegNo;
    public String RegDt;
    public String Patient;
    public String DocName;
    public String Addr;
    public String City;
    public String Contact;
    public String SchDt;
    public String SchNo;
    public String RegType;
    public String RegTypeImg;
    public String cPat_Name;
    public String Paid;
    public String BillNo;
    public String PatInEMR;
    public String BookDt;
    public String OPDt;
    public String STATUS;
    public String RaisedStatus;
    public String AuthNo;

    /**
     * The only non-String column; it is persisted as a Long through DateConverter. Nothing in this
     * class derives it from SchDt, so it holds whatever the setter was given.
     */
    public Date scheduledDateObject;

    public Date getScheduledDateObject() {
        return scheduledDateObject;
    }

    public void setScheduledDateObject(Date scheduledDateObject) {
        this.scheduledDateObject = scheduledDateObject;
    }

    public String getTRegId() {
        return TRegId;
    }

    public void setTRegId(String TRegId) {
        this.TRegId = TRegId;
    }

    public String getRegNo() {
        return RegNo;
    }

    /**
     * No this. is needed here because the lowercase parameter does not shadow the field.
     */
    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getRegDt() {
        return RegDt;
    }

    public void setRegDt(String regDt) {
        RegDt = regDt;
    }

    public String getPatient() {
        return Patient;
    }

    public void setPatient(String patient) {
        Patient = patient;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getSchDt() {
        return SchDt;
    }

    public void setSchDt(String schDt) {
        SchDt = schDt;
    }

    public String getSchNo() {
        return SchNo;
    }

    public void setSchNo(String schNo) {
        SchNo = schNo;
    }

    public String getRegType() {
        return RegType;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    public String getRegTypeImg() {
        return RegTypeImg;
    }

    public void setRegTypeImg(String regTypeImg) {
        RegTypeImg = regTypeImg;
    }

    public String getcPat_Name() {
        return cPat_Name;
    }

    public void setcPat_Name(String cPat_Name) {
        this.cPat_Name = cPat_Name;
    }

    public String getPaid() {
        return Paid;
    }

    public void setPaid(String paid) {
        Paid = paid;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public String getPatInEMR() {
        return PatInEMR;
    }

    public void setPatInEMR(String patInEMR) {
        PatInEMR = patInEMR;
    }

    public String getBookDt() {
        return BookDt;
    }

    public void setBookDt(String bookDt) {
        BookDt = bookDt;
    }

    public String getOPDt() {
        return OPDt;
    }

    public void setOPDt(String OPDt) {
        this.OPDt = OPDt;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRaisedStatus() {
        return RaisedStatus;
    }

    public void setRaisedStatus(String raisedStatus) {
        RaisedStatus = raisedStatus;
    }

    public String getAuthNo() {
        return AuthNo;
    }

    public void setAuthNo(String authNo) {
        AuthNo = authNo;
    }
}
