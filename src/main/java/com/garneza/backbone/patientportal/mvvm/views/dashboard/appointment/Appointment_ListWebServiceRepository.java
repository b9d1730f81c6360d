/*
 * Fetches a patient's appointments from a remote data-set API by running the `FO_OnlineReg_Search`
 * stored procedure through POST requests on a shared Volley queue. Each public method builds a
 * success listener, an error listener, a Gson target type for `List<AppointmentModel>` and an
 * anonymous request whose `getParams` assembles the query, connection and company-id fields, then
 * queues it under `TAG`. Results go to one of three places: the local appointment repository, a
 * `LiveData` the method returns at once (before the response arrives), or a JSON cache in shared
 * preferences. Callers must observe the returned `LiveData`; it holds no value until a callback
 * sets it.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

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
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyDateUtils;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Appointment_ListWebServiceRepository extends BaseWebServiceRepository {
    /**
     * Used both as the log tag and as the queue tag for every request sent from this repository.
     */
    private String TAG = Appointment_ListWebServiceRepository.class.getSimpleName();
    /**
     * Receives the lists fetched by the first two methods, so successful fetches are also stored
     * locally.
     */
    private AppointmentListLocalRepository appointmentListLocalRepository;
    private Application application;

    /**
     * The `Application` is kept for company lookups, the Volley singleton and building error
     * responses, none of which needs an `Activity`.
     */
    public Appointment_ListWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        appointmentListLocalRepository = new AppointmentListLocalRepository(application);
    }

    /**
     * Fire-and-forget: nothing is returned, and the result only reaches the local repository. It
     * asks for revisit appointments alone, with blank from and to dates.
     */
    public void getAppointmentsForThisPatient(String regNo, String mobile) {
        introFunction(TAG, "getAppointmentsForThisPatient:" + regNo);
        MySuccessListener<List<AppointmentModel>> successListener = new MySuccessListener<List<AppointmentModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AppointmentModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getAppointmentsForThisPatient", responseClass);
                if (responseClass != null) {
                    MyLog.i(TAG, "ResponseSizeHistory:" + responseClass.size());
                }
                // This call sits outside the null check, so a null response is passed to the local
                // repository as is.
                appointmentListLocalRepository.insertAppointments(responseClass);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only handled by the base class; no caller is notified.
                handleVolleyError(error, TAG, "getAppointmentsForThisPatient");
            }
        };
        // The anonymous `TypeToken` subclass keeps the generic element type, which erasure would
        // otherwise drop, so the response can be parsed into `AppointmentModel` objects.
        Type type = new TypeToken<List<AppointmentModel>>() {
        }.getType();
        MyVolleyCustomRequest<List<AppointmentModel>> mvcr = new MyVolleyCustomRequest<List<AppointmentModel>>(Request.Method.POST, getDataSetApiURL(), successListener, errorListener, type) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_OnlineReg_Search)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_REVISIT_APPOINTMENTS_ALONE)
                        .setRegistrationNumber(regNo)
                        .setFromDate("")
                        .setToDate("")
                        .setMobile(mobile)
                        .buildQuery();
                params.put(getKeyForQuery(), query);
                params.put(getKeyForConnection(), getBB_CONSTR());
                // The company id comes from `CompanyUtils` here, unlike
                // `getAppointmentsForThisPatientLiveData`, which uses the caller's value.
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getAppointmentsForThisPatient", params, getDataSetApiURL());
                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(mvcr, TAG);
    }

    /**
     * Same request as `getAppointmentsForThisPatient`, but with the all-appointments option and
     * the patient's own company id. On a null response or on an error, the returned `LiveData` is
     * never set, so observers receive nothing.
     */
    public MutableLiveData<List<AppointmentModel>> getAppointmentsForThisPatientLiveData(String regNo, String mobile, Integer companyIdOfPatient) {
        final MutableLiveData<List<AppointmentModel>> listMutableLiveDataAppointment = new MutableLiveData<>();
        introFunction(TAG, "getAppointmentsForThisPatient:" + regNo);
        MySuccessListener<List<AppointmentModel>> successListener = new MySuccessListener<List<AppointmentModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AppointmentModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getAppointmentsForThisPatient", responseClass);
                if (responseClass != null) {
                    MyLog.i(TAG, "ResponseSizeHistory:" + responseClass.size());
                    // The value is published to observers before the list is written locally.
                    listMutableLiveDataAppointment.setValue(responseClass);
                    appointmentListLocalRepository.insertAppointments(responseClass);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getAppointmentsForThisPatient");
            }
        };
        Type type = new TypeToken<List<AppointmentModel>>() {
        }.getType();
        MyVolleyCustomRequest<List<AppointmentModel>> mvcr = new MyVolleyCustomRequest<List<AppointmentModel>>(Request.Method.POST, getDataSetApiURL(), successListener, errorListener, type) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_OnlineReg_Search)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_ALL_APPOINTMENTS)
                        .setRegistrationNumber(regNo)
                        .setFromDate("")
                        .setToDate("")
                        .setMobile(mobile)
                        .buildQuery();
                params.put(getKeyForQuery(), query);
                params.put(getKeyForConnection(), getBB_CONSTR());
                // A null `companyIdOfPatient` throws here, when Volley builds the body, not when
                // this method is called.
                params.put(getKeyForCompanyId(), companyIdOfPatient.toString());
                showParams(TAG, "getAppointmentsForThisPatient", params, getDataSetApiURL());
                return params;
            }
        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(mvcr, TAG);
        return listMutableLiveDataAppointment;
    }

    /**
     * Fetches appointments dated from today up to either today or one year ahead, selected by a
     * patient id list and mobile number rather than a registration number. A successful list is
     * cached as JSON with a fetch timestamp. Observers always get a list, empty on a null response
     * or on failure.
     */
    public MutableLiveData<List<AppointmentModel>> getActiveAppointmentsForThisPatient(String patientIdCSV, String mobile, boolean todayAlone) {
        final MutableLiveData<List<AppointmentModel>> activeAppointments = new MutableLiveData<>();
        introFunction(TAG, "getActiveAppointmentsForThisPatient:" + patientIdCSV);
        MySuccessListener<List<AppointmentModel>> successListener = new MySuccessListener<List<AppointmentModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AppointmentModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getActiveAppointmentsForThisPatient", responseClass);
                if (responseClass != null) {
                    MyLog.i(TAG, "Response set to mutable live data");

                    // cache the list and remember when it was fetched
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String json = gson.toJson(responseClass);
                    MySharedPref.getInstance().writePreference("app_list_cache", json);
                    // Records the time of this successful fetch under its own key, separate from
                    // the cached list.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application, "app_lst_das");

                    activeAppointments.setValue(responseClass);
                } else
                    activeAppointments.setValue(new ArrayList<>());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getActiveAppointmentsForThisPatient");
                // Failure also yields an empty list, so observers cannot tell an error from having
                // no appointments.
                activeAppointments.setValue(new ArrayList<>());
            }
        };
        Type type = new TypeToken<List<AppointmentModel>>() {
        }.getType();
        MyVolleyCustomRequest<List<AppointmentModel>> mvcr = new MyVolleyCustomRequest<List<AppointmentModel>>(
                Request.Method.POST,
                getDataSetApiURL(),
                successListener,
                errorListener, type) {
            @Override
            public Priority getPriority() {
                // Volley serves higher-priority queued requests before this one.
                return Priority.LOW;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The one `Calendar` holds the current date; it gives the from date before it is
                // moved and the to date after.
                Calendar callCal = Calendar.getInstance();
                //1. From date..,
                String fromDateToQuery = MyDateUtils.getInstance().getDateInYMDFormat(callCal);

                //2. To date
                String toDateToQuery;

                //2.a. Unless today's appointments alone are wanted, look one year ahead
                if (!todayAlone)
                    callCal.add(Calendar.YEAR, 1);
                // With `todayAlone` true, both dates equal today; otherwise the to date is the
                // same day one year later.
                toDateToQuery = MyDateUtils.getInstance().getDateInYMDFormat(callCal);

                // The registration number is blank, so rows are picked by `@Patid`, the mobile
                // number and the date range; `@DocId` is sent as "0".
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_OnlineReg_Search)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_ALL_APPOINTMENTS)
                        .setCustomKeyValue("@PatName=", "")
                        .setCustomKeyValue("@RelName=", "")
                        .setRegistrationNumber("")                  //pass empty value..,
                        .setFromDate(fromDateToQuery)
                        .setToDate(toDateToQuery)
                        .setMobile(mobile)
                        .setCustomKeyValue("@DocId=", "0")
                        .setCustomKeyValue("@Patid=", patientIdCSV)
                        .buildQuery();

                params.put(getKeyForQuery(), query);
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getActiveAppointmentsForThisPatient", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(mvcr, TAG);
        return activeAppointments;
    }

    /**
     * Sends the same query as `getActiveAppointmentsForThisPatient` at default priority, without
     * caching. It wraps the outcome in `ApiResponse`, so an error reaches observers as an
     * error-bearing response built from the `VolleyError`, not as an empty list.
     */
    public MutableLiveData<ApiResponse<List<AppointmentModel>>> getActiveAppointmentsForThisPatientApiResponse(String patientIdCSV, String mobile, boolean todayAlone) {
        final MutableLiveData<ApiResponse<List<AppointmentModel>>> activeAppointments = new MutableLiveData<>();
        introFunction(TAG, "getActiveAppointmentsForThisPatient:" + patientIdCSV);
        MySuccessListener<List<AppointmentModel>> successListener = new MySuccessListener<List<AppointmentModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<AppointmentModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getActiveAppointmentsForThisPatient", responseClass);
                if (responseClass != null) {
                    MyLog.i(TAG, "Response set to mutable live data");
                    activeAppointments.setValue((new ApiResponse<List<AppointmentModel>>()).create(responseClass));
                } else
                    activeAppointments.setValue((new ApiResponse<List<AppointmentModel>>()).create(new ArrayList<>()));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getActiveAppointmentsForThisPatient");
                // `application` is passed along so the error response can be built with a
                // `Context`.
                activeAppointments.setValue((new ApiResponse<List<AppointmentModel>>()).create(error, application));
            }
        };
        Type type = new TypeToken<List<AppointmentModel>>() {
        }.getType();
        MyVolleyCustomRequest<List<AppointmentModel>> mvcr = new MyVolleyCustomRequest<List<AppointmentModel>>(
                Request.Method.POST,
                getDataSetApiURL(),
                successListener,
                errorListener, type) {
            @Override
            public Priority getPriority() {
                return super.getPriority();
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                Calendar callCal = Calendar.getInstance();
                //1. From date..,
                String fromDateToQuery = MyDateUtils.getInstance().getDateInYMDFormat(callCal);

                //2. To date
                String toDateToQuery;

                //2.a. Unless today's appointments alone are wanted, look one year ahead
                if (!todayAlone)
                    callCal.add(Calendar.YEAR, 1);
                toDateToQuery = MyDateUtils.getInstance().getDateInYMDFormat(callCal);

                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_OnlineReg_Search)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_ALL_APPOINTMENTS)
                        .setCustomKeyValue("@PatName=", "")
                        .setCustomKeyValue("@RelName=", "")
                        .setRegistrationNumber("")                  //pass empty value..,
                        .setFromDate(fromDateToQuery)
                        .setToDate(toDateToQuery)
                        .setMobile(mobile)
                        .setCustomKeyValue("@DocId=", "0")
                        .setCustomKeyValue("@Patid=", patientIdCSV)
                        .buildQuery();

                params.put(getKeyForQuery(), query);
                params.put(getKeyForConnection(), getBB_CONSTR());
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getActiveAppointmentsForThisPatient", params, getDataSetApiURL());
                return params;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(mvcr, TAG);
        return activeAppointments;
    }

}
