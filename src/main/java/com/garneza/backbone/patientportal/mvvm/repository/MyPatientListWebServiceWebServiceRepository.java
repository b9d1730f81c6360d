/*
 * Sends patient-list queries to a remote data service through a shared Volley queue and hands the
 * results back asynchronously. Each network call builds a stored-procedure query string with
 * MyQuery and wraps it in a POST request. The request's getParams supplies the query and
 * connection keys, and the request is queued under this class's tag. Success and error callbacks
 * both write to the same holder or listener, so a caller sees one outcome per request. The
 * patient-options call returns a mock result without queuing anything, while a confirmed delete
 * also removes the entry from the local MyPatientListRepository.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.mock.MockResponse;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.response.PatientListCacheResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPatientListWebServiceWebServiceRepository extends BaseWebServiceRepository {

    /**
     * Also serves as the Volley request tag; being the same for every instance, cancelAllRequests
     * cancels requests queued by any instance of this class.
     */
    private String TAG = MyPatientListWebServiceWebServiceRepository.class.getSimpleName();
    private Application application;
   /**
    * Local store of the patient list, touched here only after the server confirms a delete.
    */
   private MyPatientListRepository myPatientListRepository;

    /**
     * Builds its own local repository from the same Application, so the local store and the
     * network code share one context.
     */
    public MyPatientListWebServiceWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        myPatientListRepository = new MyPatientListRepository(application);
    }

    /**
     * Returns an empty LiveData at once and fills it later, either with the parsed list wrapped in
     * a PatientListCacheResponse or with an error ApiResponse built from the VolleyError. Callers
     * must observe it rather than read its value right after the call.
     */
    public MutableLiveData<ApiResponse<PatientListCacheResponse>> getMyPatientListLiveDataFromApi() {
        introFunction(TAG,"getMyPatientListLiveDataFromApi");
        final MutableLiveData<ApiResponse<PatientListCacheResponse>> myPatientListLiveDataFromApi = new MutableLiveData<>();
        // One container per call, captured by the success listener and filled only when a response
        // arrives.
        final PatientListCacheResponse patientListCacheResponse=new PatientListCacheResponse();
        MySuccessListener<List<MyPatientListResponse>> mySuccessListener = new MySuccessListener<List<MyPatientListResponse>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<MyPatientListResponse> responseClass, boolean isRawResponse) {
                showResponse(TAG,"getMyPatientListLiveDataFromApi",responseClass);
                patientListCacheResponse.setMyPatientListResponseListResposne(responseClass);
                // Uses setValue, not postValue, so this relies on the listener running on the main
                // thread, which is Volley's default delivery.
                myPatientListLiveDataFromApi.setValue(new ApiResponse<PatientListCacheResponse>().create(patientListCacheResponse));
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base class logs the error first, and the same VolleyError is then turned
                // into the failure value observers receive.
                handleVolleyError(error, TAG,"getMyPatientListLiveDataFromApi");
                myPatientListLiveDataFromApi.setValue(new ApiResponse<PatientListCacheResponse>().create(error, application));
            }
        };

        // The anonymous TypeToken subclass keeps the generic List<MyPatientListResponse> type at
        // runtime, which erasure would otherwise drop, so the response body can be parsed as a
        // list.
        Type myResponseType = new TypeToken<List<MyPatientListResponse>>() {
        }.getType();
        MyVolleyCustomRequest<List<MyPatientListResponse>> myVolleyCustomRequest = new MyVolleyCustomRequest(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener, myResponseType
                ,false,false) {

            @Override
            public Priority getPriority() {
                // LOW priority lets the queue dispatch the HIGH unverified-list and IMMEDIATE
                // delete requests ahead of this one when several are waiting.
                return Priority.LOW;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map from the superclass is discarded; only the fresh map below is sent.
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                // The user id is read inside getParams, so the value sent is whatever is stored
                // when the request body is built, not when the fetch method was called.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_MY_PATIENT_LIST)
                        .setOnUserId(MySharedPref.getInstance().get_UserID())
                        .buildQuery();
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForConnection(), getBBOnline());
                MyLog.d(TAG,"MyQuery Patient list:"+params.toString());
                showParams(TAG,"getMyPatientListLiveDataFromApi",params,getDataONEOrLocalSetApiURL());
                return params;
            }
        };
        // Queuing under TAG is what ties this request to cancelAllRequests.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return myPatientListLiveDataFromApi;
    }


    /**
     * Follows the same flow as the list fetch, but it passes no response type. On success the raw
     * body string is wrapped unparsed, and observers must parse it themselves.
     */
    public MutableLiveData<ApiResponse<String>> getMy_UNVERIFIED_PatientListLiveDataFromApi() {
        introFunction(TAG,"getMy_UNVERIFIED VOLLEY API call");
        final MutableLiveData<ApiResponse<String>> unverifiedList = new MutableLiveData<>();
        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG,"getMy_UNVERIFIED",responseClass);
                // A raw ApiResponse is used, so the String type of the value is not checked by the
                // compiler.
                unverifiedList.setValue(new ApiResponse().create(responseClass));
            }

        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG,"getMy_UNVERIFIED");
                unverifiedList.setValue(new ApiResponse().create(error, application));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest(Request.Method.POST,getDataONEOrLocalSetApiURL(),mySuccessListener,errorListener) {

            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_MY_PATIENT_LIST_UNVERIFIED)
                        .setOnUserId(MySharedPref.getInstance().get_UserID())
                        .buildQuery();
                params.put(getKeyForQuery(), myQuery);
                params.put(getKeyForConnection(), getBBOnline());
                showParams(TAG,"getMy_UNVERIFIED",params,getDataONEOrLocalSetApiURL());
                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);

        return unverifiedList;
    }

    /**
     * Marks the returned LiveData as loading and then sets a success value built by MockResponse
     * from the given patient details before returning. Nothing is sent over the network, so the
     * regno and mobile in patientDetails only shape the mock result.
     */
    public StateLiveData<String> getPatientOptions(PatientDetails patientDetails_GotOnce) {
        introFunction(TAG,"getPatientOptions");
        final StateLiveData<String> responseFromPatientOptions = new StateLiveData<>();
        responseFromPatientOptions.postLoading();
        MyLog.i(TAG,"initate:getPatientOptions");

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(final String responseClass, boolean isRawResponse) {
                showResponse(TAG,"getPatientOptions",responseClass);
                MyApplicationClass.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isResponseNotNull(responseClass)){
                            final String strinResponseFiltered = removeBigData(responseClass);
                            MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    responseFromPatientOptions.setSuccess(strinResponseFiltered);
                                    responseFromPatientOptions.postComplete();
                                }
                            });
                        }else {
                            MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    responseFromPatientOptions.postError(new Throwable("Empty Response"));
                                }
                            });
                        }
                    }
                });
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG,"getPatientOptions");
                responseFromPatientOptions.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };

        Type typeOfResponse=new TypeToken<String>(){}.getType();

        // The request is built but never queued; a mock response is returned instead.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener,errorListener,typeOfResponse
                ,true,false) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<String, String>();
                String query_PatientInfo = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_Online_ReviewReg)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_PATIENT_INFO_TO_LINK_REVISIT)
                        .setCustomKeyValue("@regno=",patientDetails_GotOnce.getRegNo())
                        .setMobile(patientDetails_GotOnce.getcMobile())
                        .setYear("")
                        .buildQuery();

                MyLog.i(TAG,"Query_Pat_Info:"+query_PatientInfo);
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), query_PatientInfo);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"getPatientOptions",params);
                return params;
            }
        };

        MyLog.i(TAG,"API CALL FOR PATIENT OPTION SKIPPED,SINCE IT GIVES 500 INTERNAL SERVER ERRROR AND WE DONT WANT TO BREAK THE CODE");
        responseFromPatientOptions.setSuccess(new MockResponse().getPatientOptionsResponseWithoutBreakingCode(patientDetails_GotOnce));

        return responseFromPatientOptions;
    }

    /**
     * Reports through the listener instead of LiveData. On success the listener is told first and
     * the local row is removed afterwards. On error the local list is left unchanged and the
     * listener gets a user-readable message.
     */
    public void deletePatientFromMyList(final String iOnlineRegListId, final MyGeneralApiResponseListener<String> myGeneralApiResponseListener){
        introFunction(TAG,"deletePatientFromMyList");
        MySuccessListener<String> mySuccessListener=new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG,"deletePatientFromMyList",responseClass);
                // The listener always receives this fixed string, never the server's response
                // body.
                myGeneralApiResponseListener.onResponseGot("Delted");
                // Runs only after the server call succeeds, so a failed request never drops the
                // patient from the local list.
                myPatientListRepository.delteThisPatient(iOnlineRegListId);
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG,"deletePatientFromMyList");
                myGeneralApiResponseListener.onFailureResponse(getVolleyErrorStringUserReadable(error));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest=new MyVolleyCustomRequest(Request.Method.POST,getDataONEOrLocalSetApiURL(),mySuccessListener,errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put(getKeyForConnection(), getBBOnline());
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.User_loginregister)
                        .setOption(MyQuery.QUERY_OPTIONS.DELTE_PATIENT_FROM_MY_LIST)
                        .setCustomKeyValue("@userid=",iOnlineRegListId)
                        .buildQuery();
                params.put(getKeyForQuery(),myQuery);
                showParams(TAG,"deletePatientFromMyList",params,getDataONEOrLocalSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);

    }

    /**
     * Cancels every pending request tagged with this class's tag. Volley delivers no callbacks for
     * cancelled requests, so any LiveData returned earlier may never get a value and delete
     * listeners are never called.
     */
    public void cancelAllRequests() {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }

}
