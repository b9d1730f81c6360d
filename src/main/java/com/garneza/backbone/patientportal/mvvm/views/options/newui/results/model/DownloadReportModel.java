/*
 * Groups a download name, task and order detail identifiers, a request number, an order id, a
 * response-type code and a prescription id in one mutable object. Each field has a plain getter
 * and setter with no checks, so callers decide which fields a given download fills in.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model;

public class DownloadReportModel {
    private String NameOfDownload;
    /**
     * Boxed, so it stays null until set, and unboxing an unset value to int throws
     * NullPointerException.
     */
    private Integer TaskDtlid;
    private String requestNumber;
    /**
     * Public, so it can be written directly as well as through setOrderDtlid.
     */
    public String OrderDtlid;
    private String orderId;
    /**
     * Defaults to 0 when never set.
     */
    private byte typeOfResponse;
    private String prescriptionId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public byte getTypeOfResponse() {
        return typeOfResponse;
    }

    public void setTypeOfResponse(byte typeOfResponse) {
        this.typeOfResponse = typeOfResponse;
    }

    public String getNameOfDownload() {
        return NameOfDownload;
    }

    public void setNameOfDownload(String nameOfDownload) {
        NameOfDownload = nameOfDownload;
    }

    public Integer getTaskDtlid() {
        return TaskDtlid;
    }

    public void setTaskDtlid(Integer taskDtlid) {
        TaskDtlid = taskDtlid;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public String getOrderDtlid() {
        return OrderDtlid;
    }

    public void setOrderDtlid(String orderDtlid) {
        OrderDtlid = orderDtlid;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
}
