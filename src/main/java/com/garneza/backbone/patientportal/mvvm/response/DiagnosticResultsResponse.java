/*
 * Carries a list of result models alongside an ApiResponse error wrapper. It has the same shape
 * and element type as LabResultResponse.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;

import java.util.List;

public class DiagnosticResultsResponse {

    private List<NewAllResultsModel> allResultsListResposne;

    public List<NewAllResultsModel> getAllResultsListResposne() {
        return allResultsListResposne;
    }

    public void setAllResultsListResposne(List<NewAllResultsModel> allResultsListResposne) {
        this.allResultsListResposne = allResultsListResposne;
    }

    /**
     * Written only through setError; no getter exposes it.
     */
    private ApiResponse<NewAllResultsModel> errorResponse;

    private String error;

    /**
     * Assigns errorResponse only. The String error field is never set by this or any other member
     * here.
     */
    public void setError(ApiResponse<NewAllResultsModel> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
