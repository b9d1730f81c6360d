/*
 * Holds one appointment record as twenty String fields. The values are set once through the
 * constructor, in a fixed positional order, and are read through getters. The class has no
 * setters, so a record cannot change after it is built. The adapter uses the schedule date, slot
 * number, doctor name and registration number.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments.cardView;

public class Appointment_ListView {
    private String TRegId;
    private String RegNo;
    private String RegDt;
    private String Patient;
    private String DocName;
    private String Addr;
    private String City;
    private String Contact;
    private String SchDt;
    private String SchNo;
    private String RegType;
    private String RegTypeImg;
    private String cPat_Name;
    private String Paid;
    private String BillNo;
    private String PatInEMR;
    private String BookDt;
    private String OPDt;
    private String STATUS;
    private String RaisedStatus;

    /**
     * All twenty parameters are Strings, so callers must keep the positional order; swapping schDt
     * and schNo still compiles but puts the slot in the card's date field. Null values are stored
     * as given.
     */
    public Appointment_ListView(String TRegId, String regNo, String regDt, String patient, String docName,
                                String addr, String city, String contact, String schDt, String schNo,
                                String regType, String regTypeImg, String cPat_Name, String paid,
                                String billNo, String patInEMR, String bookDt, String OPDt, String STATUS, String raisedStatus) {
        // Where a parameter has the same name as its field (TRegId, cPat_Name, OPDt, STATUS),
        // "this." is required; without it the parameter would be assigned to itself and the field
        // would stay null.
        this.TRegId = TRegId;
        RegNo = regNo;
        RegDt = regDt;
        Patient = patient;
        DocName = docName;
        Addr = addr;
        City = city;
        Contact = contact;
        SchDt = schDt;
        SchNo = schNo;
        RegType = regType;
        RegTypeImg = regTypeImg;
        this.cPat_Name = cPat_Name;
        Paid = paid;
        BillNo = billNo;
        PatInEMR = patInEMR;
        BookDt = bookDt;
        this.OPDt = OPDt;
        this.STATUS = STATUS;
        RaisedStatus = raisedStatus;
    }

    public String getTRegId() {
        return TRegId;
    }

    /**
     * Passed as the registration number when a card is tapped.
     */
    public String getRegNo() {
        return RegNo;
    }

    public String getRegDt() {
        return RegDt;
    }

    public String getPatient() {
        return Patient;
    }

    /**
     * Shown as the doctor name on the card.
     */
    public String getDocName() {
        return DocName;
    }

    public String getAddr() {
        return Addr;
    }

    public String getCity() {
        return City;
    }

    public String getContact() {
        return Contact;
    }

    /**
     * Shown as the card's date and passed as the first argument of the tap callback.
     */
    public String getSchDt() {
        return SchDt;
    }

    /**
     * Shown as the slot on the card and passed as the slot number when the card is tapped.
     */
    public String getSchNo() {
        return SchNo;
    }

    public String getRegType() {
        return RegType;
    }

    public String getRegTypeImg() {
        return RegTypeImg;
    }

    public String getcPat_Name() {
        return cPat_Name;
    }

    public String getPaid() {
        return Paid;
    }

    public String getBillNo() {
        return BillNo;
    }

    public String getPatInEMR() {
        return PatInEMR;
    }

    public String getBookDt() {
        return BookDt;
    }

    public String getOPDt() {
        return OPDt;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getRaisedStatus() {
        return RaisedStatus;
    }

}
