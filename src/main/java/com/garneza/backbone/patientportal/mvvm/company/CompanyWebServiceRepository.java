/*
 * Fetches the company list from the server with a Volley POST and reports the outcome through a
 * MutableLiveData of ApiResponse. The POST parameters carry a connection value and a query string
 * built by MyQuery. A Gson type token tells the request to parse the reply as a list of
 * CompanyModel. The success listener sets a value that wraps the parsed list, and the error
 * listener sets one that wraps the VolleyError. The caller therefore watches the returned
 * LiveData, because the request finishes only after the method has returned.
 */
package com.garneza.backbone.patientportal.mvvm.company;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyWebServiceRepository extends BaseWebServiceRepository {

    private String TAG = CompanyWebServiceRepository.class.getSimpleName();
    private Application application;

    public CompanyWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    // ---------------------------------------------------------------------------------
    // ------------ For:- getMyCompanyList ---------------------------
    // ---------------------------------------------------------------------------------

    /**
     * Requests the list of companies (hospitals) from the server.
     */
    public MutableLiveData<ApiResponse<List<CompanyModel>>> getMyCompanyList() {
        introFunction(TAG, "getMyCompanyList");
        // The LiveData is returned empty and gets its value later, from one of the two listeners
        // below.
        final MutableLiveData<ApiResponse<List<CompanyModel>>> companyList = new MutableLiveData<>();

        MySuccessListener<List<CompanyModel>> mySuccessListener = new MySuccessListener<List<CompanyModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<CompanyModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getMyCompanyList", responseClass);
                // The parsed list is wrapped as a successful ApiResponse, which is the value
                // NetworkBoundResource receives as the result of createCall.
                companyList.setValue(new ApiResponse<List<CompanyModel>>().create(responseClass));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getMyCompanyList");
                // The error is logged and then wrapped as a failed ApiResponse, so observers hear
                // about failures through the same LiveData instead of waiting forever.
                companyList.setValue(new ApiResponse<List<CompanyModel>>().create(error, application));
            }
        };

        // The anonymous TypeToken subclass keeps the full List of CompanyModel type at runtime,
        // which generic erasure would otherwise lose.
        Type typeOfResponse = new TypeToken<List<CompanyModel>>() {
        }.getType();

        MyVolleyCustomRequest<List<CompanyModel>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<CompanyModel>>(
                Request.Method.POST,
                getDataONEOrLocalSetApiURL(),
                mySuccessListener,
                errorListener,
                typeOfResponse) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the POST body. The query is built on each
                // call, so it always reflects the current MyQuery settings.
                params.put(getKeyForConnection(), getBBOnline());
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_HOSPITAL_LIST)
                        .buildQuery();
                params.put(getKeyForQuery(), myQuery);
                showParams(TAG, "getMyCompanyList", params, getDataONEOrLocalSetApiURL());
                return params;
            }
        };
        // TAG is passed along with the request when it is queued, so requests made here can be
        // told apart from others in the same queue.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return companyList;
    }
}
