/*
 * Holds a test name, task and order identifiers, an order detail id, a result-type code, a
 * print-icon flag and a status text as a plain mutable bean. Each field has a getter and setter
 * with no logic or validation.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable;

public class ChildsChildRecycler {
    private String testName;
    /**
     * Boxed, so null until set, whereas typeOfResult and showPrintIcon default to 0 and false.
     */
    private Integer TaskDtlid;
    private String orderId;
    /**
     * Public as well as reachable through its getter and setter.
     */
    public String OrderDtlid;
    private byte typeOfResult;
    private boolean showPrintIcon;
    private String status;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public byte getTypeOfResult() {
        return typeOfResult;
    }

    public void setTypeOfResult(byte typeOfResult) {
        this.typeOfResult = typeOfResult;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getTaskDtlid() {
        return TaskDtlid;
    }

    public void setTaskDtlid(Integer taskDtlid) {
        TaskDtlid = taskDtlid;
    }

    public boolean isShowPrintIcon() {
        return showPrintIcon;
    }

    public void setShowPrintIcon(boolean showPrintIcon) {
        this.showPrintIcon = showPrintIcon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderDtlid() {
        return OrderDtlid;
    }

    public void setOrderDtlid(String orderDtlid) {
        OrderDtlid = orderDtlid;
    }
}
