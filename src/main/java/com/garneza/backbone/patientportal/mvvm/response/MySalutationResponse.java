/*
 * Carries a list of MySalutation entries alongside an ApiResponse error wrapper. It offers a
 * getter and setter for the list, and a setter for the wrapper.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;

import java.util.List;

public class MySalutationResponse {

    private List<MySalutation> salutationListResposne;

    public List<MySalutation> getSalutationListResposne() {
        return salutationListResposne;
    }

    public void setSalutationListResposne(List<MySalutation> salutationListResposne) {
        this.salutationListResposne = salutationListResposne;
    }

    /**
     * Written only through setError; no getter exposes it.
     */
    private ApiResponse<MySalutation> errorResponse;

    private String error;

    /**
     * Assigns errorResponse only; the String error field stays null.
     */
    public void setError(ApiResponse<MySalutation> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
