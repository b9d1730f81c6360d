/*
 * Fetches a patient's recently visited doctors with a Volley POST that carries a
 * User_loginregister stored-procedure query over the BBOnline connection. Progress is reported
 * through one StateLiveData field that every call shares and returns. Loading is posted before the
 * request is queued, then either success followed by complete, or an error. A null response counts
 * as an error, while an empty list counts as success.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import static com.garneza.backbone.patientportal.utils.MyQuery.STORED_PROCEDURE.User_loginregister;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery.MyQueryBuilder;
import com.garneza.backbone.patientportal.utils.MyQuery.QUERY_OPTIONS;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentVisitedDoctorsWebServiceWebServiceRepository extends BaseWebServiceRepository {
    private String TAG = RecentVisitedDoctorsWebServiceWebServiceRepository.class.getSimpleName();

    private Application application;
    /**
     * Shared across calls, so overlapping requests write their states into the same LiveData.
     */
    StateLiveData<List<RecentDoctorsListResponse>> recentDoctorsListResponseMutableLiveData = new StateLiveData<>();

    public RecentVisitedDoctorsWebServiceWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }


    public StateLiveData<List<RecentDoctorsListResponse>> getRecentVisitedDoctorsFromWebService(final String patientRegNo) {
        MyLog.i(TAG, "API CALL getRecentVisitedDoctorsFromWebService ▼ ▼ ▼");


        // Posted before queuing so that observers see loading before any result.
        recentDoctorsListResponseMutableLiveData.postLoading();
        MySuccessListener<List<RecentDoctorsListResponse>> recentDoctorsListResponseMySuccessListener = new MySuccessListener<List<RecentDoctorsListResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<RecentDoctorsListResponse> responseClass, boolean shouldDisplayRawResponse) {

                showResponse(TAG, "getRecentVisitedDoctorsFromWebService", responseClass);
                if (responseClass != null) {
                    // Volley delivers listener callbacks on the main thread by default, which is
                    // where a direct set is allowed.
                    recentDoctorsListResponseMutableLiveData.setSuccess(responseClass);
                    recentDoctorsListResponseMutableLiveData.postComplete();
                } else {
                    // A null body is reported as an error with the text "Empty Response"; an empty
                    // list takes the success branch instead.
                    recentDoctorsListResponseMutableLiveData.postError(new Throwable("Empty Response"));
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getRecentVisitedDoctorsFromWebService");
                // The raw error is logged first, then observers get a user-readable message rather
                // than the Volley text.
                recentDoctorsListResponseMutableLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };
        // Guava's TypeToken captures the generic list type, so the response can be converted into
        // a list of RecentDoctorsListResponse.
        Type responeType = new TypeToken<List<RecentDoctorsListResponse>>() {
        }.getType();

        final MyVolleyCustomRequest<List<RecentDoctorsListResponse>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<RecentDoctorsListResponse>>(Request.Method.POST, getDataONEOrLocalSetApiURL(), recentDoctorsListResponseMySuccessListener, errorListener, responeType, false, false) {

            @Override
            public Priority getPriority() {
                // Volley's queue dispatches higher-priority requests first, so this request goes
                // ahead of normal-priority ones.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                MyQueryBuilder myQueryBuilder = new MyQueryBuilder(User_loginregister)
                        .setOption(QUERY_OPTIONS.GET_RECENT_DOCTORS)
                        .setiPat_id(patientRegNo);

                String myQuery = myQueryBuilder.buildQuery();


                // Only the connection and query entries are sent; unlike the payment requests, no
                // company id is included.
                params.put(getKeyForConnection(), getBBOnline());
                params.put(getKeyForQuery(), myQuery);
                // Logs the parameters and target URL for each request build.
                showParams(TAG, "getRecentVisitedDoctorsFromWebService", params, getDataONEOrLocalSetApiURL());
                return params;
            }
        };


        // Queued under TAG so that tag-based cancellation can reach this request.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return recentDoctorsListResponseMutableLiveData;
    }

}
