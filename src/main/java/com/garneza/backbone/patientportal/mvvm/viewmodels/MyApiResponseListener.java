/*
 * Callback contract reporting a failed request by id or a duplicate-check result.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

public interface MyApiResponseListener {
    
    void onFailiureResponse( String requestId);
    
    void onResponseGotForDuplicate(boolean isDuplicate);
    
    
}
