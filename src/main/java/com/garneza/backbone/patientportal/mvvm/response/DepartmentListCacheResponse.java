/*
 * Carries a list of department entries alongside an ApiResponse error wrapper. It offers a getter
 * and setter for the list, and a setter for the wrapper.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

import java.util.List;

public class DepartmentListCacheResponse {
    private List<DepartmentListResponse> departmentListResponse;

    public List<DepartmentListResponse> getDepartmentListResponse() {
        return departmentListResponse;
    }

    public void setDepartmentListResponse(List<DepartmentListResponse> departmentListResponse) {
        this.departmentListResponse = departmentListResponse;
    }

    /**
     * Written only by setError; no getter exposes it.
     */
    private ApiResponse<DepartmentListResponse> errorResponse;

    private String error;

    /**
     * Assigns errorResponse only. The String error field is never set by this or any other member
     * here.
     */
    public void setError(ApiResponse<DepartmentListResponse> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
