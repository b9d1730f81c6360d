/*
 * Fetches the department list from a web service through Volley and reports the outcome through a
 * new MutableLiveData for each call. getDepartmentListFromApi builds a POST request to the
 * data-set URL whose form parameters carry a query string, a connection value and the company id.
 * It queues the request under this class's TAG and returns the LiveData at once. Later, the
 * success or error listener sets an ApiResponse wrapping either the parsed list or the error.
 * cancelAllRequests drops the pending requests queued under that same tag.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.response.DepartmentListCacheResponse;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDepartmentWebServiceWebServiceRepository extends BaseWebServiceRepository {

    private String TAG = MyDepartmentWebServiceWebServiceRepository.class.getSimpleName();
    private Application application;

    public MyDepartmentWebServiceWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * The returned LiveData starts empty and gets a value only when the request completes, so
     * callers must observe it rather than read it right away.
     */
    public MutableLiveData<ApiResponse<DepartmentListCacheResponse>> getDepartmentListFromApi() {
        MyLog.d(TAG, "getDepartmentListFromapi");
        MutableLiveData<ApiResponse<DepartmentListCacheResponse>> responseMutableLiveData = new MutableLiveData<>();
        DepartmentListCacheResponse departmentListCacheResponse = new DepartmentListCacheResponse();

        MySuccessListener<List<DepartmentListResponse>> departmentListResponseMySuccessListener = new MySuccessListener<List<DepartmentListResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<DepartmentListResponse> departmentListResponses, boolean rawResponse) {
                MyLog.d(TAG, "Response:getDepartmentListFromApi");
                // A null parsed list sets no value at all, so observers of this call never receive
                // either a success or an error.
                if (departmentListResponses != null) {
                    departmentListCacheResponse.setDepartmentListResponse(departmentListResponses);
                    responseMutableLiveData.setValue(new ApiResponse<DepartmentListCacheResponse>().create(departmentListCacheResponse));
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.e(TAG, "Response:getDepartmentListFromApi error response:" + error.getMessage());
                responseMutableLiveData.setValue(new ApiResponse<DepartmentListCacheResponse>().create(error,application));
            }
        };

        // Guava's TypeToken keeps the full generic type List<DepartmentListResponse> at runtime,
        // which a plain class literal cannot express, and the request is given this type for the
        // expected body.
        Type listTypeDoctorsList = new TypeToken<List<DepartmentListResponse>>() {
        }.getType();

        // POST_METHOD and getDataSetApiURL come from the base repository; the same URL is also
        // passed to showParams below for logging.
        MyVolleyCustomRequest<List<DepartmentListResponse>> departmentRequest = new MyVolleyCustomRequest<List<DepartmentListResponse>>(POST_METHOD, getDataSetApiURL(), departmentListResponseMySuccessListener, errorListener, listTypeDoctorsList, false, false) {

            @Override
            public Request.Priority getPriority() {
                // LOW priority lets Volley dispatch higher-priority requests waiting in the queue
                // ahead of this one.
                return Request.Priority.LOW;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Whatever the superclass returns is discarded, so only the map built below is
                // sent as the form body.
                super.getParams();
                Map<String, String> params = new HashMap<>();

                // The query text is sent unchanged as a form parameter under the key from
                // getKeyForQuery.
                String s_Query = "exec FOOnline_LoadCombos @opt=58";

                params.put(getKeyForQuery(), s_Query);
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "getDepartmentListFromApi", params, getDataSetApiURL());
                return params;
            }

        };
        // The tag is what cancelAllRequests matches on; since TAG is the class name for every
        // instance, cancelling from one instance also cancels requests queued by any other
        // instance of this class.
        MyVolleySingleton.getInstance(application).addToRequestQueue(departmentRequest, TAG);
        return responseMutableLiveData;
    }


    public void cancelAllRequests(){
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }
}
