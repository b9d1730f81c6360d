/*
 * Issues a GET for a lab result's HTML by request number and returns LiveData that later receives
 * the response body. Each call makes its own request and its own LiveData. On error the failure is
 * only logged and the LiveData is never set, so observers keep waiting without a value.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.results;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

public class ResultsWebServiceRepository extends BaseWebServiceRepository {

    private String TAG = ResultsWebServiceRepository.class.getSimpleName();
    private Application application;

    public ResultsWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Returns the LiveData at once, still empty, so callers must observe it rather than read its
     * value.
     */
    public MutableLiveData<String> getResultsHtmlContent(String requestNumber) {
        MutableLiveData<String> responseHtml = new MutableLiveData<String>();
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "getResultsHtmlContent", responseClass);
                responseHtml.setValue(responseClass);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorx) {
                // Nothing is published on failure, so the dialog keeps showing its loading state
                // for lab results.
                handleVolleyError(errorx, TAG, "ResultsWebServiceRepository");
            }
        };
        // The request number is sent as the strQuery parameter; for example "R1" gives "<lab
        // details URL>?strQuery=R1".
        String getReqURL = getLabDetailsApiURL() + "?strQuery=" + requestNumber;
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.GET, getReqURL,
                mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley dispatch this request ahead of lower-priority requests
                // waiting in the queue.
                return Priority.IMMEDIATE;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return responseHtml;
    }
}
