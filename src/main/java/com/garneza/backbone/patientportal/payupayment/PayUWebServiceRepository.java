/*
 * Posts a piped hash string to the server's PayU hash endpoint through Volley and reports the
 * outcome through LiveData. getPayUHash builds the URL from two string resources, sends the data
 * as one form field, and returns the LiveData before the request finishes. Later, one of two
 * listeners sets it: a success holding the response with double quotes removed, or an error
 * holding a user-readable message. The stored application is used to resolve the resources and the
 * error text.
 */
package com.garneza.backbone.patientportal.payupayment;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.core.R;
import com.garneza.backbone.patientportal.myvolley.GlobalVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.Resource;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;

import java.util.HashMap;
import java.util.Map;

public class PayUWebServiceRepository {

    private String TAG = PayUWebServiceRepository.class.getSimpleName();
    private Application application;

    public PayUWebServiceRepository(Application application) {
        this.application = application;
    }

    private String getPayUHashGenerator() {
        // The two resource values are joined with no separator, so together they must form the
        // full endpoint URL.
        return application.getString(R.string.baseURL_new) + application.getString(R.string.payu_hash_generator);
    }

    public MutableLiveData<Resource<String>> getPayUHash(final String concatPipedString) {
        // Created per call and returned at once; it stays without a value until one of the
        // listeners below sets it.
        final MutableLiveData<Resource<String>> paymentHashResponse = new MutableLiveData<>();
        MyLog.i(TAG, "getPayUHash:Start");
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "getPayUHash:onResponse:" + response);
                // Removing double quotes turns a reply that arrives as a quoted string into the
                // bare hash value that is sent to observers.
                String removedDoubleQuotesHashResponse = ResponseHelpers.removeDoubleQuotesFromString(response);
                MyLog.i(TAG, "getPayUHash:onResponse:" + removedDoubleQuotesHashResponse);
                paymentHashResponse.setValue(Resource.success(removedDoubleQuotesHashResponse));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.e(TAG, "getPayUHash:Error:" + ResponseHelpers.getVolleyErrorStringUserReadable(error, application));
                // The error Resource carries the readable message and an empty string as its data.
                paymentHashResponse.setValue(Resource.error(ResponseHelpers.getVolleyErrorStringUserReadable(error, application), ""));
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPayUHashGenerator(), responseListener, errorListener) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("HashData", concatPipedString);
                MyLog.i(TAG, "getPayUHash:Request:" + map.toString());
                return map;
            }
        };

        // Adding to the shared request queue is asynchronous; the response or error listener runs
        // later.
        GlobalVolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        return paymentHashResponse;
    }
}
