/*
 * Sends the requests behind the new-visit flow: lookup lists, duplicate and existing-appointment
 * checks, registration saves, OTP steps and a cached patient-list refresh. Most methods build a
 * success listener and a Volley error listener, wrap them in an anonymous MyVolleyCustomRequest
 * whose getParams assembles a stored-procedure query, a connection string and usually the company
 * id, and enqueue it on MyVolleySingleton under TAG, which cancelAllRequests uses to drop pending
 * work. Results reach callers through listener interfaces or through LiveData holders returned at
 * once and filled when the reply arrives. The patient-list refresh feeds a NetworkBoundResource
 * through a MediatorLiveData into a MutableLiveData that callers observe.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.common.AddPatientCommonFunctions;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.logic.ParseRegistrationResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewApiNewVisitDoneResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegistrationRequestParams;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;
import com.garneza.backbone.patientportal.mvvm.network.MyApiRequestCodes;
import com.garneza.backbone.patientportal.mvvm.response.MartialStatusResponse;
import com.garneza.backbone.patientportal.mvvm.response.MySalutationResponse;
import com.garneza.backbone.patientportal.mvvm.response.PatientListCacheResponse;
import com.garneza.backbone.patientportal.mvvm.response.RelationTypeResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.MyPatientListDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.GetNewRegAmountRequest;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationOfNewVisitParams;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No helper called here without a qualifier, such as getDataSetApiURL, getKeyForQuery,
 * getBB_CONSTR, showParams or handleVolleyError, is declared in this class, and there are no
 * static imports. They therefore come from BaseWebServiceRepository or its supertypes, and a
 * change to one of them changes every request built below.
 */
public class MyNewVisitWebServiceWebServiceRepository extends BaseWebServiceRepository {
    /**
     * Serves both as the log tag and as the Volley request tag passed to addToRequestQueue. Its
     * value is the simple class name, so every instance of this class tags its requests with the
     * same string, and cancelAllRequests works on that shared tag.
     */
    private String TAG = MyNewVisitWebServiceWebServiceRepository.class.getSimpleName();
    /**
     * Used to reach the app-wide singletons (Volley queue, CompanyUtils, the Room database) and to
     * load string resources for error messages.
     */
    private final Application application;
    /**
     * Background executor injected by the caller. It is read only by parseMyRegistrationResponse,
     * which runs its work here and then hands the result to resultHandler.
     */
    private final Executor executor;
    /**
     * The Handler that notifyResult posts to. Callbacks given to parseMyRegistrationResponse run
     * on whatever thread owns this handler's looper.
     */
    private final Handler resultHandler;
    /**
     * Local store for lookup data, built in the constructor. The city request writes its list here
     * through insertAllCities before it publishes the list.
     */
    private final MyNewVisitRepository myNewVisitRepository;
    /**
     * Filled by the success path of getLiveCityDataListFromApi. A failed city request leaves the
     * value it held before.
     */
    private final MutableLiveData<List<MyCity>> listMutableLiveDataCityList = new MutableLiveData<>();
    private final MutableLiveData<List<MySalutation>> listMutableLiveDataSalutationList = new MutableLiveData<>();
    private final MutableLiveData<List<MartialStatus>> listMutableLiveDataMartialStatus = new MutableLiveData<>();
    private final StateLiveData<List<RelationshipType>> listStateLiveDataRelationType = new StateLiveData<>();
    private final MutableLiveData<List<RelationshipType>> listLiveDataRelationType = new MutableLiveData<>();
    /**
     * Holds the LiveData of the most recent NetworkBoundResource that
     * getPatientListFromApiWithCache started. The mediator observer reads this field, not the
     * local it was assigned with, when it removes a source, so it detaches whichever source the
     * field points to at that moment.
     */
    private LiveData<Resource<List<MyPatientListResponse>>> resourceLiveDataPatientList = new MutableLiveData<>();
    /**
     * The value callers get from getRefreshPatientListListener. Every Resource the mediator
     * receives is posted here, including loading states.
     */
    private MutableLiveData<Resource<List<MyPatientListResponse>>> resourceLiveDataPatientListReturnValue = new MutableLiveData<>();
    /**
     * Per AndroidX rules a MediatorLiveData observes its sources only while it has an active
     * observer. If no one observes what getRefreshPatientListListenerMediator returns, the
     * onChanged block in getPatientListFromApiWithCache does not run and the return-value LiveData
     * gets nothing.
     */
    private MediatorLiveData<Resource<List<MyPatientListResponse>>> resourceLiveDataPatientListMediator = new MediatorLiveData<>();
    /**
     * A single instance shared by every call to getNEWApiRegistrationAmount. Each call resets it
     * to loading and returns the same object, so earlier observers also see later calls' results.
     */
    private MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> newRegistrationAmaount = new MutableLiveData<>();


    /**
     * Creates a dedicated MyNewVisitRepository from the application and stores the
     * executor/handler pair that parseMyRegistrationResponse and notifyResult use to move work off
     * and back onto a chosen thread.
     */
    public MyNewVisitWebServiceWebServiceRepository(Application application, Executor executor, Handler resultHandler) {
        super(application);
        this.application = application;
        myNewVisitRepository=new MyNewVisitRepository(application);
        this.executor=executor;
        this.resultHandler=resultHandler;
    }



    /**
     * Fetches the city lookup list as a fire-and-forget POST. On success the list is saved locally
     * and published to listMutableLiveDataCityList. On failure the error is only logged and
     * handled by the shared error helper, and no LiveData is touched.
     */
    public void getLiveCityDataListFromApi()
    {
        int code=MyApiRequestCodes.CITY_LIST;
        introFunction(TAG,"getLiveCityDataListFromApi");
        MySuccessListener<List<MyCity>> mySuccessListener = new MySuccessListener<List<MyCity>>() {


            // Volley delivers responses on the main thread by default, which the setValue call
            // below needs. The list is inserted into the local repository first, so any database
            // observers and this LiveData receive the same payload.
            @Override
            public void notifyMyObserversSuccessResponse(List<MyCity> responseClass, boolean rawResponse) {
                showResponse(TAG, "getLiveCityDataListFromApi", responseClass);

                myNewVisitRepository.insertAllCities(responseClass);
                listMutableLiveDataCityList.setValue(responseClass);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG, "getLiveCityDataListFromApi");
                MyLog.e(TAG, "Response:getLiveCityDataListFromApi: Error volley:" + error.getMessage());
            }
        };
        // The TypeToken carries the full generic type List<MyCity> at runtime. The custom request
        // uses it to turn the reply into objects before the success listener sees it.
        Type responseType = new TypeToken<List<MyCity>>() {
        }.getType();
        MyVolleyCustomRequest<List<MyCity>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<MyCity>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, responseType, false, false) {
            // getParams runs when Volley builds the request body, not when the request is created,
            // so the company id and connection string are read at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();



                // Every lookup in this class uses the same stored procedure, FOOnline_LoadCombos.
                // Only the option passed to setOption picks which list comes back.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_CITY_LIST).buildQuery();
                // The same three form fields recur in most requests here: the query text, the
                // connection value and the company id, each under a key name supplied by the base
                // class.
                map.put(getKeyForQuery(), query);
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "getLiveCityDataListFromApi", map, getDataSetApiURL());
                return map;
            }

            // With LOW priority Volley dispatches this request after queued IMMEDIATE, HIGH and
            // NORMAL ones. The city list therefore waits behind the duplicate, OTP and
            // registration calls.
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

    }

    /**
     * Returns a new LiveData on each call. It holds an ApiResponse built either from the filled
     * MySalutationResponse on success or from the VolleyError and application on failure, so
     * observers see exactly one value per call.
     */
    public MutableLiveData<ApiResponse<MySalutationResponse>> getListMutableLiveDataSalutationListFromApi() {
        introFunction(TAG,"getSalutation");

        // This local shadows the field of the same name. Callers receive this per-call instance,
        // not the class field.
        MutableLiveData<ApiResponse<MySalutationResponse>> listMutableLiveDataSalutationList=new MutableLiveData<>();
        // The holder is created before the request and filled inside the success callback. The
        // callback captures it, so each call has its own holder.
        MySalutationResponse mySalutationResponse=new MySalutationResponse();
        MySuccessListener<List<MySalutation>> mySuccessListener = new MySuccessListener<List<MySalutation>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<MySalutation> responseClass, boolean rawResponse) {
                showResponse(TAG, "getSalutation", responseClass);
                MyLog.d(TAG, "Response: getListMutableLiveDataSalutationListFromApi successs response:salutation");
                mySalutationResponse.setSalutationListResposne(responseClass);
                listMutableLiveDataSalutationList.setValue(new ApiResponse<MySalutationResponse>().create(mySalutationResponse));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG, "getSalutation");
                MyLog.e(TAG, "Response: getListMutableLiveDataSalutationListFromApi: Error Volley:salutation:" + error.getMessage());
                listMutableLiveDataSalutationList.setValue(new ApiResponse<MySalutationResponse>().create(error,application));
            }
        };
        Type responseType = new TypeToken<List<MySalutation>>() {
        }.getType();
        // Unlike the other lookups, the query is built once here, outside getParams, and captured
        // by the anonymous request, so it is fixed when this method runs.
        String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                .setOption(MyQuery.QUERY_OPTIONS.GET_SALUTATION).buildQuery();
        // This formatted string goes only to the log call below. The request itself posts to the
        // bare dataset URL and sends the same values as form fields from getParams.
        String url = String.format(getDataSetApiURL() +
                "?strQuery=%1$s&strCon=%2$s&Companyid=%3$s", query, getBB_CONSTR(), CompanyUtils.getInstance(application).getCompanyId());
        showParams(TAG, "getSalutation", null, url);
        MyVolleyCustomRequest<List<MySalutation>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<MySalutation>>(Request.Method.POST, getDataSetApiURL(),
                mySuccessListener, errorListener, responseType, false, false
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getSalutation", map, getDataSetApiURL());
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            // Sets the form-encoded content type header explicitly. Of the requests shown, only
            // the salutation request overrides getHeaders.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Turning off Volley's cache means no stored reply is served, so every call to this method
        // reaches the server.
        myVolleyCustomRequest.setShouldCache(false);
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return listMutableLiveDataSalutationList;
    }

    /**
     * Same pattern as the salutation call, using the marital-status option and NORMAL priority. A
     * new LiveData carrying an ApiResponse is returned per call, and the MartialStatusResponse
     * holder is captured and filled on success.
     */
    public MutableLiveData<ApiResponse<MartialStatusResponse>> getListMutableLiveDataMartialStatusFromApi() {
        
        // This local shadows the field listMutableLiveDataMartialStatus. The returned instance is
        // the one that receives the result.
        MutableLiveData<ApiResponse<MartialStatusResponse>> listMutableLiveDataMartialStatus=new MutableLiveData<ApiResponse<MartialStatusResponse>>();
        MartialStatusResponse martialStatusResponse=new MartialStatusResponse();
        introFunction(TAG,"getListMutableLiveDataMartialStatusFromApi");

        MySuccessListener<List<MartialStatus>> mySuccessListener = new MySuccessListener<List<MartialStatus>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<MartialStatus> responseClass, boolean rawResponse) {
                MyLog.d(TAG, "Response: getListMutableLiveDataMartialStatusFromApi successs response:martialstatus");
                showResponse(TAG, "getListMutableLiv", responseClass);
                martialStatusResponse.setMartialStatusListResposne(responseClass);
                listMutableLiveDataMartialStatus.setValue(new ApiResponse<MartialStatusResponse>().create(martialStatusResponse));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG, "getListMutableLiveDataMartialStatusFromApi");
                MyLog.e(TAG, "Responses: getListMutableLiveDataMartialStatusFromApi : VolleyErr" + error.getMessage());
                listMutableLiveDataMartialStatus.setValue(new ApiResponse<MartialStatusResponse>().create(error,application));
            }
        };
        Type responseType = new TypeToken<List<MartialStatus>>() {
        }.getType();
        MyVolleyCustomRequest<List<MartialStatus>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<MartialStatus>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, responseType, false, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_MARTIAL_STATUS).buildQuery();
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getListMutableLiveDataMartialStatusFromApi", map, getDataSetApiURL());
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return listMutableLiveDataMartialStatus;
    }


    /**
     * Returns a new LiveData per call. A successful reply sets it only when the parsed list is
     * non-null, so a null list leaves the LiveData with no value at all, while a network error
     * always sets an error ApiResponse.
     */
    public MutableLiveData<ApiResponse<RelationTypeResponse>> getListStateLiveDataRelationTypeFromApi() {
        MutableLiveData<ApiResponse<RelationTypeResponse>> listLiveDataRelationType=new MutableLiveData<>();
        RelationTypeResponse relationTypeResponse=new RelationTypeResponse();
        introFunction(TAG, " getListStateLiveDataRelationTypeFromApi");

        introFunction(TAG,"getListStateLiveDataRelationTypeFromApi");

        MySuccessListener<List<RelationshipType>> mySuccessListener = new MySuccessListener<List<RelationshipType>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<RelationshipType> responseClass, boolean rawResponse) {
                MyLog.d(TAG, "Response: getListStateLiveDataRelationTypeFromApi resp:");
                showResponse(TAG, "getListStateLiveDataRelationTypeFromApi", responseClass);
                // When the parsed list is null, nothing is published and observers get no callback
                // for this request.
                if (responseClass != null) {
                   MyLog.d(TAG,"not null");
                   relationTypeResponse.setRelationshipTypeListResponse(responseClass);
                    listLiveDataRelationType.setValue(new ApiResponse<RelationTypeResponse>().create(relationTypeResponse));
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG, "getListStateLiveDataRelationTypeFromApi" );
                listLiveDataRelationType.setValue(new ApiResponse<RelationTypeResponse>().create(error,application));
            }
        };
        Type responseType = new TypeToken<List<RelationshipType>>() {
        }.getType();

        // LOW priority, so relation types are dispatched after the higher-priority requests
        // already waiting in the queue.
        MyVolleyCustomRequest<List<RelationshipType>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<RelationshipType>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, responseType, false, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_RELATION_TYPE).buildQuery();
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG, "getListStateLiveDataRelationTypeFromApi", map, getDataSetApiURL());
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);


        return listLiveDataRelationType;
    }

    /**
     * Asks the server whether a visit already exists for the doctor, date and mobile number, and
     * reports a boolean through onResponseGotForDuplicate. Network failures go to
     * onFailiureResponse with a generic string resource.
     */
    public void checkDuplicateVisitPresent(String doctorName, String date, String mobileNumber, MyApiResponseListener myApiResponseListener) {
        // Cancels every pending request tagged with TAG before the check is queued. Any lookup
        // from this class still in flight, such as the city or relation-type list, is dropped, and
        // Volley does not deliver its listeners.
        cancelAllRequests();
        MyLog.d(TAG,"Call for duplicate");
        introFunction(TAG,"checkDuplicateVisitPresent");
                MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
                    @Override
                    public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                        showResponse(TAG, "checkDuplicateVisitPresent", responseClass);
                        MyLog.d(TAG, "Response: checkDuplicateVisitPresent: Api response for duplicate record");
                        // The raw reply is compared to the two characters "[]". Only that exact
                        // text counts as no duplicate. For example a reply of [{"x":1}] reports
                        // true, and so would "[ ]" with a space, because any other text counts as
                        // a duplicate.
                        if (responseClass.equals("[]")) {
                            myApiResponseListener.onResponseGotForDuplicate(false);
                        }else {
                            myApiResponseListener.onResponseGotForDuplicate(true);
                        }
                    }
                };
        // A String response type, together with the first boolean flag being true here, lets the
        // listener receive the reply text unparsed, which the "[]" comparison relies on.
        Type responseType = new TypeToken<String>() {
        }.getType();

                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(error,TAG,"checkDuplicateVisitPresent" );
                        MyLog.e(TAG, "VollErr:" + error.getMessage());
                        // The Volley message is only logged. The listener always receives the
                        // localized sorry_something text, so the UI cannot tell timeouts from
                        // server errors.
                        myApiResponseListener.onFailiureResponse(application.getString(R.string.sorry_something));
                    }
                };

                MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, responseType, true, false) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        super.getParams();
                        Map<String, String> map = new HashMap<String, String>();
                        // The doctor name goes in through a custom "@docname=" key, the date
                        // through setDate and the mobile number through setLocation. The builder
                        // decides how each becomes part of the query text.
                        String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos).
                                setOption(MyQuery.QUERY_OPTIONS.CHECK_DUPLICATE)
                                .setCustomKeyValue("@docname=", doctorName)
                                .setDate(date)
                                .setLocation(mobileNumber)
                                .buildQuery();
                        MyLog.d(TAG,"Query:"+query);
                        map.put(getKeyForQuery(), query);
                        map.put(getKeyForConnection(), getBB_CONSTR());
                        map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                        showParams(TAG, "checkDuplicateVisitPresent", map, getDataSetApiURL());
                        return map;
                    }

                    // IMMEDIATE priority puts this check ahead of any other queued request of
                    // lower priority.
                    @Override
                    public Priority getPriority() {
                        return Priority.IMMEDIATE;
                    }
                };

                MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);


    }

    /**
     * Sends a query the caller has already built, unchanged, to the dataset endpoint. A reply that
     * fails isResponseNotNull is reported as a time-slot message, and a network error as a
     * slot-unavailable message, so both failures ask the user to pick another slot.
     */
    public void createTempRegistrationUsingWebService(String storedProcedureQuery, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {


        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {


            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                showResponse(TAG, "createTempRegistrationUsingWebService", responseClass);

                if (isResponseNotNull(responseClass)) {
                    myGeneralApiResponseListener.onResponseGot(responseClass);
                } else {
                    myGeneralApiResponseListener.onFailureResponse("Please Select Another Time Slot and Try again.");
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"createTempRegistrationUsingWebService" );
                myGeneralApiResponseListener.onFailureResponse("Sorry, Slot is not available, please select another date/slot.");
            }
        };


        // This constructor form takes no response type, and the success listener is typed for
        // String, so the reply text is handed over as-is.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), storedProcedureQuery);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"createTempRegistrationUsingWebService",map,getDataSetApiURL() );
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }

    /**
     * Runs a caller-built query and passes the raw reply text straight to onResponseGot without
     * inspecting it. Any interpretation, including an empty result, is left to the caller.
     */
    public void checkExistingAppointmentUsingWebService(String myQuery, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
            introFunction(TAG, "checkExistingAppointmentUsingWebService");
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {

            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                showResponse(TAG,"checkExistingAppointmentUsingWebService", responseClass);
                myGeneralApiResponseListener.onResponseGot(responseClass);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"checkExistingAppointmentUsingWebService" );
                // VolleyError.getMessage returns the Throwable message, which is null for Volley
                // errors created without one, so the failure callback can receive null here.
                myGeneralApiResponseListener.onFailureResponse(error.getMessage());
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), myQuery);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "checkExistingAppointmentUsingWebService", map, getDataSetApiURL());
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }




    /**
     * Cancels through the singleton queue every pending request that carries this class's tag.
     * checkDuplicateVisitPresent calls it before queuing its own request.
     */
    public void cancelAllRequests()
    {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }




    /**
     * Posts a caller-built query to the ONE-or-local dataset endpoint using the getBBOnline
     * connection value. Unlike the requests to the main dataset endpoint, no company id field is
     * sent, and the raw reply is passed to onResponseGot.
     */
    public void createRegistrationLogUsingWebService(String finalQuery, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        showURL(TAG, "createRegistrationLogUsingWebService",getDataONEOrLocalSetApiURL());

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {


            @Override

            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                showResponse(TAG,"createRegistrationLogUsingWebService", responseClass);
                myGeneralApiResponseListener.onResponseGot(responseClass);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"createRegistrationLogUsingWebService" );
                myGeneralApiResponseListener.onFailureResponse(error.getMessage());
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(),
                mySuccessListener, errorListener
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBBOnline());
                map.put(getKeyForQuery(), finalQuery);
                // Uses the showParams form without a URL. The URL was already logged by showURL at
                // the start of the method.
                showParams(TAG,"createRegistrationLogUsingWebService",map);
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }




        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

    }






    public <T> void parseMyRegistrationResponse(RepositoryCallBack<String> repositoryCallBack) {


        // The work runs on the injected executor. The result then goes through notifyResult, so
        // the callback runs on resultHandler's thread rather than on the executor's.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "Executor Running");
                String name = "Result";
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MyLog.i(TAG, "executor return");

                notifyResult(repositoryCallBack, name);
            }
        });
    }

    /**
     * Posting through resultHandler moves onParsingComplete onto the handler's looper thread. The
     * result string is captured by the posted Runnable.
     */
    private void notifyResult(RepositoryCallBack<String> repositoryCallBack, String result) {
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG, "Parsing Complete");
                repositoryCallBack.onParsingComplete(result);
            }
        });
    }

    /**
     * Saves a new registration and returns a StateLiveData already in the loading state. A
     * successful reply is parsed by ParseRegistrationResponse together with doctorInfo and
     * billAmount, and the outcome becomes success then complete, or an error. Network failures
     * become an error carrying a readable message.
     */
    public StateLiveData<NewRegAndAppointmentCommonResponse> createNewRegistrationWebService(NewRegistrationRequestParams newRegistrationRequestParams, String billAmount,DoctorsListResponse doctorInfo) {
        introFunction(TAG,"createNewRegistrationWebService");
        StateLiveData<NewRegAndAppointmentCommonResponse> registrationResponseStateLiveData=new StateLiveData<NewRegAndAppointmentCommonResponse>();
        // Loading is posted before the request is queued, so an observer that subscribes right
        // after this method returns sees the loading state before any result.
        registrationResponseStateLiveData.postLoading();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
               showResponse(TAG,"createNewRegistrationWebService", responseClass);
               ParseRegistrationResponse parseRegistrationResponse=new ParseRegistrationResponse();
               if (responseClass!=null)
               {
                   // The parser gets the raw reply, the doctor info and the billAmount argument.
                   // Its two callbacks map directly onto the success/complete and error states of
                   // the returned LiveData.
                   parseRegistrationResponse.parseMyRealRegistrationResponse(responseClass,doctorInfo, new RepositoryCallBack<NewRegAndAppointmentCommonResponse>() {
                       @Override
                       public void onParsingComplete(NewRegAndAppointmentCommonResponse newRegistrationResponse) {
                           registrationResponseStateLiveData.setSuccess(newRegistrationResponse);
                           registrationResponseStateLiveData.postComplete();
                       }

                       @Override
                       public void onParsingError(String errorInfo) {
                           registrationResponseStateLiveData.postError(new Throwable(errorInfo));
                       }
                   },billAmount);
               }else {
                   // With a null reply the parser is still called, with an empty string. Even its
                   // completion callback posts a "Response NULL" error, so a null reply can never
                   // be reported as success.
                   parseRegistrationResponse.parseMyRealRegistrationResponse("",doctorInfo, new RepositoryCallBack<NewRegAndAppointmentCommonResponse>() {
                       @Override
                       public void onParsingComplete(NewRegAndAppointmentCommonResponse newRegistrationResponse) {
                           registrationResponseStateLiveData.postError(new Throwable("Response NULL"));

                       }

                       @Override
                       public void onParsingError(String errorInfo) {
                           registrationResponseStateLiveData.postError(new Throwable(errorInfo));

                       }
                   },billAmount);
               }

            }


        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"createNewRegistrationWebService" );
                // getVolleyErrorStringUserReadable turns the VolleyError into a user-facing
                // message before it is wrapped in a Throwable for the error state.
                registrationResponseStateLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBB_CONSTR());

                // The user id comes from shared preferences, while the temp patient id, bill
                // amount, date and schedule id come from newRegistrationRequestParams. The
                // separate billAmount argument is not part of the query; it goes only to the
                // parser.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_Online_newopreg_save)
                        .setCustomKeyValue("@userID=",  MySharedPref.getInstance().get_UserID())
                        .setCustomKeyValue("@TemPatId=",newRegistrationRequestParams.getTempPatientId())
                        .setBillAmount(newRegistrationRequestParams.getBillAmount())
                        .setBookedDate(newRegistrationRequestParams.getDate())
                        .setScheduleIdSlot(newRegistrationRequestParams.getScheduleId())
                        .buildQuery();
                MyLog.i(TAG, "Query for registration:" + query);
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "createNewRegistrationWebService", map, getDataSetApiURL());
                return map;
            }

            // HIGH priority places this save ahead of NORMAL and LOW lookups but behind IMMEDIATE
            // requests.
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }

        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return registrationResponseStateLiveData;

    }

    /**
     * Creates the temporary patient entry that starts the OTP flow by posting to the add-patient
     * API. On success the reply has its quotes and backslashes stripped by ResponseHelpers before
     * it reaches onResponseGot. A network error passes the raw Volley message.
     */
    public void initiateOTPProcessByMakingTempEntryIntoDb(final String mobileNumber, final String patientName, final String mailId, final String patientIdAfterNewVisitDone, final String regNoAfterNewVisitDone, final String onlineuserReglistid, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        introFunction(TAG,"initiateOTPProcessByMakingTempEntryIntoDb");
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
              showResponse(TAG,"initiateOTPProcessByMakingTempEntryIntoDb", responseClass);
              myGeneralApiResponseListener.onResponseGot(ResponseHelpers.removeBothQuotesAndBackSlash(responseClass));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"initiateOTPProcessByMakingTempEntryIntoDb" );
                myGeneralApiResponseListener.onFailureResponse(error.getMessage());
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getAddPatientAPIURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The whole form body comes from AddPatientCommonFunctions, so no connection or
                // company-id fields are added here. Its argument order (user id, patient id, reg
                // no, name, mobile, mail, list id) differs from this method's parameter order, so
                // keep the two in step when changing either.
                Map<String,String> map = AddPatientCommonFunctions.buildAddPatientRequest(MySharedPref.getInstance().get_UserID(),patientIdAfterNewVisitDone,regNoAfterNewVisitDone, patientName, mobileNumber, mailId,onlineuserReglistid);
               showParams(TAG,"initiateOTPProcessByMakingTempEntryIntoDb",map,getAddPatientAPIURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
    }

    /**
     * Asks the login/register procedure for the OTP steps of a temporary row and passes the code
     * found in the reply to onResponseGot. Parse problems and empty replies become localized
     * failure messages.
     */
    public void requestOTPFromServer(String patientTempRowId,MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
              showResponse(TAG,"requestOTPFromServer", responseClass);
              if (isResponseNotNull(responseClass))
              {
                  try {
                      // The reply must be a JSON array of objects. If the array is empty,
                      // getJSONObject(0) throws JSONException, which lands in the parse_error
                      // branch.
                      JSONArray jsonArray = new JSONArray(responseClass);
                      String otp;
                      // getString throws when the key is absent, so a reply without cMobile_Code
                      // also ends in the parse-error path. For example, [{"cMobile_Code":"4821"}]
                      // yields "4821".
                      otp = jsonArray.getJSONObject(0).getString("cMobile_Code");
                      MyLog.i(TAG, "OTP received");
                      myGeneralApiResponseListener.onResponseGot(otp);
                  } catch (JSONException e) {
                      MyLog.e(TAG, "ExceptionJson:" + e.getMessage());
                      myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.parse_error));

                  }

              }else {
                  MyLog.e(TAG, "OTP RESPONSE WAS EMPTY");
                  myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.sorry_something_wrong));

               }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"requestOTPFromServer" );
               myGeneralApiResponseListener.onFailureResponse(error.getMessage());
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBBOnline());
                // Only the option and the temp row id go into this query, and unlike the dataset
                // calls no company id form field is sent.
                String query=new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_OTP_STEPS_REQUEST)
                        .setOnlineUsrRegLstid(patientTempRowId)
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                showParams(TAG,"requestOTPFromServer",map);
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
    }

    /**
     * Records OTP verification for the temporary row and returns the first element's Column1
     * value. The company id used in the query and in the form comes from CompanyUtils at send
     * time.
     */
    public void updateOTPToServer(String patientTempRowId,String companyId,MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
               showResponse(TAG,"updateOTPToServer", responseClass);
               if (isResponseNotNull(responseClass))
               {
                   JSONArray jsonArray = null;
                   try {
                       jsonArray = new JSONArray(responseClass);
                       // optString returns an empty string when Column1 is missing, so a reply
                       // like [{}] succeeds with "" rather than failing. An empty array still
                       // throws and goes to the catch block.
                       String rowIdTemp = jsonArray.getJSONObject(0).optString("Column1");
                       myGeneralApiResponseListener.onResponseGot(rowIdTemp);
                   } catch (JSONException e) {
                       MyLog.e(TAG, "ErrorJson:" + e.getMessage());
                       myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.parse_error));
                       myGeneralApiResponseListener.onResponseGot(responseClass);
                   }
               }else {
                   myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.empty_error));
               }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"updateOTPToServer");
               myGeneralApiResponseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBBOnline());
                String query=new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.UPDATE_OTP_TO_SERVER)
                        .setOnlineUsrRegLstid(patientTempRowId)
                        .setCustomKeyValue("@CompId=",CompanyUtils.getInstance(application).getCompanyId())
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"updateOTPToServer",map,getDataONEOrLocalSetApiURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
    }

    /**
     * Same flow as updateOTPToServer, but the query also carries the patient id and register
     * number produced once the new visit is saved. The reply is parsed the same way, taking
     * Column1 of the first element.
     */
    public void updateOTPToServerNewApiFinalTouch(String patientTempRowId,String companyId,String patientIdAfterNewVisitDone,String regNoAfterNewVisitDone,MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                showResponse(TAG,"updateOTPToServer", responseClass);
                if (isResponseNotNull(responseClass))
                {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(responseClass);
                        String rowIdTemp = jsonArray.getJSONObject(0).optString("Column1");
                        myGeneralApiResponseListener.onResponseGot(rowIdTemp);
                    } catch (JSONException e) {
                        MyLog.e(TAG, "ErrorJson:" + e.getMessage());
                        myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.parse_error));
                        myGeneralApiResponseListener.onResponseGot(responseClass);
                    }
                }else {
                    myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.empty_error));
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"updateOTPToServer");
                myGeneralApiResponseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBBOnline());
                // Key order in the builder: patient id and register number as custom keys, then
                // the row id, then the company id taken from CompanyUtils.
                String query=new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.UPDATE_OTP_TO_SERVER)
                        .setCustomKeyValue("@iPat_id=",patientIdAfterNewVisitDone)
                        .setCustomKeyValue("@regno=",regNoAfterNewVisitDone)
                        .setOnlineUsrRegLstid(patientTempRowId)
                        .setCustomKeyValue("@CompId=",CompanyUtils.getInstance(application).getCompanyId())
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"updateOTPToServer",map,getDataONEOrLocalSetApiURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
    }




    /**
     * Writes the new patient id and register number into the online registration row. After a
     * successful reply it calls the listener first and then starts a patient-list refresh, so
     * observers of getRefreshPatientListListener get the updated list later than the listener
     * fires.
     */
    public void updateRegistrationTable(String iPat_id, String registerNumber, String onlineUserRegListId, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        introFunction(TAG,"updateRegistrationTable");
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
                showResponse(TAG,"updateRegistrationTable",responseClass);
                myGeneralApiResponseListener.onResponseGot(responseClass);

                MyLog.i(TAG,"Refresing my patient list...");
                getPatientListFromApiWithCache();

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"updateRegistrationTable" );
                myGeneralApiResponseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(getKeyForConnection(), getBBOnline());
                // The patient id uses the builder's own setiPat_id, while the register number goes
                // through a custom "@regno=" key.
                String query=new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.UPDATE_PAT_ID_REGNO_TO_SERVER)
                        .setiPat_id(iPat_id)
                        .setCustomKeyValue("@regno=",registerNumber)
                        .setOnlineUsrRegLstid(onlineUserRegListId)
                        .buildQuery();
                map.put(getKeyForQuery(), query);
                showParams(TAG,"updateRegistrationTable",map,getDataONEOrLocalSetApiURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
    }

    /**
     * Exposes the LiveData that receives each Resource forwarded by the mediator. It stays silent
     * unless the mediator itself has an active observer.
     */
    public MutableLiveData<Resource<List<MyPatientListResponse>>> getRefreshPatientListListener()
    {
        return resourceLiveDataPatientListReturnValue;
    }
    /**
     * Observing this mediator activates the source added in getPatientListFromApiWithCache.
     * Without an observer here, forwarding into the return-value LiveData does not happen.
     */
    public MutableLiveData<Resource<List<MyPatientListResponse>>> getRefreshPatientListListenerMediator()
    {
        return resourceLiveDataPatientListMediator;
    }

    /**
     * Builds a fresh NetworkBoundResource for the patient list on each call. It loads cached rows
     * from Room, always calls the web service, saves the reply through saveCallResult, and relays
     * each state through the mediator into resourceLiveDataPatientListReturnValue.
     */
    public void getPatientListFromApiWithCache() {
        MyLog.i(TAG,"getPatientListFromApiWithCache() in refresh New visit repo");
        MyPatientListWebServiceWebServiceRepository myPatientListWebServiceWebServiceRepository=new MyPatientListWebServiceWebServiceRepository(application);
        MyPatientListRepository myPatientListRepository=new MyPatientListRepository(application);
        // The DAO is used directly for the verified-user row count. Inserts and deletes go through
        // MyPatientListRepository instead.
        final MyPatientListDao myPatientListDao= PatientPortalDatabase.getDatabase(application).getMyPatientListDao();

        MyLog.i(TAG, "getPatientListFromApiWithCache() in refresh >>>>");

        // Kept in the field so the mediator can detach this source once it has finished
        LiveData<Resource<List<MyPatientListResponse>>> patientListSource = resourceLiveDataPatientList = new NetworkBoundResource<List<MyPatientListResponse>, PatientListCacheResponse>(AppExecutors.getInstance()) {

            // Runs only when the reply holds a non-null list. The cached verified-user rows are
            // reconciled with that list by count before the new rows are inserted.
            @Override
            protected void saveCallResult(@NonNull PatientListCacheResponse item) {

                if (item.getMyPatientListResponseListResposne() != null) {
                    List<MyPatientListResponse> responseList = item.getMyPatientListResponseListResposne();

                    // Counts stored rows for the IS_VERIFIED_USER constant. This count is what the
                    // response size is compared against below.
                    Integer existingCount = myPatientListDao.getRowCountFor(MyConstants.IS_VERIFIED_USER);

                    MyLog.i(TAG, "Exising verified users:getPatientListFromApiWithCache:" + existingCount);
                    int responseSize = responseList.size();
                    MyLog.i(TAG, "response verified users:getPatientListFromApiWithCache:" + responseSize);
                    // A non-empty reply with fewer entries than stored clears the verified users
                    // before inserting. For example, 5 stored and 3 returned empties the table and
                    // then inserts 3, while 2 stored and 3 returned inserts without clearing
                    // first.
                    if (responseSize > 0) {
                        if (existingCount > responseSize) {
                            /**exising was greater, so possiblity of delete at backend
                             * so delete and insert again.
                             */
                            MyLog.i(TAG, "exising was greater, so possiblity of delete at backend getPatientListFromApiWithCache");
                            myPatientListRepository.emptyVerifiedUsers();
                        }
                        myPatientListRepository.insertVerifiedPatients(responseList);
                    } else {
                        // An empty reply clears all verified users, so the cached list mirrors a
                        // server that now returns nobody.
                        myPatientListRepository.emptyVerifiedUsers();
                    }


                    myPatientListRepository.insertVerifiedPatients(responseList);
                }

            }

            // Returns true for any cached data, so each refresh emits the cached rows and then
            // also makes the network call.
            @Override
            protected boolean shouldFetch(List<MyPatientListResponse> data) {
                MyLog.d(TAG, "shouldFetch: recipe: getPatientListFromApiWithCache" + data.toString());
                MyLog.d(TAG, "shouldFetch: SHOULD REFRESH RECIPE?! getPatientListFromApiWithCache" + true);
                return true;
            }

            // The Room-backed LiveData from MyPatientListRepository. It is what the resource emits
            // before and after the network reply is saved.
            @NonNull
            @Override
            protected LiveData<List<MyPatientListResponse>> loadFromDb() {
                MyLog.i(TAG, "getPatientListFromApiWithCache() in refresh >>>>loadFromDb");
                return myPatientListRepository.getMyPatientListLiveData();
            }

            // Delegates the actual request to MyPatientListWebServiceWebServiceRepository, which
            // returns the ApiResponse LiveData that NetworkBoundResource consumes.
            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<PatientListCacheResponse>> createCall() {
                MyLog.i(TAG, "getPatientListFromApiWithCache() in refresh >>>>createCall");

                return myPatientListWebServiceWebServiceRepository.getMyPatientListLiveDataFromApi();


            }
        }.getAsLiveData();


        resourceLiveDataPatientListMediator.addSource(patientListSource, new Observer<Resource<List<MyPatientListResponse>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<MyPatientListResponse>> listResource) {
                MyLog.i(TAG, "onChange happned here in extra livedata");
                // postValue hands the value to the main thread later. Several posts made before it
                // runs deliver only the last one, so a fast loading-then-success sequence may
                // reach observers as success alone.
                resourceLiveDataPatientListReturnValue.postValue(listResource);
                //Once finished (error or success) removes the source so that it wont be updated again and again from DB
                if (listResource.status == Resource.Status.ERROR) {
                    // Only terminal states detach the source. Loading emissions keep it attached
                    // so that the following success or error still arrives.
                    resourceLiveDataPatientListMediator.removeSource(resourceLiveDataPatientList);
                }
                if (listResource.status == Resource.Status.SUCCESS) {
                    resourceLiveDataPatientListMediator.removeSource(resourceLiveDataPatientList);
                }
            }

        }
        );
    }

    /**
     * Logs how long ago a refresh happened, assuming both arguments are in seconds. Integer
     * division truncates each unit. For example, a 90000-second gap prints 1 day, 25 hours, 1500
     * minutes and 90000 seconds.
     */
    private void printLastCalledTime(int lastRefresh, int currentTime,String funcitonName) {
        Log.d(TAG, funcitonName+"shouldFetch: last refresh: " + lastRefresh);

        Log.d(TAG, funcitonName+"shouldFetch: it's been " + (currentTime - lastRefresh ) / 60/60/24 + " days since this recipe was refreshed.  ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + (currentTime - lastRefresh ) / 60/60 + " hours since this recipe was refreshed. ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + (currentTime - lastRefresh ) / 60 + " minutes since this recipe was refreshed.  ");
        Log.d(TAG, funcitonName+"shouldFetch: it's been " + (currentTime - lastRefresh ) + " seconds since this recipe was refreshed.  ");
    }

    /**
     * Requests the billing amounts for a new registration and reports them through the shared
     * newRegistrationAmaount LiveData. It is set to loading synchronously, so this must be called
     * on the main thread, and later success or error values are posted.
     */
    public MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> getNEWApiRegistrationAmount(GetNewRegAmountRequest getNewRegAmountRequest) {
        introFunction(TAG,"getNEWApiRegistrationAmount");
        newRegistrationAmaount.setValue(Resource.loading(null));



        MySuccessListener<List<NewRegistrationAmountResponse>> mySuccessListener = new MySuccessListener<List<NewRegistrationAmountResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<NewRegistrationAmountResponse> responseClass, boolean rawResponse) {
                showResponse(TAG,"getNEWApiRegistrationAmount", responseClass);
                newRegistrationAmaount.postValue(Resource.success(responseClass));

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"getNEWApiRegistrationAmount" );
                // On failure the Resource carries a readable message and an empty list rather than
                // null, so observers can read the data without a null check.
                newRegistrationAmaount.postValue(Resource.error(getVolleyErrorStringUserReadable(error), new ArrayList<>()));
            }
        };
        Type responseType=new TypeToken<List<NewRegistrationAmountResponse>>() {
        }.getType();
        // This constructor form takes the response type, so the reply reaches the listener already
        // parsed as a list of NewRegistrationAmountResponse.
        MyVolleyCustomRequest<List<NewRegistrationAmountResponse>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<NewRegistrationAmountResponse>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener,responseType) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The doctor id, session, class id, department id, booking date and company id
                // come from the request object and are placed between single quotes. The remaining
                // parameters are literal values fixed in the string.
                String query="exec NewReg_BillingService " +
                        "@PatientType='1'," +
                        "@DoctorId='" +getNewRegAmountRequest.getDocId()+
                        "',@BookID='2',@SessionId='"+getNewRegAmountRequest.getSession()+
                        "',@ClassId='"+getNewRegAmountRequest.getClassId()+
                        "',@UnitId='0',@PriceLstId='1',@BillingRequired='3'," +
                        "@DeptId='"+getNewRegAmountRequest.getDeptId()+
                        "',@ConcessionSourceNameId='0',@TokenNo='0', @BookDt='"+
                        getNewRegAmountRequest.getBookDt()+
                        "',@RCMIntegrationRequired='0',@CompanyId='"+
                        getNewRegAmountRequest.getCompanyId()+"'";
                map.put(getKeyForConnection(), getBB_CONSTR());
                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"getNEWApiRegistrationAmount",map,getDataSetApiURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
        return newRegistrationAmaount;
    }

    /**
     * Saves a new visit registration and returns a fresh LiveData that starts in loading. The
     * reply is read either as a JSON array whose first object holds ReturnMessage, PatId and OPID,
     * or as plain "$"-separated text. Either way it becomes one NewApiNewVisitDoneResponse wrapped
     * in a success Resource.
     */
    public MutableLiveData<Resource<NewApiNewVisitDoneResponse>> newApiRegistrationNewVisit(NewRegistrationOfNewVisitParams newRegistrationOfNewVisitParams) {
        introFunction(TAG,"newApiRegistrationNewVisit");
        MutableLiveData<Resource<NewApiNewVisitDoneResponse>> newApiNewVisitResponse=new MutableLiveData<>();
        newApiNewVisitResponse.setValue(Resource.loading(null));

        // The form map is built eagerly, before the request exists, and getParams returns this
        // same map. The parameter values are therefore fixed when this method is called, not when
        // Volley sends the request.
        Map<String, String> map = new HashMap<String, String>();
        // Only the name, email and address pass through sqlText. Ids, dates, amounts, gender,
        // mobile and pin code are inserted as their plain string form between quotes.
        String strQuery="exec PatientPortal_Online_Reg_Save " +
                "@patName='"+sqlText(newRegistrationOfNewVisitParams.getPatName())+"',"+
                "@AadharNo='',"+
                "@dob='"+newRegistrationOfNewVisitParams.getDob()+"',";

        strQuery+="@Gender='"+newRegistrationOfNewVisitParams.getGender()+"',"+
                "@Trans_Gender='0',"+
                "@Mobile='"+newRegistrationOfNewVisitParams.getMobile()+"',"+
                "@Email='"+sqlText(newRegistrationOfNewVisitParams.getEmail())+"',";

        strQuery+="@addr1='"+sqlText(newRegistrationOfNewVisitParams.getAddr1())+"',"+
                "@addr2 ='',";
        strQuery+="@CityId='"+newRegistrationOfNewVisitParams.getCityId()+"',"+
                "@StateId='0',"+
                "@NationId='1',"+
                "@PinCode='"+newRegistrationOfNewVisitParams.getPinCode()+"',"+
                "@Remarks='',";

        strQuery+="@RegType='OP',"+
                "@IsHospRegistered='1',"+
                "@DoseType='1',"+
                "@PatOPId='',"+
                "@cIPAddress='',"+
                "@PayAtHosp='0',";

        strQuery+="@docAppointmentScheduleId='"+newRegistrationOfNewVisitParams.getDocAppointmentScheduleId()+"',";

        strQuery+="@bookDt='"+newRegistrationOfNewVisitParams.getBookDt()+"',";

        strQuery+="@doctorId='"+newRegistrationOfNewVisitParams.getDoctorId()+"',";

        strQuery+="@deptId='"+newRegistrationOfNewVisitParams.getDeptId()+"',"+
                "@user_id='"+newRegistrationOfNewVisitParams.getUser_id()+"',"+
                "@Age='"+newRegistrationOfNewVisitParams.getAge()+"',";
        strQuery+="@BillDtl='"+newRegistrationOfNewVisitParams.getBillDtl()+"',"+
                "@TotalBillAmount='"+newRegistrationOfNewVisitParams.getTotalBillAmount()+"',"+
                "@companyid='"+newRegistrationOfNewVisitParams.getCompanyid()+"',"+
                "@BookingPatTypeId=1,"+
                "@sal='"+newRegistrationOfNewVisitParams.getSal()+"'";

        strQuery+=",@RegHdrId='"+newRegistrationOfNewVisitParams.getRegHdrId()+
                "' "+
                ",@ConHdrId='"+newRegistrationOfNewVisitParams.getConHdrId()+
                "',@servID1='"+newRegistrationOfNewVisitParams.getServID1()+
                "',@servID2='"+newRegistrationOfNewVisitParams.getServID2()+
                "',@servAmt1='"+newRegistrationOfNewVisitParams.getServAmt1()+
                "',@servAmt2='"+newRegistrationOfNewVisitParams.getServAmt2()+
                "',@ClassId='"+newRegistrationOfNewVisitParams.getAppointmentClassId()+"'";
        MyLog.i(TAG,"QueryNewNewV:"+strQuery);
        map.put(getKeyForQuery(), strQuery);
        map.put(getKeyForConnection(), getBB_CONSTR());
        map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
        // Logs with datasetDatasetTable_api_new, which is also the URL the request posts to below,
        // not the usual dataset URL.
        showParams(TAG,"newApiRegistrationNewVisit",map,datasetDatasetTable_api_new());

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
             // A null reply produces no new value, so the returned LiveData stays in loading.
             if (responseClass!=null)
             {
                 showResponse(TAG, "newApiRegistrationNewVisit", responseClass);
                 try {
                     // A plain "$"-separated reply is read by the branch for it below, not as JSON.
                     JSONArray jsonArrayResponse = new JSONArray(responseClass.contains("$") && !responseClass.contains("[") ? "[{}]" : responseClass);
                     // Values absent from the first object fall back to "N/A" for the message and
                     // 0 for both ids. The "[{}]" substitution above therefore yields exactly
                     // these defaults for plain replies.
                     JSONObject responseObject = jsonArrayResponse.getJSONObject(0);
                     String returnMessage = responseObject.optString("ReturnMessage", "N/A");
                     Integer patId = responseObject.optInt("PatId", 0);
                     Integer opID = responseObject.optInt("OPID", 0);
                     String registerNumberNew="";
                     String statusOfResponse="0";
                     NewApiNewVisitDoneResponse newApiNewVisitDoneResponse = new NewApiNewVisitDoneResponse(returnMessage, patId, opID);
                         // When ReturnMessage itself contains "$", segments are read by position:
                         // 0 is the message, 1 is the patient id (used only if JSON gave 0), 2 is
                         // the OP id (likewise), 3 is the register number and 4 is the status.
                         // Each takes the text after its first "=". For example,
                         // "A/B$x=345$y=678$z=R9$s=1" gives "A/B", 345, 678, "R9" and "1".
                         if (returnMessage.contains("$"))
                         {
                             MyLog.i(TAG, "TestParamsCW:");
                             String[] split = returnMessage.split("\\$");
                             MyLog.i(TAG, "TestParamsCW:");
                             for (int i = 0; i < split.length; i++) {
                                 MyLog.i(TAG, "TestParamsCW:i=" +i+" split[i]="+split[i]);
                                 if (i==0)
                                 {
                                     returnMessage=split[i].trim();
                                 }else if (i==1)
                                 {
                                     if (patId==0)
                                     {
                                         // A segment without "=" makes index 1 of the split fail,
                                         // and non-numeric text makes Integer.valueOf throw. Both
                                         // escape to the outer catch, which reports the generic
                                         // error.
                                         String patIdNew_str = split[i].split("=")[1].trim();
                                         patId = Integer.valueOf(patIdNew_str);
                                         MyLog.i(TAG, "TestParamsCW:"+patId);
                                     }
                                 }else if (i==2)
                                 {
                                     if (opID==0)
                                     {
                                         String opIdNew_str = split[i].split("=")[1].trim();
                                         MyLog.i(TAG, "TestParamsCW:"+opIdNew_str);
                                         opID = Integer.valueOf(opIdNew_str);
                                         MyLog.i(TAG, "TestParamsCW:");
                                     }
                                 }else if (i==3)
                                 {
                                     registerNumberNew=split[i].split("=")[1].trim();
                                 }else if (i==4)
                                 {
                                     statusOfResponse=split[i].split("=")[1].trim();
                                 }
                             }
                             // The response object is rebuilt so that the values parsed from the
                             // segments replace the JSON ones, and the register number and status
                             // are attached.
                             newApiNewVisitDoneResponse = new NewApiNewVisitDoneResponse(returnMessage, patId, opID);
                             newApiNewVisitDoneResponse.setRegisterNumberNew(registerNumberNew);
                             newApiNewVisitDoneResponse.setStatusOfResponse(statusOfResponse);
                         }
                         // "N/A" here means the JSON had no ReturnMessage, which is also the case
                         // for plain "$" replies. All three appointment fields are then marked
                         // "N/A".
                         if (returnMessage.equals("N/A")){
                            newApiNewVisitDoneResponse.setAppointmentDate("N/A");
                            newApiNewVisitDoneResponse.setAppointmentTime("N/A");
                            newApiNewVisitDoneResponse.setTokenNo("N/A");
                         }else {
                             // The message splits on "/" into token and appointment date. For
                             // example "A/B" gives token "A" and date "B". The appointment time is
                             // not taken from the reply: it is copied from the request's
                             // getTokenNo. Fewer than two pieces marks all three fields "N/A".
                             String[] splitData = returnMessage.split("/");
                             try {
                                 MyLog.i(TAG,"SplitSize:"+splitData.length);
                                 if (splitData.length>=2)
                                 {
                                     MyLog.i(TAG,"SplitSize:"+"Greater than size 2");
                                     String tokenNo = splitData[0].trim();
                                     String appointmentDate = splitData[1].trim();
                                     newApiNewVisitDoneResponse.setAppointmentDate(appointmentDate);
                                     MyLog.i(TAG,"TokenName:set in newvisit/:"+newRegistrationOfNewVisitParams.getTokenNo());
                                     newApiNewVisitDoneResponse.setAppointmentTime(newRegistrationOfNewVisitParams.getTokenNo());
                                     newApiNewVisitDoneResponse.setTokenNo(tokenNo);
                                 } else {
                                     MyLog.i(TAG,"SplitSize:"+"LESSS than size 2");
                                     newApiNewVisitDoneResponse.setAppointmentDate("N/A");
                                     newApiNewVisitDoneResponse.setAppointmentTime("N/A");
                                     newApiNewVisitDoneResponse.setTokenNo("N/A");
                                 }
                             } catch (ArrayIndexOutOfBoundsException e) {
                                 MyLog.e(TAG,"newApiRegistrationNewVisit:ArrayIndexOutOfBound:>");
                                 newApiNewVisitDoneResponse.setAppointmentDate("N/A");
                                 newApiNewVisitDoneResponse.setAppointmentTime("N/A");
                                 newApiNewVisitDoneResponse.setTokenNo("N/A");
                             }
                         }


                         MyLog.i(TAG, "TestParamsCW:Dollar check for changed response");
                         // For plain replies (a "$" and no "["), the whole reply text is re-split.
                         // Segment 0 is the message, kept untrimmed, segments 1 and 2 are the ids,
                         // and segment 3 is the register number. Later segments are ignored, so
                         // statusOfResponse keeps its "0" on this path.
                         if (responseClass.contains("$") && !responseClass.contains("[")) {
                             MyLog.i(TAG, "TestParamsCW:");
                             String[] split = responseClass.split("\\$");
                             String regNo="";
                             MyLog.i(TAG, "TestParamsCW:");
                             for (int i = 0; i < split.length; i++) {
                                 MyLog.i(TAG, "TestParamsCW:i=" +i+" split[i]="+split[i]);
                                 if (i==0)
                                 {
                                     returnMessage=split[i];
                                 }else if (i==1)
                                 {

                                     String patIdNew_str = split[i].split("=")[1];
                                     // The id text is not trimmed before Integer.valueOf, so a
                                     // value with surrounding spaces throws NumberFormatException
                                     // and the outer catch reports the generic error.
                                     patId = Integer.valueOf(patIdNew_str);
                                     MyLog.i(TAG, "TestParamsCW:"+patId);
                                 }else if (i==2)
                                 {
                                         String opIdNew_str = split[i].split("=")[1];
                                         MyLog.i(TAG, "TestParamsCW:"+opIdNew_str);
                                         opID = Integer.valueOf(opIdNew_str);
                                         MyLog.i(TAG, "TestParamsCW:");
                                 }
                                 else if (i==3)
                                 {
                                     regNo=split[i].split("=")[1];
                                     // Removes a trailing quote-brace-bracket sequence that may
                                     // follow the register number, then trims it.
                                     regNo=regNo.replace("\"}]","");
                                     regNo=regNo.trim();
                                     MyLog.i(TAG, "TestParamsCW:regNo:"+regNo);
                                 }
                             }
                             // A new object is built from the segment values. Setters applied to
                             // the earlier object, such as the "N/A" appointment fields, are not
                             // carried over; only the register number is set again.
                             newApiNewVisitDoneResponse = new NewApiNewVisitDoneResponse(returnMessage, patId, opID);
                             newApiNewVisitDoneResponse.setRegisterNumberNew(regNo);
                         }


                     // statusOfResponse becomes "1" only through segment 4 of a "$"-separated
                     // ReturnMessage inside a JSON reply. Only then is the stored last-call time
                     // for "app_lst_das" reset.
                     if(statusOfResponse.equals("1")) {
                         /**Reset cache for appointments here**/
                         MyLog.e(TAG, "CacheTimingAppointment:RESET APPOINTMENT LIST CACHE FOR DASHBOARD HERE.");

                         MySharedPref.getInstance().updateApiLastCalledTimeToRESET(application, "app_lst_das");
                     }


                     MyLog.i(TAG,"FunctionCallcheck:"+"newApiRegistrationNewVisit:setValueDone"+" From Webrepo" );
                     newApiNewVisitResponse.setValue(Resource.success(newApiNewVisitDoneResponse));
                    } catch (Exception e) {
                     // Any exception raised while parsing, whether from JSON, splitting or number
                     // conversion, becomes an error Resource with the generic localized message
                     // and null data.
                     MyLog.e(TAG,"newApiRegistrationNewVisit:"+"JSONException:newApiReg:"+e.getMessage());
                     newApiNewVisitResponse.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), null));
                 }
             }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"newApiRegistrationNewVisit" );
                newApiNewVisitResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error), null));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, datasetDatasetTable_api_new(), mySuccessListener, errorListener
                ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map built before the request was created, so all the parameters were
                // captured when newApiRegistrationNewVisit ran.
                return map;
            }

            @Override
            public Priority getPriority() {
                // Delegating to super keeps Volley's default priority, NORMAL, unlike the
                // IMMEDIATE OTP and check calls in this class.
                return super.getPriority();
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
        return newApiNewVisitResponse;
    }

    /**
     * Marks the temporary online registration as verified and returns a fresh LiveData. It holds
     * success with the raw reply text, or an error with a readable message and an empty string as
     * data.
     */
    public MutableLiveData<Resource<String>> updateThisUserAsVerifiedInServer(String userOnlineRegisterIdTemp) {
        MutableLiveData<Resource<String>> updateVerifiedResponse=new MutableLiveData<>();
        introFunction(TAG,"updateThisUserAsVerifiedInServer");
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean rawResponse) {
               showResponse(TAG,"updateThisUserAsVerifiedInServer",responseClass);
               updateVerifiedResponse.setValue(Resource.success(responseClass));

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"updateThisUserAsVerifiedInServer" );
                updateVerifiedResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error),""));
            }
        };
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String>map=new HashMap<>();
                // The query is a fixed literal with the temp id inserted between single quotes. No
                // company id form field is sent, and the connection value is getBBOnline, as with
                // the other login/register calls.
                map.put(getKeyForQuery(),"Exec User_loginregister @opt=64,@OnlineUsrRegLstid='"+userOnlineRegisterIdTemp+"'");
                map.put(getKeyForConnection(),getBBOnline());
                showParams(TAG,"updateThisUserAsVerifiedInServer",map,getDataONEOrLocalSetApiURL());
                return map;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
        return updateVerifiedResponse;
    }



}
