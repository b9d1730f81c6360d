/*
 * Carries a list of basic patient details alongside an ApiResponse error wrapper. It offers a
 * getter and setter for the list, and a setter that stores the wrapper.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;

import java.util.List;

public class BasicPatientDetailsResponse {

    private List<BasicPatientDetails> basicPatientDetailsResponse;

    public List<BasicPatientDetails> getBasicPatientDetailsResponse() {
        return basicPatientDetailsResponse;
    }

    public void setBasicPatientDetailsResponse(List<BasicPatientDetails> basicPatientDetailsResponse) {
        this.basicPatientDetailsResponse = basicPatientDetailsResponse;
    }

    /**
     * Only setError writes this, and nothing in this class reads it back.
     */
    private ApiResponse<BasicPatientDetails> errorResponse;

    private String error;

    /**
     * Stores the wrapper in errorResponse. The String field error stays untouched, so it remains
     * null.
     */
    public void setError(ApiResponse<BasicPatientDetails> errorResponse) {
        this.errorResponse = errorResponse;
    }


}
