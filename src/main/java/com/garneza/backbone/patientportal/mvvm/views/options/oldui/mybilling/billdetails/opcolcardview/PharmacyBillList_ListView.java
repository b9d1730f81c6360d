/*
 * Holds one pharmacy bill row as fixed text: registration and IP numbers, bill number, two
 * creation-date strings, patient name, and the OP, IP and pharmacy collection amounts. Every field
 * is final and set only by the constructor. PharmCollBillAdapter reads the first date, the bill
 * number and the pharmacy amount, trimming each before display.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview;

public class PharmacyBillList_ListView {

    private final String iReg_No;
    private final String IPNO;
    private final String BIll_no;
    /**
     * PharmCollBillAdapter shows this date, not dCreate_Dt1. Both are stored exactly as given,
     * with no parsing.
     */
    private final String dCreate_Dt;
    private final String dCreate_Dt1;
    private final String PatientName;
    private final String OPCollection;
    private final String IPCollection;
    private final String PharmacyCollection;


    public PharmacyBillList_ListView(String iReg_No,
                                     String IPNO,
                                     String BIll_no,
                                     String dCreate_Dt,
                                     String dCreate_Dt1,
                                     String patientName,
                                     String OPCollection,
                                     String IPCollection,
                                     String pharmacyCollection) {
        this.iReg_No = iReg_No;
        this.IPNO = IPNO;
        this.BIll_no = BIll_no;
        this.dCreate_Dt = dCreate_Dt;
        this.dCreate_Dt1 = dCreate_Dt1;
        PatientName = patientName;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        PharmacyCollection = pharmacyCollection;
    }

    public String getiReg_No() {
        return iReg_No;
    }

    public String getIPNO() {
        return IPNO;
    }

    public String getBIll_no() {
        return BIll_no;
    }

    public String getdCreate_Dt() {
        return dCreate_Dt;
    }

    public String getdCreate_Dt1() {
        return dCreate_Dt1;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getOPCollection() {
        return OPCollection;
    }

    public String getIPCollection() {
        return IPCollection;
    }

    public String getPharmacyCollection() {
        return PharmacyCollection;
    }
}
