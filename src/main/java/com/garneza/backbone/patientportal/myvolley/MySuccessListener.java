/*
 * Callback for a delivered response, with a flag saying whether the response is the raw body
 * string.
 */
package com.garneza.backbone.patientportal.myvolley;

public interface MySuccessListener<T> {

    void notifyMyObserversSuccessResponse(T response,boolean israwresp);
}
