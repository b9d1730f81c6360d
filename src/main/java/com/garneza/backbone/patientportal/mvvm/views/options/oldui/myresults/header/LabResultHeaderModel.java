/*
 * Holds one result heading's request number, dates, doctor, status, procedure name and order
 * detail id as strings, plus a timestamp. Equality, hashing and ordering depend on the request
 * number alone, so two headings with the same request number act as one key in the adapter's maps
 * and in retainAll.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header;

import java.util.Objects;

public class LabResultHeaderModel implements Comparable<LabResultHeaderModel> {
    private String Reqno;
    private String OrderDate;
    private String OrderbyDate;
    private String doctorname;
    private String resultstatus;
    private String ProcName;
    private String iEmr_Order_dtl_id;
    /**
     * Public and also exposed through its getter and setter; it plays no part in equality or
     * ordering.
     */
    public Long timestampOrderBy;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabResultHeaderModel that = (LabResultHeaderModel) o;
        // Compares only Reqno, so headings that differ in date or doctor are still equal; Reqno
        // must be set on this object before comparing.
        return getReqno().equals(that.getReqno());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, which keeps hash-based maps consistent
        // with equals.
        return Objects.hash(getReqno());
    }
    /**
     * comparable interface for our model class
     * @param labResultHeaderModel
     * @return
     */
    @Override
    public int compareTo(LabResultHeaderModel labResultHeaderModel) {
        // Plain string comparison of request numbers, so order is lexicographic: "10" sorts before
        // "9".
        return this.getReqno().compareTo(labResultHeaderModel.getReqno());
    }

    public Long getTimestampOrderBy() {
        return timestampOrderBy;
    }

    public void setTimestampOrderBy(Long timestampOrderBy) {
        this.timestampOrderBy = timestampOrderBy;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getReqno() {
        return Reqno;
    }

    public void setReqno(String reqno) {
        Reqno = reqno;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOrderbyDate() {
        return OrderbyDate;
    }

    public void setOrderbyDate(String orderbyDate) {
        OrderbyDate = orderbyDate;
    }

    public String getResultstatus() {
        return resultstatus;
    }

    public void setResultstatus(String resultstatus) {
        this.resultstatus = resultstatus;
    }

    public String getProcName() {
        return ProcName;
    }

    public void setProcName(String procName) {
        ProcName = procName;
    }

    public String getiEmr_Order_dtl_id() {
        return iEmr_Order_dtl_id;
    }

    public void setiEmr_Order_dtl_id(String iEmr_Order_dtl_id) {
        this.iEmr_Order_dtl_id = iEmr_Order_dtl_id;
    }


}
