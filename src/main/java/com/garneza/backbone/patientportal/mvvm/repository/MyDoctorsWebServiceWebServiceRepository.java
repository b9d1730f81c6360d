/*
 * Fetches doctor data from a dataset endpoint over Volley. getDoctorsListFromApi posts a
 * stored-procedure query and returns a MutableLiveData, which is filled later with either a
 * success ApiResponse holding the doctor list or an error ApiResponse. getDoctorContactInfo posts
 * a contact query for one doctor and hands the parsed list to MyDoctorsRepository for storage,
 * without returning it. Both requests go onto the shared MyVolleySingleton queue under this
 * class's TAG, so cancelAllRequests drops any that are still pending from either method.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.response.DoctorListCacheResponseModel;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDoctorsWebServiceWebServiceRepository extends BaseWebServiceRepository {
    /**
     * Serves both as the log tag and as the request-queue tag; cancelAllRequests only reaches
     * requests added with this same value.
     */
    private String TAG = MyDoctorsWebServiceWebServiceRepository.class.getSimpleName();
    private Application application;


    public MyDoctorsWebServiceWebServiceRepository(Application application) {
        super(application);
        this.application=application;
    }

    /**
     * Returns at once with an empty LiveData, and observers get a value only when Volley calls
     * back. A null success body sets nothing, so observers then see neither success nor error.
     */
    public MutableLiveData<ApiResponse<DoctorListCacheResponseModel>> getDoctorsListFromApi() {
	    introFunction(TAG,"getDoctorsListFromApi");
        MutableLiveData<ApiResponse<DoctorListCacheResponseModel>> apiResponseMutableLiveData = new MutableLiveData<>();
        // One model instance is captured by the listener and is filled and wrapped only on a
        // non-null response.
        DoctorListCacheResponseModel doctorListCacheResponseModel = new DoctorListCacheResponseModel();

        MySuccessListener<List<DoctorsListResponse>> mySuccessListener = new MySuccessListener<List<DoctorsListResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<DoctorsListResponse> doctorsListResponseList,boolean isRawResponse) {
                showResponse(TAG, "getDoctorsListFromApi", doctorsListResponseList);
                if (doctorsListResponseList != null) {
                    MyLog.d(TAG, "is not NULL response");
                    doctorListCacheResponseModel.setDoctorListListResposne(doctorsListResponseList);
                    // setValue must be called on the main thread, so this relies on the success
                    // listener being delivered there.
                    apiResponseMutableLiveData.setValue(new ApiResponse<DoctorListCacheResponseModel>().create(doctorListCacheResponseModel));

                }
            }
        };

        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop, so the request can parse the body as a List of DoctorsListResponse.
        Type listTypeDoctorsList = new TypeToken<List<DoctorsListResponse>>() {
        }.getType();

        MyVolleyCustomRequest<List<DoctorsListResponse>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<DoctorsListResponse>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG,"getDoctorsListFromApi");
                // On failure the error is wrapped with the application, so observers receive an
                // error result instead of waiting forever.
                apiResponseMutableLiveData.setValue(new ApiResponse<DoctorListCacheResponseModel>().create(error, application));
            }

        }, listTypeDoctorsList,false,false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Its return value is not used; only the map built below is sent.
                super.getParams();
                String s_DepartmentID = "0";
                String doctorName = "";
                // Department and doctor name are constants here, so the query text is identical on
                // every call.
                String s_Query = "exec FOOnline_LoadCombos @opt=56,@deptid='" + s_DepartmentID + "',@docname='" + doctorName + "',@location=0";
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("strQuery", s_Query);
                // This request uses literal "strQuery" and "strCon" keys and reads the connection
                // string straight from resources, whereas getDoctorContactInfo uses
                // getKeyForQuery, getKeyForConnection and getBB_CONSTR; changing those helpers
                // does not change this request.
                params1.put("strCon", application.getString(R.string.BB_CONSTR));
                params1.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getDoctorsListFromApi", params1,getDataSetApiURL());
                return params1;
            }

            @Override
            public Priority getPriority() {
                // Volley serves higher-priority requests first, so a HIGH contact lookup queued at
                // the same time runs ahead of this list fetch.
                return Priority.LOW;

            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return apiResponseMutableLiveData;
    }

    /**
     * Cancels every pending request tagged with TAG, covering both the list fetch and any contact
     * lookups.
     */
    public void cancelAllRequests()
    {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }

    /**
     * Returns nothing; the result reaches callers only through what MyDoctorsRepository stores. On
     * failure the error is only passed to handleVolleyError and nothing is stored.
     */
    public void getDoctorContactInfo(String doctorId) {
        introFunction(TAG,"getDoctorContactInfo");
        MySuccessListener<List<DoctorContactInfo>> mySuccessListener = new MySuccessListener<List<DoctorContactInfo>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<DoctorContactInfo> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getDoctorContactInfo", responseClass);
                // A fresh MyDoctorsRepository is built for each response, and the list is passed
                // on as received.
                MyDoctorsRepository myDoctorsRepository = new MyDoctorsRepository(application);
                myDoctorsRepository.insertDoctorInfo(responseClass);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG,"getDoctorContactInfo");
            }
        };

        Type typeOfResponse = new TypeToken<List<DoctorContactInfo>>() {
        }.getType();

        // Uses the five-argument constructor, unlike the list request, which passes two extra
        // false flags.
        MyVolleyCustomRequest<List<DoctorContactInfo>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<DoctorContactInfo>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse) {

            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBB_CONSTR());
                // The doctor id is attached through the "@Id=" custom key, next to the contact
                // option, on the FOOnline_LoadCombos procedure.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos).setOption(MyQuery.QUERY_OPTIONS.GET_DOCTOR_CONTACT).setCustomKeyValue("@Id=", doctorId).buildQuery();
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "getDoctorContactInfo", params,getDataSetApiURL());
                return params;
            }


        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }
}
