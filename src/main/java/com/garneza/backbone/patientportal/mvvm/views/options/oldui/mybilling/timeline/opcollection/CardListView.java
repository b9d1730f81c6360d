/*
 * Holds one billing row as eight strings, fixed by the constructor and exposed only through
 * getters. No value is parsed or checked, so null or empty strings reach the adapter as given.
 * CardAdapter shows its date, bill number and OP amount.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.opcollection;

public class CardListView {
    String iReg_no,IPNO,bill_no,patientname,dt;
    String OPCollection,IPCollection,PharmacyCollection; // Bill Amount

    public CardListView(String iReg_no, String IPNO, String bill_no, String patientname, String dt, String OPCollection, String IPCollection, String pharmacyCollection) {
        this.iReg_no = iReg_no;
        this.IPNO = IPNO;
        this.bill_no = bill_no;
        this.patientname = patientname;
        this.dt = dt;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        // The parameter differs from the field only by the capital P, so no this is needed here.
        PharmacyCollection = pharmacyCollection;
    }

    public String getiReg_no() {
        return iReg_no;
    }

    public String getIPNO() {
        return IPNO;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getDt() {
        return dt;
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
