/*
 * Posts requests for forgotten passwords and user names through the shared Volley queue. Both
 * public methods build a one-entry parameter map and hand it to post. post logs the call, wraps
 * the caller's listener in Volley success and error listeners, and queues a custom POST request
 * tagged with this class's name. A completed request reaches the caller through one of the
 * listener's two callbacks: the response text on success, or a readable message when the response
 * is null or Volley reports an error.
 */
package com.garneza.backbone.patientportal.mvvm.views.forgot_Password;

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

import java.util.HashMap;
import java.util.Map;

public class ForgotWebServiceRepository extends BaseWebServiceRepository {

    /**
     * Also used as the request-queue tag, so every request from this class carries the same tag.
     */
    private String TAG = ForgotWebServiceRepository.class.getSimpleName();
    /**
     * Kept so that post can obtain the MySingleton queue with MyVolleySingleton.getInstance.
     */
    private Application application;

    public ForgotWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /** Asks the server to send a new password for the account named by a user name, e-mail or mobile. */
    public void sendForgotPassword(String userNameOrEmailOrMobile, MyGeneralApiResponseListener<String> responseListener) {
        Map<String, String> params = new HashMap<>();
        // The server key is "username" even when the value is an e-mail address or a mobile
        // number.
        params.put("username", userNameOrEmailOrMobile);
        post(getForgotPasswordApi(), params, "sendForgotPassword", responseListener);
    }

    /** Asks the server to send the user name; key is "email" or "mobile". */
    public void sendForgotUserName(String key, String value, MyGeneralApiResponseListener<String> responseListener) {
        Map<String, String> params = new HashMap<>();
        // Exactly one parameter is sent, and the caller's key becomes its name.
        params.put(key, value);
        post(getForgotUserNameApi(), params, "sendForgotUserName", responseListener);
    }

    /**
     * callingFunction is used only to label the log lines for this request.
     */
    private void post(String url, Map<String, String> params, String callingFunction, MyGeneralApiResponseListener<String> responseListener) {
        introFunction(TAG, callingFunction);
        MySuccessListener<String> successListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                showResponse(TAG, callingFunction, response);
                // A response that isResponseNotNull rejects is turned into onFailureResponse with
                // the generic message instead of being passed to the caller.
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
                handleVolleyError(error, TAG, callingFunction);
                responseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };
        MyVolleyCustomRequest<String> customRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                showParams(TAG, callingFunction, params, url);
                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(customRequest, TAG);
    }
}
