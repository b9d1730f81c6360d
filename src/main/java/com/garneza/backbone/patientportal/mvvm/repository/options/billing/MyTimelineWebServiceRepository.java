/*
 * Requests a patient's timeline from the dataset API and reports progress through a StateLiveData
 * that is returned at once, before any response arrives. The returned object starts in the loading
 * state; the success listener publishes the list and caches it through MyTimelineLocalRepository,
 * and the error listener publishes a readable error. Each call creates a fresh StateLiveData, so
 * an observer only sees results for the call whose return value it watches. Parameters are
 * assembled in getParams from the billing connection string, a timeline query for the given
 * patient and the selected user's company id.
 */
package com.garneza.backbone.patientportal.mvvm.repository.options.billing;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTimelineWebServiceRepository extends BaseWebServiceRepository {

    private MyTimelineLocalRepository myTimelineLocalRepository;
    private String TAG = MyTimelineWebServiceRepository.class.getSimpleName();
    private Application application;

    public MyTimelineWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        myTimelineLocalRepository = new MyTimelineLocalRepository(application);
    }


    public StateLiveData<List<MyTimeline>> getMyTimelineFromWebService(String Patid) {

        StateLiveData<List<MyTimeline>> timelineListMutableLiveData = new StateLiveData<>();
        // The state is loading from the start and stays so until one of the listeners replaces it.
        timelineListMutableLiveData.postLoading();

        MySuccessListener<List<MyTimeline>> listMySuccessListener = new MySuccessListener<List<MyTimeline>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<MyTimeline> responseClass, boolean isRawResponse) {

                if (responseClass != null) {

                    showResponse(TAG, "getMyTimelineFromWebService", responseClass);

                    // The success value is set before the database insert is queued. Because the
                    // insert runs on the executor, postComplete can be delivered before the rows
                    // are actually written.
                    timelineListMutableLiveData.setSuccess(responseClass);

                    myTimelineLocalRepository.insertTimelineIntoDb(responseClass);

                    timelineListMutableLiveData.postComplete();

                } else {
                    // A null response becomes an empty successful list. In this branch nothing is
                    // cached and postComplete is not sent.
                    timelineListMutableLiveData.setSuccess(new ArrayList<>());
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getMyTimelineFromWebService");

                // The readable message is wrapped in a Throwable because postError takes a
                // Throwable.
                Throwable throwable = new Throwable(getVolleyErrorStringUserReadable(error));
                timelineListMutableLiveData.postError(throwable);

            }
        };


        Type typeOfResponse = new TypeToken<List<MyTimeline>>() {
        }.getType();


        MyVolleyCustomRequest<List<MyTimeline>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<MyTimeline>>(Request.Method.POST, getDataSetApiURL(), listMySuccessListener, errorListener, typeOfResponse) {
            @Override
            public Priority getPriority() {
                // HIGH is one step below the IMMEDIATE used for hospital contacts.
                return Priority.HIGH;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();

                MyQuery.MyQueryBuilder builder = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.Astil_Patient_portal_New);
                builder.setOption(MyQuery.QUERY_OPTIONS.SHOW_TIMELINE);
                // Patid is read from the enclosing method's parameter at the moment Volley builds
                // the body.
                builder.setCustomKeyValue("@Patid=", Patid);
                String query = builder.buildQuery();

                // The billing connection string selects which database the stored procedure runs
                // against.
                param.put(getKeyForConnection(), getBILL_CONSTR());

                param.put(getKeyForQuery(), query);
                // The company is taken from the selected user, not the plain company id.
                param.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyIdForSelectedUser());

                showParams(TAG, "getMyTimelineFromWebService", param, getDataSetApiURL());

                return param;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        // This returns while the request is still queued; results arrive later through the
        // listeners.
        return timelineListMutableLiveData;

    }

}
