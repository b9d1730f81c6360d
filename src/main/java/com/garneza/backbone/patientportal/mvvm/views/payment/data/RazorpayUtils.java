/*
 * Runs the three server calls of a Razorpay payment and reports each one through LiveData.
 * createRazorpayOrder posts the register number, a converted amount and the company id, then reads
 * the order id from the reply. verifyPaymentSignature takes that order response together with the
 * checkout's PaymentData and reads back a status and creation time. saveRazorpayStatusToServer
 * turns a SaveRazorpayRequest into a stored-procedure call and posts it to the dataset endpoint.
 * Each method first sets a loading Resource, queues a form-encoded Volley POST on the shared
 * queue, returns its LiveData at once, and later sets success or error from the listeners.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment.data;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayOrderResponse;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayVerifyPaymentResponse;
import com.garneza.backbone.paymentmethods.razorpay.SaveRazorpayRequest;
import com.garneza.backbone.razorpay.RazorpayHelper;
import com.razorpay.PaymentData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the logging, error-text and URL helpers used below (introFunction, showParams,
 * showResponse, handleVolleyError, getVolleyErrorStringUserReadable and the URL getters).
 */
public class RazorpayUtils extends BaseWebServiceRepository {

    /**
     * Used both as the log tag and as the tag every request here is queued under.
     */
    private String TAG = RazorpayUtils.class.getSimpleName();
    /**
     * Kept to look up the company id and string resources, and to reach the Volley singleton.
     */
    private Application application;

    //live data
    private MutableLiveData<Resource<RazorpayOrderResponse>> razorpayOrderResponseLiveData = new MutableLiveData<>();
    /**
     * Each LiveData is created once per repository and reused by every call. A later call's
     * loading state therefore replaces an earlier result, and all callers observe the same object.
     */
    private MutableLiveData<Resource<RazorpayVerifyPaymentResponse>> razorPayVerifyResponseLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> saveRazorpayStatusLiveData = new MutableLiveData<>();

    //constructor
    public RazorpayUtils(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * The LiveData returned here starts as loading. It ends as success with an order id, or as
     * error carrying an empty RazorpayOrderResponse.
     */
    public MutableLiveData<Resource<RazorpayOrderResponse>> createRazorpayOrder(String registerNumber, String amount) {
        introFunction(TAG, "createRazorpayOrder");
        // setValue must run on the main thread, so this method has to be called from it.
        razorpayOrderResponseLiveData.setValue(Resource.loading(null));

        // Read once, before the request is built, and captured by getParams below.
        String companyId = CompanyUtils.getInstance(application).getCompanyId();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // For example, {"Attributes":{"id":"abc"}} gives "abc". If "id" is missing,
                    // the result is "", which still counts as success. A missing "Attributes"
                    // object throws and takes the error branch.
                    String orderID = jsonObject.getJSONObject("Attributes").optString("id", "");

                    RazorpayOrderResponse razorpayOrderResponse = new RazorpayOrderResponse();
                    razorpayOrderResponse.setOrderId(orderID);
                    razorpayOrderResponseLiveData.setValue(Resource.success(razorpayOrderResponse));
                } catch (JSONException e) {
                    MyLog.e(TAG, "JSON_EXCEPTION_44:" + e.getMessage());
                    // Callers still get a non-null data object on parse failure, so they can read
                    // it without a null check.
                    razorpayOrderResponseLiveData.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), new RazorpayOrderResponse()));
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "createRazorpayOrder");
                // Error text comes from the Volley error; the earlier call only logs it.
                razorpayOrderResponseLiveData.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new RazorpayOrderResponse()));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String
                >(Request.Method.POST, getRazorpayOrderUrl(), mySuccessListener, errorListener) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The register number is sent under the key "orderid".
                params.put("orderid", registerNumber);
                // The amount string is converted by the helper before it is sent; the raw value is
                // not posted.
                String razorAmount = RazorpayHelper.getRazorpayAmountFromString(amount);
                params.put("amount", razorAmount);
                params.put("CompId", companyId);

                showParams(TAG, "createRazorpayOrder", params, getRazorpayOrderUrl());
                return params;
            }

            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            public String getBodyContentType() {
                // The content type matches the form parameters returned by getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // The request runs asynchronously, so the returned LiveData is still in its loading state
        // when this line returns.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return razorpayOrderResponseLiveData;
    }

    /**
     * Needs the order response from createRazorpayOrder: its order id is posted alongside the
     * payment id and signature taken from PaymentData.
     */
    public MutableLiveData<Resource<RazorpayVerifyPaymentResponse>> verifyPaymentSignature(RazorpayOrderResponse
                                                                                                   razorPayOrderResponseForRefereceReference,
                                                                                           PaymentData paymentData, String amount) {

        introFunction(TAG, "verifyPaymentSignature");
        razorPayVerifyResponseLiveData.setValue(Resource.loading(null));

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                showResponse(TAG, "verifyPaymentSignature", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject attributes = jsonObject.getJSONObject("Attributes");
                    String status = attributes.optString("status", "");
                    // A missing "created_at" yields 0 and a missing "status" yields "", and both
                    // are still reported as success.
                    Long timeCreated = attributes.optLong("created_at", 0);
                    MyLog.i(TAG, "Attributes:" + attributes.toString());
                    MyLog.i(TAG, "Attributes stat:" + status + " time:" + timeCreated);

                    RazorpayVerifyPaymentResponse razorpayVerifyPaymentResponse = new RazorpayVerifyPaymentResponse();
                    razorpayVerifyPaymentResponse.setStatus(status);
                    razorpayVerifyPaymentResponse.setTimeCreated(timeCreated);
                    razorPayVerifyResponseLiveData.setValue(Resource.success(razorpayVerifyPaymentResponse));

                } catch (JSONException e) {
                    MyLog.e(TAG, "Exception:JSON124:" + e.getMessage());
                    // Same fallback as order creation: an error with an empty response object.
                    razorPayVerifyResponseLiveData.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), new RazorpayVerifyPaymentResponse()));
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "verifyPaymentSignature");
                razorPayVerifyResponseLiveData.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new RazorpayVerifyPaymentResponse()));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getRazorpayVerifyPaymentSignatureUrl(), mySuccessListener, errorListener) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("RPPaymentid", paymentData.getPaymentId());
                // getOrderId is called only when Volley builds the body, so the order response
                // must already hold its id by then.
                params.put("RPOrderId", razorPayOrderResponseForRefereceReference.getOrderId());
                params.put("RPSignature", paymentData.getSignature());
                // Unlike createRazorpayOrder, the amount is sent here exactly as passed in,
                // without conversion.
                params.put("Amount", amount);
                // The company id is looked up when the body is built, not when the call starts.
                params.put("CompId", CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "verifyPaymentSignature", params, getRazorpayVerifyPaymentSignatureUrl());
                return params;
            }

            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return razorPayVerifyResponseLiveData;
    }

    /**
     * Lets observers attach to the save status without starting a new save.
     */
    public MutableLiveData<Resource<String>> getSaveRazorpayStatusLiveData() {
        return saveRazorpayStatusLiveData;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String sqlEscape(Object value) {
        // String.valueOf turns a null value into the text "null", so a null getter result is
        // written as 'null' rather than left empty. For example, O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Success carries the raw server reply unparsed, and error carries an empty string as its
     * data.
     */
    public MutableLiveData<Resource<String>> saveRazorpayStatusToServer(SaveRazorpayRequest saveRazorpayRequest) {
        saveRazorpayStatusLiveData.setValue(Resource.loading(null));

        introFunction(TAG, "saveRazorpayStatusToServer");

        // Every parameter is a quoted literal followed by a comma, except the last one. Only
        // fields read from the request go through sqlEscape; the rest are fixed literals.
        String strQuery = "exec PatientPortal_Online_BillPost_AuthDtl ";
        strQuery += "@OPNo='" + sqlEscape(saveRazorpayRequest.getRegistrationNumber()) + "',";
        strQuery += "@cTransaction_currency='" + sqlEscape(saveRazorpayRequest.getCurrency()) + "',";
        // The amount taken here is the request's unmultiplied amount, not the value sent to order
        // creation.
        strQuery += "@cAmount='" + sqlEscape(saveRazorpayRequest.getAmountWithoutMultiplication()) + "',";
        strQuery += "@dTransaction_time='" + sqlEscape(saveRazorpayRequest.getTransactionTime()) + "',";
        strQuery += "@cTransaction_auth_state='',";
        strQuery += "@cMerchant_key_id='" + sqlEscape(saveRazorpayRequest.getMerchantKeyId()) + "',";
        strQuery += "@cTransaction_response_code='',";
        strQuery += "@cHash_Value='" + sqlEscape(saveRazorpayRequest.getSignature()) + "',";
        strQuery += "@cTransaction_response_message=', , , ',";
        strQuery += "@cPayment_instrument='',";
        // The payment id is stored in the parameter named @cPayzippy_transaction_id.
        strQuery += "@cPayzippy_transaction_id='" + sqlEscape(saveRazorpayRequest.getRazorpayPaymentID()) + "',";
        strQuery += "@cTransaction_status='" + sqlEscape(saveRazorpayRequest.getTransactionStatus()) + "',";
        strQuery += "@cHash_method='',";
        strQuery += "@cFraud_action='',";
        // The order id recorded when the payment began is stored as the merchant transaction id.
        strQuery += "@cMerchant_transaction_id ='" + sqlEscape(saveRazorpayRequest.getOrderIdAtTimeOfPaymentInitiation()) + "',";
        strQuery += "@cIs_international='',";
        strQuery += "@cFraud_details=',',";
        strQuery += "@cPayment_method='',";
        strQuery += "@bPaid_Status='',";
        strQuery += "@remarks=''";

        // Copied into an effectively final local so the anonymous request class can capture it.
        String finalStrQuery = strQuery;
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {
                saveRazorpayStatusLiveData.setValue(Resource.success(response));
                showResponse(TAG, "saveRazorpayStatusToServer", response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The LiveData is set before the error is logged here, the reverse of the order
                // used in the other two methods.
                saveRazorpayStatusLiveData.setValue(Resource.error(getVolleyErrorStringUserReadable(error), ""));
                handleVolleyError(error, TAG, "saveRazorpayStatusToServer");
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String
                >(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The request sends the connection value from the base class together with the
                // query text.
                params.put("strCon", getBB_CONSTR());
                params.put("strQuery", finalStrQuery);
                // The key for the company id comes from the base class, rather than the fixed
                // "CompId" used by the other two calls.
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "saveRazorpayStatusToServer", params, getDataSetApiURL());
                return params;
            }

            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Queued under the same tag as the other two requests.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return saveRazorpayStatusLiveData;
    }
}
