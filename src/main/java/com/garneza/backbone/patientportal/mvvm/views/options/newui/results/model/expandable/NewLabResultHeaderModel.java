/*
 * Holds a request header with a request number, order dates, a result status, a procedure name, an
 * order detail id, a type string, a result-type code, a sort key, a timestamp and a doctor name.
 * Equality and hashing use only the request number, while compareTo orders it against
 * LabResultHeaderModel objects rather than its own type, also by request number. Several fields
 * are public yet also have getters and setters.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable;

import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header.LabResultHeaderModel;

import java.util.Objects;

public class NewLabResultHeaderModel implements Comparable<LabResultHeaderModel> {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewLabResultHeaderModel that = (NewLabResultHeaderModel) o;
        return getReqno().equals(that.getReqno());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getReqno());
    }

    @Override
    public int compareTo(LabResultHeaderModel labResultHeaderModel) {
        return getReqno().compareTo(labResultHeaderModel.getReqno());
    }

    private String Reqno;
    private String OrderDate;
    private String OrderByDate;
    private String resultstatus;
    private String ProcName;
    private String iEmr_Order_dtl_id;
    private String type;
    /**
     * These three fields are public; sort and timestampOrderBy are boxed and stay null until set,
     * while typeOfResult starts at 0.
     */
    public byte typeOfResult;
    public Integer sort;
    public Long timestampOrderBy;
    private String doctorname;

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
        return OrderByDate;
    }

    public void setOrderbyDate(String orderbyDate) {
        OrderByDate = orderbyDate;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public byte getTypeOfResult() {
        return typeOfResult;
    }

    public void setTypeOfResult(byte typeOfResult) {
        this.typeOfResult = typeOfResult;
    }
}
