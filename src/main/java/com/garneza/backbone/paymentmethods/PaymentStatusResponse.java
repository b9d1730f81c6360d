/*
 * Read-only view of a payment status record covering patient, bill, order number, doctor,
 * department and appointment. No field has a setter, so values arrive only reflectively. Several
 * fields also have no getter. Apart from the formatted amount, each getter returns its field as
 * is, null included.
 */
package com.garneza.backbone.paymentmethods;

import com.garneza.backbone.core.MyConstants;

public class PaymentStatusResponse {

    private String RegNo;
    private String PatName;
    private String PatEmail;
    private Integer PatId;
    private String OPRegNo;
    private Integer BillNO;
    private String OPDate;
    private Float BillAmt;
    private Integer Paid;
    private Integer Refund;
    private Integer OPId;
    private String CreateDt;
    private String RPOrderNo;
    private String dCreate_dt;
    private String dAppointment_dt;
    private String cDept_Name;
    private String cDocName;
    private String cAddress;
    private String cCity;
    private String cState;
    private String cPinCode;
    private String country;
    private String cEmail;
    private String cMobile;
    private String PayStatus;
    private Integer iAppointment_No;
    private String oadate;

    /**
     * Boxed Integer, so it can be null; unboxing it without a check throws.
     */
    public Integer getPaid() {
        return Paid;
    }

    public Float getBillAmt() {
        return BillAmt;
    }

    /**
     * Formats with two decimals in MyConstants.GLOBAL_APP_LOCALE, so the decimal separator follows
     * that locale: for example, 150.5 gives "150.50". A null amount gives "N/A" instead of
     * throwing.
     */
    public String getBillAmtString(){
        if(BillAmt!=null)
            return String.format(MyConstants.GLOBAL_APP_LOCALE,"%.2f", BillAmt);
        return "N/A";
    }

    public String getdAppointment_dt() {
        return dAppointment_dt;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getPatName() {
        return PatName;
    }

    public String getcEmail() {
        return cEmail;
    }

    public String getcMobile() {
        return cMobile;
    }

    public String getRPOrderNo() {
        return RPOrderNo;
    }

    public String getcDocName() {
        return cDocName;
    }

    public String getcDept_Name() {
        return cDept_Name;
    }

    public Integer getiAppointment_No() {
        return iAppointment_No;
    }
}
