/*
 * Fetches a patient's pending-payment list with Volley and reports it as an ApiResponse inside a
 * LiveData. getPaymentPendingListFromApi returns the LiveData at once. Later, the success listener
 * wraps the parsed list in a PaymentPendingResponse, or the error listener turns the VolleyError
 * into an error ApiResponse; whichever listener Volley calls sets the value.
 */
package com.garneza.backbone.patientportal.mvvm.paybill;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentWebserviceRepository extends BaseWebServiceRepository {
    private String TAG = PaymentWebserviceRepository.class.getSimpleName();
    /**
     * Kept for the error ApiResponse, the company id lookup and the Volley queue singleton.
     */
    private Application application;

    PaymentWebserviceRepository(Application application) {
        super(application);
        this.application = application;
    }
    /**************Pending Payment List******************************/

    public MutableLiveData<ApiResponse<PaymentPendingResponse>> getPaymentPendingListFromApi(final String patientId) {
        introFunction(TAG, "getPaymentPendingListFromApi");
        final MutableLiveData<ApiResponse<PaymentPendingResponse>> apiResponseMutableLiveData = new MutableLiveData<>();

        // Created once per call and filled in only by the success listener.
        final PaymentPendingResponse paymentPendingResponse = new PaymentPendingResponse();


        MySuccessListener<List<PaymentPendingBillsModel>> mySuccessListener = new MySuccessListener<List<PaymentPendingBillsModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<PaymentPendingBillsModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getPaymentPendingListFromApi", responseClass);



                // The list is passed through as parsed, so a null list reaches saveCallResult as
                // null and nothing is cached.
                paymentPendingResponse.setPaymentPendingBillsModelList(responseClass);
                ApiResponse<PaymentPendingResponse> apiResponse = new ApiResponse<>();
                apiResponse = apiResponse.create(paymentPendingResponse);
                apiResponseMutableLiveData.setValue(apiResponse);


            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the error through the base class first; ApiResponse.create then builds the
                // error value from the error and the application.
                handleVolleyError(error, TAG, "getPaymentPendingListFromApi");
                ApiResponse<PaymentPendingResponse> apiResponse = new ApiResponse<>();
                apiResponse = apiResponse.create(error, application);
                apiResponseMutableLiveData.setValue(apiResponse);
            }
        };

        // TypeToken captures the generic List<PaymentPendingBillsModel> type, which a plain class
        // literal cannot express, so the response body can be parsed as a list.
        Type typeOfResponse = new TypeToken<List<PaymentPendingBillsModel>>() {
        }.getType();

        MyVolleyCustomRequest<List<PaymentPendingBillsModel>> myVolleyCustomRequest = new MyVolleyCustomRequest
                <List<PaymentPendingBillsModel>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse) {

            @Override
            public Priority getPriority() {
                // Asks Volley to dispatch this request ahead of requests with lower priority.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The patient id is turned into a string and its single quotes are doubled inside
                // the quoted literal, so a'b is sent as a''b. A null id is sent as the text null.
                params.put(getKeyForQuery(), "Exec Rpt_PendingPaymentList @opt=1, @CompID=1,@PatId='" + String.valueOf(patientId).replace("'", "''") + "'");
                // Besides the query text, the base class's connection value and the company id are
                // posted under their own keys.
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "getPaymentPendingListFromApi", params, getDataSetApiURL());
                return params;

            }


        };


        // The request is tagged with TAG, so it can be cancelled as a group with other requests
        // that share that tag.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return apiResponseMutableLiveData;
    }
}
