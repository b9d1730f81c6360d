/*
 * Carries a list of MartialStatus entries alongside an ApiResponse error wrapper. It offers a
 * getter and setter for the list, and a setter for the wrapper.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;

import java.util.List;

public class MartialStatusResponse {

    private List<MartialStatus> martialStatusListResposne;

    public List<MartialStatus> getMartialStatusListResposne() {
        return martialStatusListResposne;
    }

    public void setMartialStatusListResposne(List<MartialStatus> martialStatusListResposne) {
        this.martialStatusListResposne = martialStatusListResposne;
    }

    /**
     * Written only through setError; no getter exposes it.
     */
    private ApiResponse<MartialStatus> errorResponse;

    private String error;

    /**
     * Assigns errorResponse only; the String error field stays null.
     */
    public void setError(ApiResponse<MartialStatus> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
