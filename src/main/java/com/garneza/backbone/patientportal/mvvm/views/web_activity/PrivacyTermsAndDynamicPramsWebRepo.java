/*
 * Fetches the dynamic parameter string from the server with Volley and hands it to the local
 * repository for storage. loadDynamicURLs queues a low-priority GET. On success, the base class
 * helper removes double quotes from the body, PrivacyAndTermsLocalRepo parses and stores it, and
 * the same string is set on the returned MutableLiveData. On error the base class handler runs and
 * the returned LiveData never receives a value.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

public class PrivacyTermsAndDynamicPramsWebRepo extends BaseWebServiceRepository {


    private String TAG = PrivacyTermsAndDynamicPramsWebRepo.class.getSimpleName();

    private Application application;

    private PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo;


    public PrivacyTermsAndDynamicPramsWebRepo(Application application) {
        super(application);
        this.application = application;

        // This instance builds its own local repository. The stored rows, not this object, are
        // what the ViewModel's LiveData sees.
        privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(application);


    }


    public MutableLiveData<String> loadDynamicURLs() {

        introFunction(TAG, "loadDynamicURLs");
        MutableLiveData<String> dynamicUrlResponse = new MutableLiveData<>();


        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "loadDynamicURLs", responseClass);

                String s = removeDoubleQuotesFromString(responseClass);


                privacyAndTermsLocalRepo.insertDynamicParams(s);


                // setValue must run on the main thread, so this relies on the success listener
                // being called there. Calling it from another thread would throw.
                dynamicUrlResponse.setValue(s);


            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "loadDynamicURLs");
            }
        };


        String url = getPrivacyAndTermsURLHelper();

        MyLog.i(TAG, "loadDynamicURLs:" + url);

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.GET, url, mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);


        return dynamicUrlResponse;
    }


}
