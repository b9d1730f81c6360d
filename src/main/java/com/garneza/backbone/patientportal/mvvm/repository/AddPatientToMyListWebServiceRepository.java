/*
 * Calls the patient-portal back end to link an existing patient record to a user's list. It does
 * this in four separate requests: look up the patient by registration number, mobile and birth
 * year; add the patient; verify the OTP sent for the link; and request that OTP again. The lookup
 * and OTP calls go through the shared Volley queue with form parameters built by MyQuery builders,
 * and their results come back through live data or a listener. Adding a patient uses a one-off
 * OkHttp call whose results are handed back on the main thread. Every Volley request here is
 * queued under TAG.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.revisit.AddPatientRequest;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.UserInputAddPatient;
import com.garneza.backbone.patientportal.mvvm.repository.basicpatientinfo.BasicPatientInfoLocalRepository;
import com.garneza.backbone.patientportal.mvvm.response.BasicPatientDetailsResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.garneza.backbone.patientportal.utils.ResponseUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URLs, parameter keys, connection strings, logging helpers and Volley error handling are called
 * without qualification and are not declared here, so they come from the base repository.
 */
public class AddPatientToMyListWebServiceRepository extends BaseWebServiceRepository {

    /**
     * Used as the log tag and as the Volley request tag, so every request this class queues shares
     * the class's simple name as its tag.
     */
    private String TAG = AddPatientToMyListWebServiceRepository.class.getSimpleName();
    private BasicPatientInfoLocalRepository basicPatientInfoLocalRepository;
    /**
     * Kept for the Volley singleton, string resources and building error responses inside
     * callbacks that outlive the constructor.
     */
    private Application application;

    public AddPatientToMyListWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        basicPatientInfoLocalRepository = new BasicPatientInfoLocalRepository(application);
    }

    /**
     * Queues a patient lookup and returns the live data at once; it receives exactly one
     * ApiResponse later, from either the success or the error callback. Because setValue rather
     * than postValue is used, both callbacks must be delivered on the main thread.
     */
    public MutableLiveData<ApiResponse<BasicPatientDetailsResponse>> toAddPatientToMyListGetPatientInfo_NetworkBound(UserInputAddPatient userInputAddPatient) {

        // One holder per call, filled by whichever callback fires; the anonymous listeners capture
        // it and the live data as effectively final locals.
        BasicPatientDetailsResponse basicPatientDetailsResponse = new BasicPatientDetailsResponse();
        MutableLiveData<ApiResponse<BasicPatientDetailsResponse>> apiResponseMutableLiveData = new MutableLiveData<>();

        MySuccessListener<List<BasicPatientDetails>> mySuccessListener = new MySuccessListener<List<BasicPatientDetails>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<BasicPatientDetails> responseClass, boolean isRawResponse) {

                showResponse(TAG, "addPatientToMyListGetPatInfo:::", responseClass);

                if (responseClass != null) {
                    // An empty list is handled exactly like a non-empty one apart from the log
                    // line, so observers must check the list size themselves to tell "no match"
                    // from a match.
                    if (responseClass.size() > 0) {
                        basicPatientDetailsResponse.setBasicPatientDetailsResponse(responseClass);
                        apiResponseMutableLiveData.setValue(new ApiResponse<BasicPatientDetailsResponse>().create(basicPatientDetailsResponse));
                    } else {
                        MyLog.e(TAG, "Size less than zero-addpat");

                        basicPatientDetailsResponse.setBasicPatientDetailsResponse(responseClass);
                        apiResponseMutableLiveData.setValue(new ApiResponse<BasicPatientDetailsResponse>().create(basicPatientDetailsResponse));
                    }
                } else {
                    MyLog.e(TAG, "Null response.");
                    // A null body is replaced by an empty list, so observers on the success path
                    // never see a null list.
                    basicPatientDetailsResponse.setBasicPatientDetailsResponse(new ArrayList<>());
                    apiResponseMutableLiveData.setValue(new ApiResponse<BasicPatientDetailsResponse>().create(basicPatientDetailsResponse));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "addPatientToMyListGetPatInfo");
                // The error and the application are handed to ApiResponse together, which lets it
                // build its error form with access to app resources.
                apiResponseMutableLiveData.setValue(new ApiResponse<BasicPatientDetailsResponse>().create(error, application));
            }
        };

        // The anonymous TypeToken subclass keeps the generic List<BasicPatientDetails> type at
        // runtime, so the custom request can turn the body into that list rather than into a raw
        // type.
        Type typeOfResponse = new TypeToken<List<BasicPatientDetails>>() {
        }.getType();


        MyVolleyCustomRequest<List<BasicPatientDetails>> myVolleyCustomRequest =
                new MyVolleyCustomRequest<List<BasicPatientDetails>>(Request.Method.POST,
                        getDataSetApiURL(),
                        mySuccessListener,
                        errorListener,
                        typeOfResponse
                ) {

                    // IMMEDIATE is Volley's highest priority, so this request is dispatched ahead
                    // of lower-priority requests waiting in the same queue.
                    @Override
                    public Priority getPriority() {
                        return Priority.IMMEDIATE;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> map = new HashMap<String, String>();

                        // Sends the main back-end connection string under the connection key,
                        // unlike the OTP check below, which uses the online connection.
                        map.put(getKeyForConnection(), getBB_CONSTR());

                        // The stored procedure and option select the revisit-linking patient
                        // lookup. The registration number is added as a custom "@regno=" pair, and
                        // the mobile number and birth year go through the builder's own setters.
                        String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_Online_ReviewReg)
                                .setOption(MyQuery.QUERY_OPTIONS.GET_PATIENT_INFO_TO_LINK_REVISIT)
                                .setCustomKeyValue("@regno=", userInputAddPatient.getRegistrationNumber())
                                .setMobile(userInputAddPatient.getMobileNumber())
                                .setYear(userInputAddPatient.getDobYear())
                                .buildQuery();

                        map.put(getKeyForQuery(), query);
                        // Calls toString on the selected company id, so the caller must have set a
                        // non-null company before calling.
                        map.put(getKeyForCompanyId(), userInputAddPatient.getCompanyIdSelected().toString());

                        MyLog.i(TAG, "Params for Add patient:" + map.toString());

                        showParams(TAG, "addPatientToMyListGetPatInfo", map, getDataSetApiURL());
                        return map;
                    }
                };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return apiResponseMutableLiveData;
    }

    /**
     * Checks the OTP entered for a revisit link against the user registration id and reports the
     * outcome through a StateLiveData that starts in its loading state.
     */
    public StateLiveData<String> verifyOTPOfRevisitLinking(String otp, String iOnlineUsrRegLst_id) {

        introFunction(TAG, "verifyOTPOfRevisitLinking");

        StateLiveData<String> stringStateLiveData = new StateLiveData<>();
        // Loading is posted before the request is queued, so observers see it before any result.
        stringStateLiveData.postLoading();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {

                showResponse(TAG, "verifyOTPOfRevisitLinking", response);
                try {

                    // The body is expected to be a JSON array, and only its first object is read.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String status = jsonObject.getString("status");

                    // Status "1" gives a fixed success message followed by completion. Status "2"
                    // gives an error carrying the server's "result" text; for example,
                    // [{"status":"2","result":"Invalid OTP"}] produces an error with message
                    // "Invalid OTP". Any other status posts nothing, so the live data stays in
                    // loading.
                    if (status.equals("1")){
                        stringStateLiveData.setSuccess("OTP Verified Successfully");
                        stringStateLiveData.postComplete();
                    }else if (status.equals("2")){

                        String result = jsonObject.getString("result");
                        stringStateLiveData.postError(new Throwable(result));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLog.e(TAG,"JSONParseError:verifyOTPOfRevisitLinking:"+e.getMessage());
                    // Any parse problem, such as a non-array body, an empty array or a missing
                    // "status" or "result" field, ends in the generic error message.
                    stringStateLiveData.postError(new Throwable(getSomethingWentWrong()));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "verifyOTPOfRevisitLinking");
                stringStateLiveData.postError(new Throwable(getSomethingWentWrong()));
            }
        };

        // Goes to the online-or-local URL with the online connection string and no company id. It
        // has no type token, so the body arrives as a raw string.
        MyVolleyCustomRequest<String> myVolleyCustomRequest =
                new MyVolleyCustomRequest<String>(Request.Method.POST,
                        getDataONEOrLocalSetApiURL(),
                        mySuccessListener,
                        errorListener
                ) {

                    @Override
                    public Priority getPriority() {
                        return Priority.IMMEDIATE;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> map = new HashMap<String, String>();

                        // Uses the user login/register procedure with the revisit-link OTP option;
                        // the OTP goes through its dedicated setter and the registration id as a
                        // custom "@userid=" pair.
                        String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                                .setOption(MyQuery.QUERY_OPTIONS.GET_VERIFY_OTP_REVISIT_LINK)
                                .setMobileVerificationCode(otp)
                                .setCustomKeyValue("@userid=", iOnlineUsrRegLst_id)
                                .buildQuery();

                        map.put(getKeyForQuery(), query);
                        map.put(getKeyForConnection(), getBBOnline());

                        showParams(TAG, "verifyOTPOfRevisitLinking", map);

                        return map;
                    }
                };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return stringStateLiveData;
    }

    /**
     * Adds the looked-up patient to the user's list through a form POST. Results reach the
     * listener on the main thread, either as the cleaned response text or as the generic apology
     * string.
     */
    public void addPatientToMyList(AddPatientRequest addPatientRequest,
                                   MyGeneralApiResponseListener<String> myGeneralApiResponseListener
    ) {

        introFunction(TAG, "addPatientToMyList...");

        OkHttpClient client = new OkHttpClient();

        // FormBody.Builder.add rejects null names and values, so every getter on the request must
        // return a non-null string. The OTP type is always sent as "1".
        RequestBody formBody = new FormBody.Builder()
                .add("userid", addPatientRequest.getUserid())
                .add("lblpatid", addPatientRequest.getLblpatid())
                .add("lregno", addPatientRequest.getLregno())
                .add("patientname", addPatientRequest.getPatientname())
                .add("phone", addPatientRequest.getPhone())
                .add("otptype", "1")
                .add("mailid", addPatientRequest.getEmail())
                .build();

        String addurl = getAddPatientAPIURL();

        MyLog.i(TAG, "Aurl:" + addurl);

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(addurl)
                .post(formBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // enqueue runs the call asynchronously and invokes the callbacks on an OkHttp worker
        // thread, which is why each outcome is posted to the main looper before the listener is
        // touched.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure, such as no connection or a timeout, gives the same
                        // localized message as a non-2xx reply.
                        myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.sorry_something_wrong));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // isSuccessful is true only for HTTP 2xx codes; any other status skips the body
                // and reports the generic failure.
                if (response.isSuccessful()) {

                    // The body is read here on the worker thread because string() performs
                    // blocking I/O and can be consumed only once.
                    String responseClass = response.body().string();

                    responseClass = ResponseUtils.remove_Html(responseClass);

                    MyLog.i(TAG, "onResponse: Success");

                    // A final copy is needed because the reassigned local cannot be captured by
                    // the anonymous Runnable.
                    final String finalResponseClass = responseClass;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            showResponse(TAG, "addPatientToMyList<><>", finalResponseClass);

                            // If cleaning leaves null, neither listener method is called, so the
                            // caller gets no callback for this request.
                            if (finalResponseClass != null) {

                                // Double quotes and then backslashes are stripped before the text
                                // is handed to onResponseGot.
                                String withoutQuotesUserId = AddPatientToMyListWebServiceRepository.this.removeDoubleQuotesFromString(finalResponseClass);
                                withoutQuotesUserId = removeBackSlashFromString(withoutQuotesUserId);
                                MyLog.i(TAG, "Removed quotes:" + withoutQuotesUserId);

                                myGeneralApiResponseListener.onResponseGot(withoutQuotesUserId);
                            }

                        }
                    });

                } else {
                    MyLog.i(TAG, "onResponse: Error");

                    // Show error on UI thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Show error message
                            myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.sorry_something_wrong));
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the resend endpoint to send the linking OTP again for the given registration id, name
     * and mobile, and reports through the listener rather than live data.
     */
    public void requestOTPAgain(MyGeneralApiResponseListener<String> myGeneralApiResponseListener, String name, String mobile, String iOnlineUsrRegLst_id) {

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {

                showResponse(TAG, "requestOTPAgain", responseClass);

                String responseTrim = ResponseHelpers.removeDoubleQuotesFromString(responseClass);
                MyLog.i(TAG, "ResponseTrim:" + responseTrim);

                // Success is decided only by the reply, once its double quotes are removed,
                // matching the registration id that was sent; any other text is reported as a
                // failure with a fixed message.
                if (responseTrim.equals(iOnlineUsrRegLst_id)) {
                    //success OTP Requested
                    myGeneralApiResponseListener.onResponseGot("OTP Request Sent");
                } else {
                    //fail
                    myGeneralApiResponseListener.onFailureResponse("Sorry, Something Went Wrong, Please Try Again..");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "requestOTPAgain");
                // Network and HTTP errors give the base class's generic message, not the fixed
                // text used for a mismatched reply.
                myGeneralApiResponseListener.onFailureResponse(getSomethingWentWrong());
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest =
                new MyVolleyCustomRequest<String>(
                        Request.Method.POST,
                        getResendOTPApiForAddPatient(),
                        mySuccessListener,
                        errorListener
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // These are plain named fields with no query, connection or company key,
                        // unlike the other Volley calls here. No priority override is given, so
                        // Volley's default priority applies.
                        Map<String, String> params = new HashMap<>();
                        params.put("userid", iOnlineUsrRegLst_id);
                        params.put("name", name);
                        params.put("phone", mobile);

                        showParams(TAG, "requestOTPAgain", params, getDataONEOrLocalSetApiURL());

                        return params;
                    }
                };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }
}
