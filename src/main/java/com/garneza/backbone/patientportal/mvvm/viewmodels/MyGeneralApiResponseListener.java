/*
 * Callback for an asynchronous API call: onResponseGot receives the result of type T, and
 * onFailureResponse receives an error message.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

public interface MyGeneralApiResponseListener<T> {
    public void onResponseGot(T t);

    public void onFailureResponse(String errorMessage);
}
