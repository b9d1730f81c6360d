/*
 * Fetches payment data for the patient portal over Volley and returns each result through a
 * MutableLiveData created for that call. Each public method builds a success listener and an error
 * listener that both write to its LiveData. It wraps them in a MyVolleyCustomRequest and queues
 * that request on the shared MyVolleySingleton queue under this class's tag. It returns the
 * LiveData at once, before any reply arrives. Three of the four calls first set a loading
 * Resource, so observers see loading and then a success or error value. The gateway lookup instead
 * reports plain MyPaymentGateway values and sets nothing until the reply comes.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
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
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.garneza.backbone.paymentmethods.PaymentStatusResponse;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPaymentWebRepository extends BaseWebServiceRepository {
    /**
     * Used both as the log tag and as the tag each request is queued under, so all requests from
     * this class share one tag on the queue.
     */
    private String TAG = NewPaymentWebRepository.class.getSimpleName();
    /**
     * Kept for the Volley singleton, CompanyUtils, string resources and the dialog builder, all of
     * which need it after construction.
     */
    private Application application;

    public NewPaymentWebRepository(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Asks the server which payment gateway is configured and maps its text reply to a
     * MyPaymentGateway value, which is set later from the listener callback.
     */
    public MutableLiveData<MyPaymentGateway> getConfiguredPaymentGateway() {
        final MutableLiveData<MyPaymentGateway> paymentGatewayMutableLiveData = new MutableLiveData<>();
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "getConfiguredPaymentGateway", responseClass);
                if (responseClass != null) {
                    if (!responseClass.isEmpty()) {
                        // The body passes through the base-class cleaning helper before it is
                        // split; a null or empty body never reaches this point and becomes
                        // RESPONE_ERROR.
                        String dez = removeBothQuotesAndBackSlash(responseClass);
                        MyLog.i(TAG, "Removed spcl:" + dez);

                        // The gateway name is the second ~-separated field: a cleaned body such as
                        // x~paypal splits into two parts, splitString[1] is paypal, and it maps to
                        // PAY_PAL. A body with no ~ yields one part and is reported as
                        // RESPONE_ERROR.
                        String splitString[] = dez.split("~");
                        if (splitString.length < 2) {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR);
                            return;
                        }
                        String PG = splitString[1];
                        MyLog.i(TAG, "PG:" + PG);
                        // Matching is exact and case-sensitive. Any name not listed, such as
                        // PayPal with a capital, falls through to HDFC rather than to an error.
                        if (PG.equals("qpay")) {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.Q_PAY);
                        } else if (PG.equals("paypal")) {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.PAY_PAL);
                        } else if (PG.equals("paytm")) {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.PAYTM);
                        } else if (PG.equals("worldline")) {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.WORD_LINE);
                        } else {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.HDFC);
                        }
                    } else {

                        paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR);
                    }
                } else {
                    paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR);

                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getConfiguredPaymentGateway");
                // Volley raises ClientError for 4xx statuses, so every client-side error is
                // reported as RESPONE_ERROR_404. Other errors that carry a 404 status are reported
                // the same way. Everything else, including failures with no network response at
                // all, becomes RESPONE_ERROR.
                if (error instanceof ClientError) {
                    MyLog.e(TAG, "Client error");
                    paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR_404);
                } else {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        if (networkResponse.statusCode == 404) {
                            MyLog.e(TAG, "404 error herer");
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR_404);
                        } else {
                            paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR);
                        }
                    } else {
                        paymentGatewayMutableLiveData.setValue(MyPaymentGateway.RESPONE_ERROR);
                    }
                }
            }
        };


        MyLog.i(TAG, "GetPaymentMethod url:" + getPaymentMethodUrl());
        // Sent as a GET with IMMEDIATE priority, so the queue takes it ahead of lower-priority
        // requests that are waiting.
        MyVolleyCustomRequest myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.GET, getPaymentMethodUrl(), mySuccessListener, errorListener
        ) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return paymentGatewayMutableLiveData;
    }


    /**
     * Loads the payment methods available for the current company. The Type passed to the request
     * makes the reply parse into an ArrayList of AvailablePaymentMethods.
     */
    public MutableLiveData<Resource<List<AvailablePaymentMethods>>> getAvailablePaymentGatewayOptions() {
        final MutableLiveData<Resource<List<AvailablePaymentMethods>>> availablePaymentGatewayOptions = new MutableLiveData<>();
        availablePaymentGatewayOptions.setValue(Resource.loading(null));

        MySuccessListener<List<AvailablePaymentMethods>> mySuccessListener = new MySuccessListener<List<AvailablePaymentMethods>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AvailablePaymentMethods> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getAvailablePaymentGatewayOptions", responseClass);
                // The parsed list is wrapped as success without a null or size check.
                availablePaymentGatewayOptions.setValue(Resource.success(responseClass));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getAvailablePaymentGatewayOptions");
                // Error values carry an empty list rather than null as their data.
                availablePaymentGatewayOptions.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new ArrayList<>()));

            }
        };
        // The anonymous TypeToken subclass captures the generic ArrayList type, which a Class
        // literal cannot express because of type erasure.
        Type type = new TypeToken<ArrayList<AvailablePaymentMethods>>() {
        }.getType();

        MyVolleyCustomRequest myVolleyCustomRequest = new MyVolleyCustomRequest<List<AvailablePaymentMethods>>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener, type) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the company id is
                // read when the request is sent, not when this method is called.
                String query = "exec PatientPortal_CompanyList @opt=2,@CompId =" + CompanyUtils.getInstance(application).getCompanyId();
                params.put(getKeyForQuery(), query);
                // This call pairs the getBBOnline connection value with the DataONE-or-local URL.
                // getStatusOfTransaction instead uses getBB_CONSTR and getDataSetApiURL.
                params.put(getKeyForConnection(), getBBOnline());
                showParams(TAG, "getAvailablePaymentGatewayOptions", params, getDataONEOrLocalSetApiURL());

                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return availablePaymentGatewayOptions;

    }


    /**
     * Looks up the payment record for one patient registration number and publishes only the first
     * row the server returns.
     */
    public MutableLiveData<Resource<PaymentStatusResponse>> getStatusOfTransaction(String patientRegistrationNumber) {
        introFunction(TAG, "getStatusOfTransaction");
        final MutableLiveData<Resource<PaymentStatusResponse>> paymentStatusResponseMutableLiveData = new MutableLiveData<>();
        paymentStatusResponseMutableLiveData.setValue(Resource.loading(null));

        MySuccessListener<List<PaymentStatusResponse>> mySuccessListener = new MySuccessListener<List<PaymentStatusResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<PaymentStatusResponse> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getStatusOfTransaction", responseClass);
                if (responseClass != null) {
                    // A null or empty list becomes an error with the generic sorry_something_wrong
                    // text and a new PaymentStatusResponse, so error values carry a non-null
                    // object.
                    if (responseClass.size() > 0) {
                        paymentStatusResponseMutableLiveData.setValue(Resource.success(responseClass.get(0)));
                    } else {
                        paymentStatusResponseMutableLiveData.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), new PaymentStatusResponse()));
                    }
                } else {
                    MyLog.e(TAG, "Error in getting status of txn, try again");

                    paymentStatusResponseMutableLiveData.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), new PaymentStatusResponse()));

                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getStatusOfTransaction");
                paymentStatusResponseMutableLiveData.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new PaymentStatusResponse()));
            }
        };
        Type type = new TypeToken<List<PaymentStatusResponse>>() {
        }.getType();

        MyVolleyCustomRequest myVolleyCustomRequest = new MyVolleyCustomRequest<List<PaymentStatusResponse>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, type) {

            // Volley posts getParams as a form-encoded body. This header matches the UTF-8
            // encoding Volley uses for params by default.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> paramsa = new HashMap<String, String>();
                // Escape quotes so the value cannot break out of the SQL string literal
                String safeRegNo = patientRegistrationNumber == null ? null : patientRegistrationNumber.replace("'", "''");
                // With a registration number of AB'12 the value becomes AB''12 and the query ends
                // with @OPRegNo='AB''12'. A null number is concatenated as the text null inside
                // the quotes.
                String query = "exec PatientPortal_Payment_Data @opt=2,@OPRegNo='" + safeRegNo + "'";

                paramsa.put(getKeyForQuery(), query);
                paramsa.put(getKeyForConnection(), getBB_CONSTR());
                // The company id is sent as its own parameter as well, read at send time like the
                // other values.
                paramsa.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getStatusOfTransaction", paramsa, getDataSetApiURL());
                return paramsa;

            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return paymentStatusResponseMutableLiveData;


    }

    /**
     * Builds a yes/no dialog on the application context, and only when application is non-null.
     * Yes calls checkStatusAgain, and No only dismisses the dialog.
     */
    private void showAlertToTryAgain() {
        if (application != null) {
            new AlertDialog.Builder(application)
                    .setTitle("Unable to get status")
                    .setMessage("Try getting status of transaction again ?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkStatusAgain();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    private void checkStatusAgain() {

    }




    /**
     * For PayU integration
     */
    public MutableLiveData<Resource<String>> getPayURedirectURLWithApi() {
        // Requests a redirect URL with a POST to getPayURedirectURL and publishes the reply text
        // as that URL.
        introFunction(TAG, "getPayURedirectURLWithApi");
        final MutableLiveData<Resource<String>> payURedirectURL = new MutableLiveData<>();
        payURedirectURL.setValue(Resource.loading(null));
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "getPayURedirectURLWithApi", responseClass);
                // A reply that isResponseNotNull rejects becomes an error with an empty string.
                // Otherwise the text passes through ResponseHelpers.removeDoubleQuotesFromString
                // before it is published as success.
                if (isResponseNotNull(responseClass)) {
                    MyLog.i(TAG, "getPayURedirectURLWithApi:Not empty");
                    String dezToSend = ResponseHelpers.removeDoubleQuotesFromString(responseClass);
                    MyLog.i(TAG, "getPayURedirectURLWithApi:Not empty:" + dezToSend);
                    payURedirectURL.setValue(Resource.success(dezToSend));

                } else {
                    MyLog.e(TAG, "EMPTY RESPONSE...");
                    payURedirectURL.setValue(Resource.error(getSomethingWentWrong(), ""));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getPayURedirectURLWithApi");
                payURedirectURL.setValue(Resource.error(getVolleyErrorStringUserReadable(error), ""));
            }
        };
        // This request has no getParams override and no Type, so the raw String reply reaches the
        // listener. showParams is given an empty map to match.
        MyVolleyCustomRequest myVolleyCustomRequest = new MyVolleyCustomRequest(Request.Method.POST, getPayURedirectURL(), mySuccessListener, errorListener);
        showParams(TAG, "getPayURedirectURLWithApi", new HashMap<>(), getPayURedirectURL());
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return payURedirectURL;

    }

}
