/*
 * Holds one billing row as eight strings, set once by the constructor and read back through
 * getters. Nothing here parses, checks or formats the values, so empty or null strings pass
 * through unchanged. IPCardAdapter reads the date, bill number and IP amount from it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.IPCollectionTableCardView;

public class IPCardListView {
    String iReg_no,IPNO,bill_no,patientname,dt;
    String OPCollection,IPCollection,PharmacyCollection; // Bill Amount

    public IPCardListView(String iReg_no, String IPNO, String bill_no, String patientname, String dt, String OPCollection, String IPCollection, String pharmacyCollection) {
        this.iReg_no = iReg_no;
        this.IPNO = IPNO;
        this.bill_no = bill_no;
        this.patientname = patientname;
        this.dt = dt;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        // The parameter differs from the field only in the capital P, so this plain assignment
        // already targets the field without this.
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
