/*
 * Sends payment-related stored-procedure queries to the backend as Volley POST requests and hands
 * each raw response string to a caller-supplied MyResponseListener. Each public request method
 * builds a success listener and an error listener, wraps them in a MyVolleyCustomRequest whose
 * getParams assembles the query with MyQueryBuilder, and queues it under this instance's TAG.
 * Because every request shares that tag, cancelAllRequests drops whatever is still pending from
 * this repository. Three of the methods send the BB_CONSTR connection string; the IP outstanding
 * lookup sends the billing connection string instead. Every request also carries the company id
 * read from CompanyUtils.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import static com.garneza.backbone.patientportal.utils.MyQuery.STORED_PROCEDURE.ASTil_IPOutstanding;
import static com.garneza.backbone.patientportal.utils.MyQuery.STORED_PROCEDURE.OnlineRegPayment;
import static com.garneza.backbone.patientportal.utils.MyQuery.STORED_PROCEDURE.Schedule_OPIP_Info;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery.MyQueryBuilder;
import com.garneza.backbone.patientportal.utils.MyQuery.QUERY_OPTIONS;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MyPaymentWebServiceRepository extends BaseWebServiceRepository {


    /**
     * Queues an outpatient advance-payment request for the given patient, amount and OP id; the
     * result arrives later on myResponseListener, not as a return value.
     */
    public void get_Admin_OutPatient_AdvancePayment(final String s_PatientID, final String s_PayableAmount,final String s_OPID, final MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        MySuccessListener<String> dataSetMySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean shouldDisplayRawResponse) {
                // The response is passed on as the raw string, with no parsing or null check here.
                myResponseListener.onResponseReceived(responseClass);
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError.getMessage() can be null, for example for errors built without a
                // message, so listeners may receive a null failure text.
                myResponseListener.onResponseFailure(error.getMessage());
            }
        };

        // The captured String type tells the custom request what to convert the response into.
        Type responeType = new TypeToken<String>() {
        }.getType();

        final MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), dataSetMySuccessListener, errorListener, responeType, true, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();

                // The paid-status flag is sent as "0" together with patient id, amount and OP id
                // under the GET_Admin_OP_AdvancePayment option.
                MyQueryBuilder myQueryBuilder = new MyQueryBuilder(OnlineRegPayment)
                        .setOption(QUERY_OPTIONS.GET_Admin_OP_AdvancePayment)
                        .setiPat_id(s_PatientID)
                        .setCAmount(s_PayableAmount)
                        .setBPaidStatus("0")
                        .setOutPatientId(s_OPID);
                String myQuery = myQueryBuilder.buildQuery();
                MyLog.i(TAG, "My Query Admin OP:" + myQuery);
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), myQuery);
                // Volley calls getParams when it builds the request body, so the company id is
                // read at send time rather than when this method was called.
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                return params;
            }
        };
        // Queuing under TAG is what lets cancelAllRequests find and cancel this request.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }


    /**
     * Builds the same OnlineRegPayment query and option as the outpatient method, but sets the IP
     * id where that method sets the OP id.
     */
    public void get_Admin_IP_Outstanding(final String patientId, final String s_Amount, final String s_IPID, final MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        MySuccessListener<String> dataSetMySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean shouldDisplayRawResponse) {
                myResponseListener.onResponseReceived(responseClass);
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myResponseListener.onResponseFailure(error.getMessage());
            }
        };

        Type responeType = new TypeToken<String>() {
        }.getType();

        final MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), dataSetMySuccessListener, errorListener, responeType, true, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();


                MyQueryBuilder myQueryBuilder = new MyQueryBuilder(OnlineRegPayment)
                        .setOption(QUERY_OPTIONS.GET_Admin_OP_AdvancePayment)
                        .setiPat_id(patientId)
                        .setCAmount(s_Amount)
                        .setBPaidStatus("0")
                        .setiipID(s_IPID);

                String myQuery = myQueryBuilder.buildQuery();

                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), myQuery);
                // The map holds three entries: connection string, query and company id.
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }


    /**
     * Looks up patient info by registration number through the Schedule_OPIP_Info procedure and
     * returns the raw response string through the listener.
     */
    public void get_PatientAdmissionDetailsFromWebService(final String iReg_no, final MyResponseListener myResponseListener) {

        MySuccessListener<String> dataSetMySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean shouldDisplayRawResponse) {
                myResponseListener.onResponseReceived(responseClass);
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myResponseListener.onResponseFailure(error.getMessage());
            }
        };

        Type responeType = new TypeToken<String>() {
        }.getType();

        final MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), dataSetMySuccessListener, errorListener, responeType, true, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();


                MyQueryBuilder myQueryBuilder = new MyQueryBuilder(Schedule_OPIP_Info)
                        .setOption(QUERY_OPTIONS.GET_PATIENT_INFO_TO_LINK_REVISIT)
                        .setRegistrationNumber(iReg_no);

                String myQuery = myQueryBuilder.buildQuery();


                MyLog.i(TAG, "MyQuery:" + myQuery);


                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }


    /**
     * The application context, kept to reach the Volley singleton and CompanyUtils from inside the
     * request callbacks.
     */
    private Application application;
    /**
     * Tag shared by every request this instance queues; cancellation is keyed on it.
     */
    private String TAG = MyPaymentWebServiceRepository.class.getSimpleName();


    public MyPaymentWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Fetches the outstanding amount for an inpatient id; unlike the other methods, it targets the
     * billing connection.
     */
    public void get_IPOutstandingAmount(final String s_ipid,final MyResponseListener myResponseListener) {

        MySuccessListener<String> dataSetMySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean shouldDisplayRawResponse) {
                if (responseClass != null) {
                    myResponseListener.onResponseReceived(responseClass);
                } else {
                    // A null response is forwarded as null instead of being reported as a failure,
                    // so listeners must accept null in onResponseReceived.
                    myResponseListener.onResponseReceived(null);
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myResponseListener.onResponseFailure(error.getMessage());
            }
        };

        Type responeType = new TypeToken<String>() {
        }.getType();

        final MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), dataSetMySuccessListener, errorListener, responeType, true, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();


                // The IP id is sent as a custom "@ipId=" key-value pair instead of a named builder
                // setter.
                MyQueryBuilder myQueryBuilder = new MyQueryBuilder(ASTil_IPOutstanding)
                        .setCustomKeyValue("@ipId=", s_ipid);

                String myQuery = myQueryBuilder.buildQuery();

                MyLog.i(TAG, "Query:" + myQuery);

                Map<String, String> params = new HashMap<>();

                // getBILL_CONSTR selects the billing connection; the other three methods use
                // BB_CONSTR.
                params.put(getKeyForConnection(), getBILL_CONSTR());
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                return params;
            }
        };


        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }


    public void cancelAllRequests() {
        // Volley does not deliver results for cancelled requests, so after this call neither
        // listener fires for requests that were still pending.
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);

    }


    /**
     * Callback contract for every request in this class: exactly one of the two methods is called
     * per delivered request, and either argument may be null.
     */
    public interface MyResponseListener {
        public void onResponseReceived(String response);

        public void onResponseFailure(String onErrorMessage);

    }


}
