/*
 * Holds one billing row as eight strings, set in the constructor and only read through getters.
 * Values are stored as given, so nulls or empty strings are not replaced. PCCardAdapter reads the
 * date, bill number and pharmacy amount.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.pharmacycollection;

public class PCCardListView {
    String iReg_no,IPNO,bill_no,patientname,dt;
    String OPCollection,IPCollection,PharmacyCollection; // Bill Amount

    public PCCardListView(String iReg_no, String IPNO, String bill_no, String patientname, String dt, String OPCollection, String IPCollection, String pharmacyCollection) {
        this.iReg_no = iReg_no;
        this.IPNO = IPNO;
        this.bill_no = bill_no;
        this.patientname = patientname;
        this.dt = dt;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        // The field and parameter differ only in the capital P, so the assignment needs no this.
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
