/*
 * Holds one bill row as fixed values: registration and IP numbers, bill number, patient name, a
 * date string, and the OP, IP and pharmacy collection amounts kept as text, plus a bill type id
 * and type name. Every value is set by the constructor and only read back through the getters,
 * which the bill adapters call while binding cards.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview;

public class BillList_ListView {

    private final String iReg_no, IPNO, bill_no, patientname, dt, OPCollection, IPCollection, PharmacyCollection;

    /**
     * Boxed, so it can hold null. OPCollBillAdapter compares it with 0 and 1, which unboxes it, so
     * any row bound there needs a non-null id.
     */
    private Integer ibill_type_id;
    private String Bill_Type;

    public BillList_ListView(String iReg_no, String IPNO, String bill_no, String patientname, String dt,
                             String OPCollection, String IPCollection, String pharmacyCollection,
                             Integer ibill_type_id, String Bill_Type
    ) {
        this.iReg_no = iReg_no;
        this.IPNO = IPNO;
        this.bill_no = bill_no;
        this.patientname = patientname;
        this.dt = dt;
        this.OPCollection = OPCollection;
        this.IPCollection = IPCollection;
        this.PharmacyCollection = pharmacyCollection;
        this.ibill_type_id = ibill_type_id;
        this.Bill_Type = Bill_Type;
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

    public Integer getIbill_type_id() {
        return ibill_type_id;
    }

    public String getBill_Type() {
        return Bill_Type;
    }
}
