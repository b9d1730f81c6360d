/*
 * Fetches hospital contacts from the web service as a POST through a shared Volley queue and
 * exposes the outcome as LiveData of ApiResponse. The request body carries a fixed query text plus
 * connection and company values, under parameter names from the BaseWebServiceRepository helpers.
 * A success body is parsed as a JSON array on a background executor and posted back; a network
 * error is wrapped at once. Each call creates a fresh LiveData and a fresh request.
 */
package com.garneza.backbone.patientportal.call_activity;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallHospitalRepository extends BaseWebServiceRepository {
    private String TAG = CallHospitalRepository.class.getSimpleName();
    private Application application;

    protected CallHospitalRepository(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Returns the LiveData at once, still empty. It later receives the parsed list, an empty list
     * on bad JSON, or an error response, depending on which listener runs.
     */
    public MutableLiveData<ApiResponse<List<CallListView>>> get_ContactDetails() {
        String API_NAME = "get_ContactDetails";
        introFunction(TAG, API_NAME);
        MutableLiveData<ApiResponse<List<CallListView>>> mutableLiveDataResponse = new MutableLiveData<>();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, API_NAME, responseClass);

                // Parsing runs on a background executor rather than the thread that delivered the
                // response, which is why results go out with postValue.
                AppExecutors.getInstance().getOtherBackgroundOperationsExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            List<CallListView> callListViewList = new ArrayList<>();

                            JSONArray jsonArray = new JSONArray(responseClass);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject oneElement = jsonArray.getJSONObject(i);

                                CallListView callListView = new CallListView();

                                // Missing keys fall back to defaults: an element
                                // {"ContactNo":"123"} yields ContactNo "123", DisName "N/A" and
                                // EmrgcyNo "". id is never set, so it stays null and binds as NULL
                                // when stored.
                                callListView.ContactNo = oneElement.optString("ContactNo", "");
                                callListView.DisName   = oneElement.optString("DisName", "N/A");
                                callListView.EmrgcyNo  = oneElement.optString("EmrgcyNo", "");

                                callListViewList.add(callListView);
                            }

                            mutableLiveDataResponse.postValue(new ApiResponse<List<CallListView>>().create(callListViewList));

                        } catch (JSONException e) {
                            MyLog.e(TAG, API_NAME + ":JSONException:" + e.getMessage());
                            // A body that is not a JSON array of objects reaches observers as a
                            // successful empty list, not as an error.
                            mutableLiveDataResponse.postValue(new ApiResponse<List<CallListView>>().create(new ArrayList<CallListView>()));
                        }
                    }
                });

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, API_NAME);
                // setValue must run on the main thread, unlike the postValue used by the
                // background parser.
                mutableLiveDataResponse.setValue(new ApiResponse<List<CallListView>>().create(error, application));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(),
                mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The query text is fixed. Only the connection value and the company id come from
                // runtime state.
                params.put(getKeyForQuery(), "exec SP_Hospital_MobileApp @opt=5");
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, API_NAME, params, getDataSetApiURL());
                return params;
            }
        };

        // Tagging with TAG groups this request under the repository's class name in the shared
        // queue.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return mutableLiveDataResponse;
    }
}
