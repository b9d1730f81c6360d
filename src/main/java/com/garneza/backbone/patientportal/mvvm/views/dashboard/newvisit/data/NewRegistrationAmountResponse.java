/*
 * Mutable holder for one priced service: its amount, header and service ids, and name.
 * FormatBillDetailAndCharges reads the id and amount getters to build a bill entry.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data;

public class NewRegistrationAmountResponse {

    /**
     * Boxed Float, so it may be null. When concatenated it prints with a decimal point, for
     * example 250.0.
     */
    private Float ServiceAmount;

    /**
     * HeaderId and ServiceId become the first two "~" fields of a formatted bill entry.
     */
    private Integer HeaderId;
    private Integer ServiceId;
    private String ServiceName;

    public Float getServiceAmount() {
        return ServiceAmount;
    }

    public Integer getHeaderId() {
        return HeaderId;
    }

    public Integer getServiceId() {
        return ServiceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceAmount(Float serviceAmount) {
        ServiceAmount = serviceAmount;
    }
    public void setHeaderId(Integer headerId) {
        HeaderId = headerId;
    }
    public void setServiceId(Integer serviceId) {
        ServiceId = serviceId;
    }
    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }
}
