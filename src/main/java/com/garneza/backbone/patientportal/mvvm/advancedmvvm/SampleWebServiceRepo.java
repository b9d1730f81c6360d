/*
 * Sends one POST through the shared Volley singleton and returns a MutableLiveData that starts
 * empty and later receives either a success or an error ApiResponse wrapping a MyResponseClass.
 * Both listeners write into the same MyResponseClass instance before publishing. The LiveData is
 * returned before the request finishes, so callers must observe it rather than read its value
 * right away.
 */
package com.garneza.backbone.patientportal.mvvm.advancedmvvm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.List;

public class SampleWebServiceRepo {
    private Application application;

    public SampleWebServiceRepo(Application application) {
        this.application=application;
    }

    /**
     * REQUEST_TAG is forwarded with the request to the singleton's queue.
     */
    public MutableLiveData<ApiResponse<MyResponseClass>> getAllList(String REQUEST_TAG,String params) {
        MutableLiveData<ApiResponse<MyResponseClass>> listMutableLiveData = new MutableLiveData<>();
        MyResponseClass myResponseClass = new MyResponseClass();
        MySuccessListener<List<String>> mySuccessListener = new MySuccessListener<List<String>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<String> responseClass, boolean isRawResponse) {
                myResponseClass.setMyResponseList(responseClass);
                ApiResponse<MyResponseClass> apiResponse = new ApiResponse<>();
                apiResponse = apiResponse.create(myResponseClass);
                // setValue is allowed here because Volley delivers listener callbacks on the main
                // thread.
                listMutableLiveData.setValue(apiResponse);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //create the Api Response of Error
                ApiResponse<MyResponseClass> apiResponse = new ApiResponse<>();
                // Passing the Application lets ResponseHelpers build a user-readable message for
                // this error.
                apiResponse = apiResponse.create(error, application);
                myResponseClass.setError(apiResponse);
                listMutableLiveData.setValue(apiResponse);
            }
        };

        MyVolleyCustomRequest<List<String>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<String>>(Request.Method.POST,
                "http://testurl",
                mySuccessListener,
                errorListener);

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,REQUEST_TAG);
        return listMutableLiveData;
    }
}
