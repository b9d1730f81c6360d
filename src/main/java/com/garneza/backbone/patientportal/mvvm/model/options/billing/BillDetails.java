/*
 * Holds one billing record as eight public string fields, among them IPNO, bill_no, iReg_no, dt
 * and three collection amounts. Each getter returns its field unchanged, and there are no setters,
 * so values go in by writing the fields directly.
 */
package com.garneza.backbone.patientportal.mvvm.model.options.billing;

public class BillDetails {

    public String IPNO,bill_no,patientname,dt,OPCollection,IPCollection,PharmacyCollection,iReg_no;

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
