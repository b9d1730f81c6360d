/*
 * Carries the outcome of the sample list request: the success listener stores the returned
 * strings, the error listener stores the error ApiResponse, and no getter reads that error back.
 */
package com.garneza.backbone.patientportal.mvvm.advancedmvvm;

import java.util.List;

public class MyResponseClass {
    private ApiResponse<MyResponseClass> errorResponse;
    private List<String> myResponseList;
    private String error;

    public List<String> getMyResponseList() {
        return myResponseList;
    }

    public void setMyResponseList(List<String> myResponseList) {
        this.myResponseList = myResponseList;
    }


    public void setError(ApiResponse<MyResponseClass> errorResponse) {
        this.errorResponse = errorResponse;
    }
}
