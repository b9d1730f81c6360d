/*
 * Fetches medical record data with Volley POST requests and hands each result back through a
 * live-data holder that the caller observes. Each public method creates a fresh holder and marks
 * it loading. It builds a success listener and an error listener that write into that holder,
 * queues a custom request on the shared singleton queue, and returns the holder before any
 * response arrives. The two download methods fill a StateLiveData and pick their URL with a byte
 * constant. The list method fills a MutableLiveData of Resource and uses the dataset URL.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class MRDWebServiceRepository extends BaseWebServiceRepository {


    /**
     * Used both as the log tag and as the tag the request is queued under.
     */
    private String TAG = MRDWebServiceRepository.class.getSimpleName();

    /**
     * Passed to getMRDDownloadUrl to pick the endpoint: the discharge download passes this value
     * and the scan download passes SCAN_DETAIL.
     */
    public static final byte DISCHARGE_DETAIL = 1;
    public static final byte SCAN_DETAIL = 2;

    /**
     * Kept for the CompanyUtils and MyVolleySingleton lookups, which both take the application.
     */
    private Application application;


    /**
     * Package-private, so only classes in this package can create the repository.
     */
    MRDWebServiceRepository(Application application) {

        super(application);
        this.application = application;
    }


    /**
     * Returns at once in the loading state, and the response arrives later through the listeners.
     * Only IPID is posted, with no connection, query or company keys, unlike the other two
     * methods.
     */
    public StateLiveData<String> DownloadMRD_Discharge(String IPID) {
        StateLiveData<String> stringStateLiveData = new StateLiveData<>();
        stringStateLiveData.postLoading();

        final String METHOD = "DownloadMRD";
        introFunction(TAG, METHOD);

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, METHOD, responseClass);
                // On success the value is set and then completion is posted, while the error path
                // below posts only the error and no completion.
                stringStateLiveData.setSuccess(responseClass);
                stringStateLiveData.postComplete();
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, METHOD);
                // The Volley error is turned into a user-readable message and wrapped in a
                // Throwable for observers.
                stringStateLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };


        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getMRDDownloadUrl(DISCHARGE_DETAIL), mySuccessListener, errorListener) {

            @Override
            public Priority getPriority() {
                // Volley takes higher-priority requests off the queue first, so these downloads go
                // ahead of normal-priority ones such as getMRDList.
                return Request.Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("IPID", IPID);

                // The URL is rebuilt here only for logging, and the same constant gives the same
                // URL as the request.
                showParams(TAG, METHOD, params,  getMRDDownloadUrl(DISCHARGE_DETAIL));

                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return stringStateLiveData;
    }


    /**
     * Sends the scan note id inside a stored-procedure call passed as query text, together with
     * the connection string and company id.
     */
    public StateLiveData<String> DownloadMRD_SCANDETAIL(String scanNoteDetailId) {
        StateLiveData<String> stringStateLiveData = new StateLiveData<>();
        stringStateLiveData.postLoading();

        final String METHOD = "DownloadMRD_SCANDETAIL";
        introFunction(TAG, METHOD);

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, METHOD, responseClass);
                stringStateLiveData.setSuccess(responseClass);
                stringStateLiveData.postComplete();
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, METHOD);
                stringStateLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };


        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getMRDDownloadUrl(SCAN_DETAIL), mySuccessListener, errorListener) {

            @Override
            public Priority getPriority() {
                return Request.Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // quotes are doubled so the id cannot break out of the SQL string literal
                String safeId = String.valueOf(scanNoteDetailId).replace("'", "''");
                // For example, an id of ab'c is sent as @ESNDGUID='ab''c'. A null id becomes the
                // text null through String.valueOf.
                params.put(getKeyForQuery(), "exec Ward_PatReport @opt=4,@ESNDGUID='" + safeId + "'");

                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, METHOD, params,  getMRDDownloadUrl(SCAN_DETAIL));


                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return stringStateLiveData;
    }


    /**
     * setValue needs the main thread, since LiveData throws otherwise, so callers must invoke this
     * from it. The listeners below also use setValue.
     */
    public MutableLiveData<Resource<String>> getMRDList() {

        MutableLiveData<Resource<String>> mrdResponse = new MutableLiveData<>();
        mrdResponse.setValue(Resource.loading(null));

        final String METHOD = "getMRDList";


        introFunction(TAG, METHOD);


        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, METHOD, responseClass);
                mrdResponse.setValue(Resource.success(responseClass));
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, METHOD);
                // The error Resource carries the readable message, with an empty string as its
                // data.
                mrdResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error), ""));
            }
        };


        // There is no getPriority override here, so this request keeps Volley's default normal
        // priority.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBB_CONSTR());
                // The patient id is read from the static getter at the moment the parameters are
                // built, not when getMRDList is called. Its quotes are doubled the same way as in
                // the scan download.
                params.put(getKeyForQuery(),  "EXEC Ward_PatReport @Pat_id='" + String.valueOf(AllFunctions_Activity.getPatID()).replace("'", "''") + "'");
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, METHOD, params, getDataSetApiURL());

                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        // Returned while still holding the loading Resource, and the listeners replace that value
        // later.
        return mrdResponse;

    }
}
