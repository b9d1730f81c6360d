/*
 * Holds a request number, an order detail identifier and a result-type code as a mutable bean,
 * with one getter and one setter per field and no checks or derived values.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model;

public class BackwardCompabilityModel {

    private String requestNumber;
    private String iEmr_Order_dtl_id;
    /**
     * Reads as 0, the byte default, until setTypeOfResults is called.
     */
    private byte typeOfResults;

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public String getiEmr_Order_dtl_id() {
        return iEmr_Order_dtl_id;
    }

    public void setiEmr_Order_dtl_id(String iEmr_Order_dtl_id) {
        this.iEmr_Order_dtl_id = iEmr_Order_dtl_id;
    }

    public byte getTypeOfResults() {
        return typeOfResults;
    }

    public void setTypeOfResults(byte typeOfResults) {
        this.typeOfResults = typeOfResults;
    }
}
