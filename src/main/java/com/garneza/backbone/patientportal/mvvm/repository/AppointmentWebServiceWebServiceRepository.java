/*
 * Asks the back end whether a patient already has an appointment with a doctor on a given date,
 * and turns the reply into a loading, success or error state for the caller. The method queues a
 * POST whose query names the doctor, patient and date. A non-empty reply is passed to
 * TimeSlotCheckExistingAppointments, whose listener sets the final state. Requests carry the class
 * name as their Volley tag, which is what cancelAllRequests uses to drop those still pending.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.logic.TimeSlotCheckExistingAppointments;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AppointmentWebServiceWebServiceRepository extends BaseWebServiceRepository {

    private String TAG = AppointmentWebServiceWebServiceRepository.class.getSimpleName();
    private Application application;

    public AppointmentWebServiceWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Returns a StateLiveData that is already loading. It ends in success, carrying the raw reply,
     * when no clash is found, or in an error whose message is the clash reason, a parse failure
     * text or a readable network error.
     */
    public StateLiveData<String> checkIfUserHasExistingAppointment(String doctorId,
                                                                   String patientId,
                                                                   String dateOfAppointment,
                                                                   String doctorName,
                                                                   String patientName) {

        MyLog.i(TAG, ">>>> Request ::: checkIfUserHasExistingAppointment");

        StateLiveData<String> existingAppointmentResponseLiveData = new StateLiveData<>();
        existingAppointmentResponseLiveData.postLoading();

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "checkIfUserHasExistingAppointment", responseClass);

                // Only a reply that passes the base class's non-null check is examined for
                // clashes.
                if (isResponseNotNull(responseClass)) {

                    // The checker reports through this listener. A clash becomes an error with the
                    // checker's reason; otherwise the raw reply is set as the success value and
                    // completion follows.
                    TimeSlotCheckExistingAppointments timeSlotCheckExistingAppointments = new TimeSlotCheckExistingAppointments(new TimeSlotCheckExistingAppointments.OnTimeSlotExistsOrNotListener() {
                        @Override
                        public void onTimeSlotChecker(boolean anyClashExists, String clashReason) {
                            if (anyClashExists) {
                                existingAppointmentResponseLiveData.postError(new Throwable(clashReason));
                            } else {
                                existingAppointmentResponseLiveData.setSuccess(responseClass);
                                existingAppointmentResponseLiveData.postComplete();
                            }
                        }

                    });
                    try {
                        // Takes the appointment date, the raw reply and both display names, and
                        // throws if the date or the JSON reply cannot be parsed.
                        timeSlotCheckExistingAppointments.isExistingAppointmentPresentOnThisDate(dateOfAppointment, responseClass, doctorName, patientName);
                    } catch (ParseException | JSONException e) {
                        e.printStackTrace();
                        // Parse failures are reported with a fixed message rather than the
                        // exception text, which is only logged.
                        existingAppointmentResponseLiveData.postError(new Throwable("Sorry, Some Error Occured"));
                        MyLog.e(TAG, "ResponseParseee:" + e.getMessage());
                    }
                } else {
                    // A reply that fails the non-null check is treated as "no existing
                    // appointment" and passed through as success without any clash check.
                    existingAppointmentResponseLiveData.setSuccess(responseClass);
                    existingAppointmentResponseLiveData.postComplete();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "checkIfUserHasExistingAppointment");
                // Unlike the OTP flow, the error message here is derived from the Volley error
                // itself, so observers can see, for example, a timeout as distinct from a server
                // error.
                existingAppointmentResponseLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest =
                new MyVolleyCustomRequest<String>(Request.Method.POST,
                        getDataSetApiURL(),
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

                        // The load-combos procedure with the existing-appointment option is
                        // filtered by doctor id ("@Id="), patient id ("@PatId=") and the
                        // appointment date.
                        String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FOOnline_LoadCombos)
                                .setOption(MyQuery.QUERY_OPTIONS.CHECK_EXISTING_APPOINTMENT_REVISIT)
                                .setCustomKeyValue("@Id=", doctorId)
                                .setCustomKeyValue("@PatId=", patientId)
                                .setDate(dateOfAppointment)
                                .buildQuery();

                        map.put(getKeyForConnection(), getBB_CONSTR());
                        map.put(getKeyForQuery(), query);
                        // The company id comes from the app-wide CompanyUtils instance, not from
                        // the caller.
                        map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                        showParams(TAG, "checkIfUserHasExistingAppointment", map, getDataSetApiURL());

                        return map;
                    }
                };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return existingAppointmentResponseLiveData;
    }

    /**
     * Cancels every pending request this class queued, because they all share the class-name tag.
     * Requests queued by other instances of this class share that tag too.
     */
    public void cancelAllRequests() {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }
}
