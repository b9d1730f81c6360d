/*
 * Carries a list of RelationshipType entries alongside an ApiResponse error wrapper. It offers a
 * getter and setter for the list, and a setter for the wrapper.
 */
package com.garneza.backbone.patientportal.mvvm.response;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;

import java.util.List;

public class RelationTypeResponse {

    private List<RelationshipType> relationshipTypeListResponse;

    public List<RelationshipType> getRelationshipTypeListResponse() {
        return relationshipTypeListResponse;
    }

    public void setRelationshipTypeListResponse(List<RelationshipType> relationshipTypeListResponse) {
        this.relationshipTypeListResponse = relationshipTypeListResponse;
    }

    /**
     * Written only through setError; no getter exposes it.
     */
    private ApiResponse<RelationshipType> errorResponse;

    private String error;

    /**
     * Assigns errorResponse only. The String error field is never set by this or any other member
     * here.
     */
    public void setError(ApiResponse<RelationshipType> errorResponse) {
        this.errorResponse = errorResponse;
    }

}
