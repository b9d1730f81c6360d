/*
 * Sends a sign-up request to the server and reports the outcome through a
 * MyGeneralApiResponseListener. registerUser builds a POST request whose params are a
 * User_loginregister stored-procedure query plus a connection value, then queues it. Volley then
 * calls either the success listener or the error listener, and each ends in one listener call:
 * onResponseGot with the raw text when isResponseNotNull accepts it, onFailureResponse otherwise.
 */
package com.garneza.backbone.patientportal.mvvm.views.login_Activity;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;

import java.util.HashMap;
import java.util.Map;

public class SignUpWebServiceRepository extends BaseWebServiceRepository {

    /**
     * Used as the log tag and as the Volley queue tag, so this repository's requests can be
     * cancelled together by that tag.
     */
    private String TAG = SignUpWebServiceRepository.class.getSimpleName();
    private Application application;

    public SignUpWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Registers a new account through the local dataset endpoint; the listener gets the raw JSON
     * array (the new user row, or a row with status and result when it is refused).
     */
    public void registerUser(String displayName, String userName, String mobile, String email, String password, MyGeneralApiResponseListener<String> responseListener) {
        introFunction(TAG, "registerUser");
        MySuccessListener<String> successListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                showResponse(TAG, "registerUser", response);
                // onResponseGot is only reached with text that passed this check; anything else
                // becomes the generic something-went-wrong message.
                if (isResponseNotNull(response)) {
                    responseListener.onResponseGot(response);
                } else {
                    responseListener.onFailureResponse(getSomethingWentWrong());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "registerUser");
                // Network, timeout and HTTP errors all reach the caller as a readable message
                // built from the Volley error, not as the exception itself.
                responseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };
        MyVolleyCustomRequest<String> customRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Runs when the request asks for its params, not when registerUser is called; the
                // map always holds exactly two entries, the query and the connection value.
                Map<String, String> map = new HashMap<>();
                // Each argument becomes one key and value pair of the query; the mobile number
                // goes through setMobile rather than a custom key.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setCustomKeyValue("@opt=", "1")
                        .setCustomKeyValue("@dispname=", displayName)
                        .setCustomKeyValue("@login=", userName)
                        .setMobile(mobile)
                        .setCustomKeyValue("@email=", email)
                        .setCustomKeyValue("@password=", password)
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                map.put(getKeyForConnection(), getBBOnline());
                showParams(TAG, "registerUser", null, getDataONEOrLocalSetApiURL());
                return map;
            }
        };
        // Queuing is the last step and runs asynchronously, so registerUser returns at once and
        // results come only through the listener.
        MyVolleySingleton.getInstance(application).addToRequestQueue(customRequest, TAG);
    }
}
