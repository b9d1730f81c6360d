/*
 * Fetches patient data from a remote dataset endpoint with Volley POST requests. Their form
 * parameters carry a connection value, a stored-procedure query built by MyQuery and, for the
 * patient lookups, the company id. Each public method builds a success listener and an error
 * listener, wraps them in a MyVolleyCustomRequest with IMMEDIATE priority, queues it on
 * MyVolleySingleton and returns a LiveData at once; the listeners fill that LiveData later. Both
 * patient lookups store the first returned record through MyPatientInformationLocalRepository: one
 * reports only progress, while the other also hands back the list wrapped in ApiResponse. The
 * duplicate check reads a result flag from a raw JSON string instead of a typed list.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.repository.asynctasks.MyPatientInformationLocalRepository;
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

import org.json.JSONArray;
import org.json.JSONException;

public class MyPatientInformationWebServiceRepository extends BaseWebServiceRepository{

    private String TAG = MyPatientInformationWebServiceRepository.class.getSimpleName();
    /**
     * Kept so the anonymous listeners and request overrides can still reach string resources, the
     * local repository and the singletons after the enclosing method has returned.
     */
    private Application application;

    public MyPatientInformationWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Returns a progress-only LiveData. The patient record is not delivered to the caller but
     * written to the local database, so observers read it from there once this reports complete.
     */
    public StateLiveData<Void> getPatientInformationFromWebService(String registrationNumber) {
        introFunction(TAG, "getPatientInformationFromWebService");
        MyLog.i("PatientInformationGeneralRepo","gettingPatient info from web service.");
        final StateLiveData<Void> myPatientInfoProgressBarLiveData = new StateLiveData<>();
        // Loading is signalled before the request is queued, so the caller sees it even when the
        // response arrives quickly.
        myPatientInfoProgressBarLiveData.postLoading();
        MySuccessListener<List<PatientDetails>> mySuccessListener = new MySuccessListener<List<PatientDetails>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<PatientDetails> responseClass, boolean isRawResponse) {


                showResponse(TAG, "getPatientInformationFromWebService", responseClass);

                MyLog.i(TAG, "Success listener");

                MyLog.i("PatientInformationGeneralRepo","gettingPatient info :: Response.");
                // Only the first element is stored. An empty or null list is reported as an error
                // rather than as a completed fetch with nothing saved.
                if (listNotNullOrEmpty(responseClass)) {
                    MyLog.i(TAG, "Inserting into Db");
                    MyPatientInformationLocalRepository myPatientInformationLocalRepository = new MyPatientInformationLocalRepository(application);
                    myPatientInformationLocalRepository.insertPatientDetailIntoDb(responseClass.get(0));
                    myPatientInfoProgressBarLiveData.postComplete();

                } else {
                    MyLog.e(TAG, "list null or empty");
                    myPatientInfoProgressBarLiveData.postError(new Throwable("Sorry, unable to get patient info, please try again"));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getPatientInformationFromWebService");

                MyLog.e("PatientInformationGeneralRepo","getPatientInformationFromWebService info :: ERROR ERROR");

                // Every network failure maps to the same generic message here, whereas
                // doesDuplicateExist turns the VolleyError into readable text.
                myPatientInfoProgressBarLiveData.postError(new Throwable(application.getString(com.garneza.backbone.patientportal.R.string.sorry_something_wrong)));

            }
        };
        // The anonymous TypeToken subclass keeps the generic List<PatientDetails> type at runtime,
        // which erasure would otherwise drop. It is passed to the request so the body can be
        // parsed into that list type.
        Type typeOfResponse = new TypeToken<List<PatientDetails>>() {
        }.getType();


        MyVolleyCustomRequest<List<PatientDetails>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<PatientDetails>>(
                Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse)
        {

            @Override
            public Request.Priority getPriority() {
                // IMMEDIATE is the highest Volley priority, so the queue dispatches this request
                // ahead of pending lower-priority ones.
                return Request.Priority.IMMEDIATE;
            }

            // Volley calls this later, when it encodes the POST body, so registrationNumber is
            // captured by the closure rather than sent at call time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put(getKeyForConnection(), getEMR_CONSTR());
                // The @IsAll= key with value 1 is the only difference from the query sent by
                // getPatientInformationWithNetworkBound.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.GetOPPatinfo)
                        .setRegistrationNumber(registrationNumber)
                        .setCustomKeyValue("@IsAll=", "1")
                        .buildQuery();
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getPatientInformationFromWebService", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return myPatientInfoProgressBarLiveData;
    }

    /**
     * Asks the online database whether iPatientId is already linked to the logged-in user, with
     * true meaning linked. It uses a different endpoint and connection value from the patient
     * lookups.
     */
    public StateLiveData<Boolean> doesDuplicateExist(String iPatientId) {

        final StateLiveData<Boolean> responseStateLiveData = new StateLiveData<>();
        responseStateLiveData.postLoading();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String response, boolean isRawResponse) {

                showResponse(TAG, "checkExistingDuplicatesBeforeAdding", response);

                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // A missing result field defaults to 1, so it counts as already added. For
                        // example, [{"result":0}] gives false, while [{}] gives true. An empty
                        // array makes getJSONObject(0) throw, which ends in the catch below as an
                        // error.
                        Integer exists = jsonArray.getJSONObject(0).optInt("result", 1);
                        if (exists == 1) {
                            //This patient was already added to this account
                            responseStateLiveData.setSuccess(true);
                            responseStateLiveData.postComplete();
                        } else {
                            responseStateLiveData.setSuccess(false);
                            responseStateLiveData.postComplete();
                        }
                    } catch (JSONException e) {
                        MyLog.e(TAG, "JSONParse:" + e.getMessage());
                        responseStateLiveData.postError(new Throwable(application.getString(com.garneza.backbone.patientportal.R.string.sorry_something_wrong)));
                    }
                } else {
                    // A null body is treated as a failure, not as "no duplicate".
                    responseStateLiveData.postError(new Throwable(application.getString(com.garneza.backbone.patientportal.R.string.sorry_something_wrong)));
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "checkExistingDuplicatesBeforeAdding");

                responseStateLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };

        // Read once so the request constructor and the parameter log use the same URL.
        final String finalUrl = getDataONEOrLocalSetApiURL();


        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(
                Request.Method.POST, finalUrl, mySuccessListener, errorListener
        ) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The user id is read from shared preferences when Volley asks for the parameters,
                // not when doesDuplicateExist is called.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.CHECK_USER_ALREADY_ADDED)
                        .setiPat_id(iPatientId)
                        .setCustomKeyValue("@userid=", MySharedPref.getInstance().get_UserID())
                        .buildQuery();


                Map<String, String> params = new HashMap<String, String>();
                params.put(getKeyForConnection(), getBBOnline());
                params.put(getKeyForQuery(), query);
                showParams(TAG, "checkExistingDuplicatesBeforeAdding", params, finalUrl);
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return responseStateLiveData;
    }

    /**
     * Performs the same lookup as getPatientInformationFromWebService and stores the first record
     * locally too. The caller, however, receives the parsed list wrapped in ApiResponse instead of
     * a bare state.
     */
    public MutableLiveData<ApiResponse<List<PatientDetails>>> getPatientInformationWithNetworkBound
            (String registrationNumber) {
        introFunction(TAG, "getPatientInformationWithNetworkBound");
        MyLog.i("PatientInformationGeneralRepo", "gettingPatient info from web service.");
        final MutableLiveData<ApiResponse<List<PatientDetails>>> myPatientInfoProgressBarLiveData = new MutableLiveData<>();

        MySuccessListener<List<PatientDetails>> mySuccessListener = new MySuccessListener<List<PatientDetails>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<PatientDetails> responseClass, boolean isRawResponse) {


                showResponse(TAG, "getPatientInformationWithNetworkBound", responseClass);

                MyLog.i(TAG, "Success listener");
                MyLog.i("PatientInformationGeneralRepo", "gettingPatient info :: Response.");
                if (listNotNullOrEmpty(responseClass)) {
                    MyLog.i(TAG, "Inserting into Db");
                    MyPatientInformationLocalRepository myPatientInformationLocalRepository = new MyPatientInformationLocalRepository(application);
                    myPatientInformationLocalRepository.insertPatientDetailIntoDb(responseClass.get(0));
                    // setValue rather than postValue is used here, so this listener has to run on
                    // the main thread, as LiveData requires for setValue.
                    myPatientInfoProgressBarLiveData.setValue(new ApiResponse<List<PatientDetails>>().
                            create(responseClass));

                } else {
                    MyLog.e(TAG, "list null or empty");
                    // An empty or null response becomes a successful ApiResponse holding an empty
                    // list. Observers must therefore check for emptiness rather than wait for an
                    // error.
                    myPatientInfoProgressBarLiveData.setValue(new ApiResponse<List<PatientDetails>>().
                            create(new ArrayList<PatientDetails>()));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getPatientInformationWithNetworkBound");

                MyLog.i("PatientInformationGeneralRepo", "gettingPatient info :: ERROR ERROR");

                // Failures hand the VolleyError and the Application to ApiResponse, which builds
                // the error result from them.
                myPatientInfoProgressBarLiveData.setValue(new ApiResponse<List<PatientDetails>>()
                        .create(error, application));

            }
        };
        Type typeOfResponse = new TypeToken<List<PatientDetails>>() {
        }.getType();


        MyVolleyCustomRequest<List<PatientDetails>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<PatientDetails>>(
                Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse)
        {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put(getKeyForConnection(), getEMR_CONSTR());
                // No @IsAll= value is added here, unlike the query in
                // getPatientInformationFromWebService.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.GetOPPatinfo)
                        .setRegistrationNumber(registrationNumber)
                        .buildQuery();
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getPatientInformationFromWebService", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return myPatientInfoProgressBarLiveData;
    }
}
