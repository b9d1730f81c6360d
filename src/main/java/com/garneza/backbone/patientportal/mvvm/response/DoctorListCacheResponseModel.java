/*
 * Carries a list of doctor entries and an ApiResponse error wrapper. Unlike the sibling response
 * classes, it exposes the wrapper through a getter and has two setters for it.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;

import java.util.List;

public class DoctorListCacheResponseModel {

    private List<DoctorsListResponse> doctorListListResposne;

    public ApiResponse<DoctorsListResponse> getErrorResponse() {
        return errorResponse;
    }

    public List<DoctorsListResponse> getDoctorListListResposne() {
        return doctorListListResposne;
    }

    public void setDoctorListListResposne(List<DoctorsListResponse> doctorListListResposne) {
        this.doctorListListResposne = doctorListListResposne;
    }

    public void setErrorResponse(ApiResponse<DoctorsListResponse> errorResponse) {
        this.errorResponse = errorResponse;
    }

    /**
     * Both setErrorResponse and setError write this field, so whichever is called last wins.
     */
    private ApiResponse<DoctorsListResponse> errorResponse;

    private String error;

    /**
     * Same effect as setErrorResponse. Unlike what its name suggests, it does not touch the String
     * error field.
     */
    public void setError(ApiResponse<DoctorsListResponse> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
