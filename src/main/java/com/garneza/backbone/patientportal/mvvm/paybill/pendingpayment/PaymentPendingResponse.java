/*
 * Carries the outcome of fetching pending bills, as an error message plus the list of bills, read
 * and written through plain accessors with no checks.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment;

import java.util.List;

public class PaymentPendingResponse {
    /**
     * The fields are package-private, so code in this package can also read or overwrite them
     * directly, bypassing the accessors.
     */
    String error;
    List<PaymentPendingBillsModel> paymentPendingBillsModelList;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<PaymentPendingBillsModel> getPaymentPendingBillsModelList() {
        return paymentPendingBillsModelList;
    }

    public void setPaymentPendingBillsModelList(List<PaymentPendingBillsModel> paymentPendingBillsModelList) {
        this.paymentPendingBillsModelList = paymentPendingBillsModelList;
    }
}
