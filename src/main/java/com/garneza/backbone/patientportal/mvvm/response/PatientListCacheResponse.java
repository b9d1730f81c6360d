/*
 * Carries a list of MyPatientListResponse entries alongside an ApiResponse error wrapper. It is
 * identical in members to PatientListUnverifiedCacheResponse.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;

import java.util.List;

public class PatientListCacheResponse {

    /**
     * No member of this class assigns or reads this field.
     */
    private String error;

    private ApiResponse<MyPatientListResponse> errorResponse;

    /**
     * Stores the wrapper in errorResponse, despite the name referring to the String field error.
     */
    public void setError(ApiResponse<MyPatientListResponse> errorResponse) {
        this.errorResponse = errorResponse;
    }

    public List<MyPatientListResponse> getMyPatientListResponseListResposne() {
        return myPatientListResponseListResposne;
    }

    public void setMyPatientListResponseListResposne(List<MyPatientListResponse> myPatientListResponseListResposne) {
        this.myPatientListResponseListResposne = myPatientListResponseListResposne;
    }

    /**
     * Declared after its accessors; Java field order has no effect on them.
     */
    private List<MyPatientListResponse> myPatientListResponseListResposne;

}
