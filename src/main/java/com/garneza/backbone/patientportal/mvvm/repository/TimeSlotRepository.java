/*
 * Sends stored-procedure calls about doctor appointment time slots to a data-set web endpoint
 * through a shared Volley queue, and reports each result through LiveData wrapped in Resource or
 * ApiResponse. Each public request method builds a query string and posts it with the company id
 * and connection value from the base repository. The success or error listener then sets the
 * LiveData when the reply arrives. Slot count, slot block, cancel result, token-strategy flag and
 * token-system list live in fields, so repeated calls reuse one LiveData each and observers see
 * the latest outcome; class lists, class visibility and time-of-day slots get a fresh LiveData per
 * call. Every request is queued under the same tag, so cancelAllRequests, which
 * getTimeSlotsFromWebService calls first, drops any of them still pending.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.AppointmentClass;
import com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotSplitModel;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.MyTimeSlotTimesOfDay;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.timeslot.TimeSlotBlockResponse;
import com.garneza.backbone.patientportal.mvvm.repository.asynctasks.ConvertTimeSlotResponeTask;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.garneza.backbone.patientportal.utils.MyNetworkUtils;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base repository supplies the endpoint URL, the parameter keys, the connection value, and the
 * logging and Volley-error helpers used throughout.
 */
public class TimeSlotRepository extends BaseWebServiceRepository {
    /**
     * Serves both as the log tag and as the request tag given to every addToRequestQueue call,
     * which is what cancelAllRequests matches on.
     */
    private String TAG = TimeSlotRepository.class.getSimpleName();
    private Application application;
    /**
     * One instance serves every checkSlotCount call, so a second check overwrites the first one's
     * result for all observers.
     */
    private MutableLiveData<Resource<Integer>> isSlotAvailableListener = new MutableLiveData<Resource<Integer>>();
    /**
     * Holds the Column1 and schedule id pair parsed by blockThisTimeSlot, the same type
     * cancelLastBlockedTimeSlot takes as input.
     */
    private MutableLiveData<Resource<TimeSlotBlockResponse>> timeSlotBlock = new MutableLiveData<Resource<TimeSlotBlockResponse>>();
    /**
     * Exposed through a getter because cancelLastBlockedTimeSlot returns nothing, so observers
     * must subscribe here before or during the cancel.
     */
    private MutableLiveData<Resource<String>> cancelTimeSlotResponseListener = new MutableLiveData<Resource<String>>();
    /**
     * Filled only when getTimeSlotsFromWebService decides the slots follow the token layout, or
     * with an empty list when nothing came back.
     */
    private MutableLiveData<Resource<List<MyTimeSlotSplitModel>>> responseClassTimeslotTokenSystem = new MutableLiveData<Resource<List<MyTimeSlotSplitModel>>>();
    /**
     * Set to true for token layout or an empty reply and false for time-of-day grouping; reset to
     * loading at the start of every slot fetch.
     */
    private MutableLiveData<Resource<Boolean>> isTokenStrategy = new MutableLiveData<Resource<Boolean>>();

    public TimeSlotRepository(Application application) {
        super(application);
        this.application = application;
    }
    /**
     * Asks the server for a count for one schedule id on one booking date; the count is published
     * through the shared isSlotAvailableListener, which is also returned.
     */
    public MutableLiveData<Resource<Integer>> checkSlotCount(String slotid, Calendar bookedDateCalendar)
    {
        String bookedDate = MyDateUtils.getInstance().getDateInYMDFormat(bookedDateCalendar);
        String strQuery =
                "exec Doctor_Appointment_Schedule_Reserve @opt=5,@Schedulaid='"
                        + slotid + "',@BookDt='"+bookedDate+"'";
        MyLog.i(TAG,"QryCheckslot:"+strQuery);
        // Loading is published before queuing so observers see it before any reply; LiveData
        // setValue must run on the main thread, which holds for this call site only if callers use
        // the main thread.
        isSlotAvailableListener.setValue(Resource.loading(null));
        MySuccessListener<String> mySuccessListener =
                new MySuccessListener<String>(){

                    @Override
                    public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                        showResponse(TAG,"checkSlotCount",responseClass);

                        try {
                            JSONArray array = new JSONArray(responseClass);
                            JSONObject obj = array.getJSONObject(0);

                            // A missing countvalue reads as -1 and is treated as an error. For
                            // example, [{"countvalue":2}] yields success(2), [{}] yields the
                            // generic error, and a literal -1 from the server is also reported as
                            // an error.
                            if (obj.optInt("countvalue",-1)!=-1)
                            {
                                isSlotAvailableListener.setValue(Resource.success(obj.optInt("countvalue",-1)));

                            }else
                            {
                                MyLog.e(TAG,"Did not get the json object countvalue, please check response");
                                isSlotAvailableListener.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), null ));
                            }
                                } catch (JSONException e) {

                            // A reply that is not a JSON array, or an empty array, throws here and
                            // is reported with the same generic message as a missing count.
                            String exceptionMessage = "JSONException:checkSlotCount:"+e.getMessage();
                            MyLog.e(TAG,exceptionMessage);

                            isSlotAvailableListener.setValue(Resource.error(application.getString(R.string.sorry_something_wrong), null ));

                        }
                    }
                };

        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(error, TAG, "checkSlotCount");
                        // The user-facing message comes from the base helper, not from the raw
                        // VolleyError text.
                        isSlotAvailableListener.setValue(Resource.error(getVolleyErrorStringUserReadable(error), null));
                    }
                };

        // POST request whose form body comes from getParams below; the overridden getPriority only
        // returns the default, unlike the slot fetch, which asks for IMMEDIATE.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            // Volley calls this when it builds the body; the map carries the company id, the
            // connection value and the query under the keys defined by the base repository.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), strQuery);
                showParams(TAG,"checkSlotCount",params,getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return isSlotAvailableListener;
    }

    /**
     * Reserves a slot with option 1 of the same stored procedure, passing the device IP and
     * booking date, and publishes the parsed block response on the shared timeSlotBlock.
     */
    public MutableLiveData<Resource<TimeSlotBlockResponse>> blockThisTimeSlot(String slotid, Calendar bookedDateCalendar)
    {

        timeSlotBlock.setValue(Resource.loading(null));
        String bookedDate = MyDateUtils.getInstance().getDateInYMDFormat(bookedDateCalendar);
        // The IP address text from MyNetworkUtils is placed into the query unchanged as
        // @IPAddress.
        String ipAddress = MyNetworkUtils.getIPAddress(true);
        MyLog.i(TAG,"testingip:"+ipAddress);
        String strQuery =
                "exec Doctor_Appointment_Schedule_Reserve @opt=1,@Schedulaid='"
                        + slotid + "',@IPAddress='"+ipAddress+"',@BookDt='"+bookedDate+"'";
        MyLog.i(TAG,"QryCheckslot2:"+strQuery);
        MySuccessListener<String> mySuccessListener =
                new MySuccessListener<String>(){

                    @Override
                    public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                        showResponse(TAG,"blockThisTimeSlot",responseClass);
                        try {
                            JSONArray array = new JSONArray(responseClass);
                            JSONObject obj = array.getJSONObject(0);
                            // Both fields fall back to 0 when absent, so a reply of [{}] produces
                            // a success holding 0 and 0 rather than an error.
                            TimeSlotBlockResponse timeSlotBlockResponse = new TimeSlotBlockResponse(obj.optInt("Column1", 0), obj.optInt("iDoc_Appointment_Schedule_id", 0));
                            timeSlotBlock.setValue(Resource.success(timeSlotBlockResponse));
                        } catch (JSONException e) {

                            // On a parse failure only a log line is written; timeSlotBlock is left
                            // at the loading value set at the start.
                            String exceptionMessage = "JSONException:BlockTimeSlot:"+e.getMessage();
                            MyLog.e(TAG,exceptionMessage);

                        }
                    }
                };

        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(error, TAG, "blockThisTimeSlot");
                        timeSlotBlock.setValue(Resource.error(getVolleyErrorStringUserReadable(error), null));
                    }
                };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), strQuery);
                showParams(TAG,"blockThisTimeSlot",params,getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return timeSlotBlock;
    }

    /**
     * Returns the shared LiveData that cancelLastBlockedTimeSlot reports on.
     */
    public MutableLiveData<Resource<String>> getCancelTimeSlotResponseListener() {
        return cancelTimeSlotResponseListener;
    }

    /**
     * Releases a previously blocked slot using option 3, built from a block response; the outcome
     * appears only on cancelTimeSlotResponseListener.
     */
    public void cancelLastBlockedTimeSlot(TimeSlotBlockResponse timeSlotLastBlockResponseGlobalCopy){

        MyLog.i(TAG,"TestingCancel:cancelBlockedTimeSlot");
        cancelTimeSlotResponseListener.setValue(Resource.loading(null));

        // With no block response the method returns after setting loading, so the listener stays
        // at loading and no request is sent.
        if (timeSlotLastBlockResponseGlobalCopy==null){

            MyLog.e(TAG,"cancelBlockedTimeSlot:timeSlotBlockResponseGlobalCopy IS NULL, NOTHING TO CANCEL");
            return;

        }
        // The block response's Column1 value is sent as @schedulereverseid and its schedule id as
        // @Schedulaid, matching the fields blockThisTimeSlot filled from the reply.
        Integer iDoc_Appointment_Schedule_id = timeSlotLastBlockResponseGlobalCopy.getColumn1();
        Integer selectedTimeSlotId = timeSlotLastBlockResponseGlobalCopy.getiDoc_Appointment_Schedule_id();

        String strQuery =
                "exec Doctor_Appointment_Schedule_Reserve @opt=3,@schedulereverseid='"
                        + iDoc_Appointment_Schedule_id + "',@Schedulaid='"+selectedTimeSlotId+"'";

        MySuccessListener<String> mySuccessListener =
                new MySuccessListener<String>(){

                    @Override
                    public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {

                        showResponse(TAG,"cancelBlockedTimeSlot",responseClass);

                        MyLog.i(TAG,"TestingCancel:notifyMyObserversSuccessResponse");

                        // A null body or a Column1 other than "1" sets nothing, so the listener
                        // keeps its loading state; only "1" produces success.
                        if (responseClass!=null){


                            try {
                                JSONArray array = new JSONArray(responseClass);
                                JSONObject obj = array.getJSONObject(0);
                                // optString returns the value as text, so a numeric 1 in the JSON
                                // still compares equal to "1".
                                String column1 = obj.optString("Column1", "");

                                if (column1.equals("1"))
                                {
                                    MyLog.i(TAG,"cancelBlockedTimeSlot:got one as response");
                                    cancelTimeSlotResponseListener.setValue(Resource.success("1"));
                                }
                            } catch (JSONException exp) {
                                MyLog.e(TAG,"cancel did not happen correctly i guess");
                            }



                        }

                    }
                };

        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(error, TAG, "cancelBlockedTimeSlot");
                        MyLog.i(TAG,"TestingCancel:onErrorResponse");

                        // Network errors are published with empty message and data strings, so
                        // observers can tell failure only from the status.
                        cancelTimeSlotResponseListener.setValue(Resource.error("", ""));
                    }
                };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The key order differs from the other requests, but a HashMap keeps no order, so
                // the body carries the same three entries.
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                params.put(getKeyForQuery(), strQuery);
                showParams(TAG,"cancelBlockedTimeSlot",params,getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

    }

    /**
     * Fetches the appointment classes for one doctor with option 88; each call returns its own
     * LiveData, so concurrent calls do not overwrite each other.
     */
    public MutableLiveData<ApiResponse<List<AppointmentClass>>> getClassOfAppointment(Integer doctorIdSelected) {
        introFunction(TAG, "getClassOfAppointment");
        MutableLiveData<ApiResponse<List<AppointmentClass>>> appointmentClassResponse = new MutableLiveData<>();

        MySuccessListener<List<AppointmentClass>> mySuccessListener = new MySuccessListener<List<AppointmentClass>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AppointmentClass> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getClassOfAppointment", responseClass);
                // ApiResponse.create wraps either the parsed list or, in the error listener, the
                // VolleyError together with the application context.
                appointmentClassResponse.setValue(new ApiResponse<List<AppointmentClass>>().create(responseClass));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getClassOfAppointment");
                appointmentClassResponse.setValue(new ApiResponse<List<AppointmentClass>>().create(error, application));
            }
        };

        // The anonymous TypeToken subclass keeps the generic List element type at run time so the
        // request can deserialize the reply into AppointmentClass objects.
        java.lang.reflect.Type typeOfResponse = new TypeToken<List<AppointmentClass>>() {
        }.getType();
        MyVolleyCustomRequest<List<AppointmentClass>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<AppointmentClass>>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getBB_CONSTR());
                // String.valueOf turns a null doctor id into the text "null" inside the query.
                params.put(getKeyForQuery(), "exec FOOnline_LoadCombos @opt=88,@docid="+String.valueOf(doctorIdSelected));
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getClassOfAppointment", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return appointmentClassResponse;
    }
    /**
     * Cancels the pending requests queued under this class's tag through the Volley singleton,
     * which covers every request type in this class.
     */
    public void cancelAllRequests() {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }

    /**
     * Exposes the token-layout slot list that getTimeSlotsFromWebService fills.
     */
    public MutableLiveData<Resource<List<MyTimeSlotSplitModel>>> getResponseClassTimeslotTokenSystem() {
        return responseClassTimeslotTokenSystem;
    }
    /**
     * Exposes the layout flag that getTimeSlotsFromWebService sets before filling either result.
     */
    public MutableLiveData<Resource<Boolean>> getIsTokenStrategy() {
        return isTokenStrategy;
    }

    /**
     * Loads a doctor's slots for a date and appointment class, then routes them by layout:
     * time-of-day groups go to the returned LiveData, token lists go to
     * responseClassTimeslotTokenSystem, and isTokenStrategy says which one to read.
     */
    public MutableLiveData<Resource<List<MyTimeSlotTimesOfDay>>> getTimeSlotsFromWebService(String doctorId, String ymdDate, Integer selectedAppointmentClassId){
        // Pending requests from this class, including checks, blocks and cancels, are dropped so
        // that a stale slot reply cannot arrive after this one.
        cancelAllRequests();
        MutableLiveData<Resource<List<MyTimeSlotTimesOfDay>>> timeSlotResponse = new MutableLiveData<>();
        timeSlotResponse.setValue(Resource.loading( null));
        // Both shared outputs go back to loading so observers do not act on the previous doctor or
        // date while this fetch runs.
        isTokenStrategy.setValue(Resource.loading(null));
        responseClassTimeslotTokenSystem.setValue(Resource.loading(null));
        MySuccessListener<List<MyTimeSlotSplitModel>> mySuccessListener = new MySuccessListener<List<MyTimeSlotSplitModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<MyTimeSlotSplitModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getTimeSlotsFromWebService",responseClass);
                MyLog.i(TAG,"Response: getTimeSlotsFromWebService noirt get time slots");
                // Only the first row decides the layout for the whole list.
                if (responseClass.size()>0){

                    String TokenNo=responseClass.get(0).getTokenNo();
                    String Name=responseClass.get(0).getName();

                    MyLog.i(TAG,"TokenNo:"+TokenNo+" Name:"+Name);

                    // Locale.ROOT keeps case folding independent of the device language. For
                    // example, TokenNo " Morning " and Name "morning" both become "morning", which
                    // selects time-of-day grouping.
                    TokenNo = TokenNo.trim().toLowerCase(Locale.ROOT);
                    Name=Name.trim().toLowerCase(Locale.ROOT);

                    MyLog.i(TAG,"TokenNo:Lowercase:"+TokenNo+" Name:"+Name);

                    // Matching token number and name means slots are grouped by time of day, not by token
                    if (TokenNo.equals(Name)){

                        MyLog.i(TAG,"FOLLOWING MORNING NIGHT EVE STRATEGY");
                        isTokenStrategy.setValue(Resource.success(false));

                        // Grouping into times of day runs on the AsyncTask serial executor, so
                        // conversions queue one after another; the listener then publishes success
                        // or an error carrying an empty list.
                        new ConvertTimeSlotResponeTask(responseClass, new MyGeneralApiResponseListener<List<MyTimeSlotTimesOfDay>>() {
                            @Override
                            public void onResponseGot(List<MyTimeSlotTimesOfDay> response) {
                                MyLog.i(TAG,"TokenNo:Following normal timeslot");
                                timeSlotResponse.setValue(Resource.success(response));
                            }

                            @Override
                            public void onFailureResponse(String message) {
                                MyLog.i(TAG,"TokenNo: Normal timeslot onfailiure");
                                timeSlotResponse.setValue(Resource.error(message, new ArrayList<>()));

                            }
                        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


                    }else {

                        // In this branch only the flag and the token list are set; the returned
                        // LiveData is not updated and keeps its loading value.
                        MyLog.i(TAG,"FOLLOWING TOKEN STRATEGY");
                        MyLog.i(TAG,"TokenNo: Token strategy");
                        isTokenStrategy.setValue(Resource.success(true));
                        responseClassTimeslotTokenSystem.setValue(Resource.success(responseClass));
                    }

                }else {


                    // An empty reply sets all three outputs to success with empty data and marks
                    // the result as token layout.
                    MyLog.i(TAG,"TokenNo: Empty response");

                    isTokenStrategy.setValue(Resource.success(true));
                    responseClassTimeslotTokenSystem.setValue(Resource.success(new ArrayList<>()));
                    timeSlotResponse.setValue(Resource.success(new ArrayList<>()));
                }


            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only the returned LiveData receives the error; isTokenStrategy and the token
                // list stay at loading.
                handleVolleyError(error, TAG, "getTimeSlotsFromWebService");
                timeSlotResponse.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new ArrayList<>()));
            }
        };

        java.lang.reflect.Type typeOfResponse = new TypeToken<List<MyTimeSlotSplitModel>>() {
        }.getType();

        // This request passes two extra false flags to the constructor, which the other requests
        // in this class do not.
        MyVolleyCustomRequest<List<MyTimeSlotSplitModel>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<MyTimeSlotSplitModel>>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse, false, false) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                Map<String, String> params = new HashMap<>();

                // The query is assembled by MyQuery's builder instead of by concatenation;
                // selectedAppointmentClassId must be non-null, because toString is called on it.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_TIME_SLOTS)
                        .setId(doctorId)
                        .setDate(ymdDate)
                        .setClassIDCamel(selectedAppointmentClassId.toString())
                        .buildQuery();

                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), query);
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getTimeSlotsFromWebService", params, getDataSetApiURL());
                return params;
            }

            // IMMEDIATE lets Volley dispatch this request ahead of queued requests of lower
            // priority.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return timeSlotResponse;

    }

    /**
     * Fetches, with option 89 and no other arguments, the setting that decides whether the
     * appointment class choice is shown; each call returns a fresh LiveData.
     */
    public MutableLiveData<ApiResponse<List<TimeSlotClassVisibilityProperty>>> getShouldShowClassOfAppointmentOrNotAPI() {
        MutableLiveData<ApiResponse<List<TimeSlotClassVisibilityProperty>>> timeslotClassVisibility = new MutableLiveData<>();

        introFunction(TAG, "getShouldShowClassOfAppointmentOrNotAPI");
        MySuccessListener<List<TimeSlotClassVisibilityProperty>> mySuccessListener = new MySuccessListener<List<TimeSlotClassVisibilityProperty>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<TimeSlotClassVisibilityProperty> responseClass, boolean isRawResponse) {

                showResponse(TAG, "getShouldShowClassOfAppointmentOrNotAPI", responseClass);
                timeslotClassVisibility.setValue(new ApiResponse<List<TimeSlotClassVisibilityProperty>>().create(responseClass));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getShouldShowClassOfAppointmentOrNotAPI");
                timeslotClassVisibility.setValue(new ApiResponse<List<TimeSlotClassVisibilityProperty>>().create(error, application));
            }
        };

        java.lang.reflect.Type typeOfResponse = new TypeToken<List<TimeSlotClassVisibilityProperty>>() {
        }.getType();

        MyVolleyCustomRequest<List<TimeSlotClassVisibilityProperty>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<TimeSlotClassVisibilityProperty>>(Request.Method.POST,
                getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Unlike the other requests, the company id here comes from
                // getCompanyIdForSelectedUser rather than getCompanyId.
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyIdForSelectedUser());
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForQuery(), "exec FOOnline_LoadCombos @opt=89");

                showParams(TAG, "getShouldShowClassOfAppointmentOrNotAPI", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return timeslotClassVisibility;
    }
}
