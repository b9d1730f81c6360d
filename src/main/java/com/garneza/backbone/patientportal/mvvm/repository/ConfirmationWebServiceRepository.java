/*
 * Sends POST requests through a shared Volley queue to look up revisit fees and to save revisit
 * bookings, each request carrying a stored-procedure call as text, a connection key and a company
 * id. Each public request method builds a success listener and an error listener, queues the
 * request, and returns a LiveData holder at once; the listeners later parse the JSON-array reply
 * and publish the result into that holder. Two holders are fields shared across calls, written by
 * getNewApiRevisitAppointmentFees and newApiRevisitAppointment, while the other two request
 * methods make a fresh StateLiveData per call. newApiRevisitAppointment takes a list of the same
 * NewRegistrationAmountResponse items that getNewApiRevisitAppointmentFees builds, totals it and
 * sends it itemised.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.logic.ParseRegistrationResponse;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.FormatBillDetailAndCharges;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.data.NewRegistrationAmountResponse;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.garneza.backbone.paymentmethods.AppointmentDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationWebServiceRepository extends BaseWebServiceRepository {
    /**
     * Used as the log tag and also passed with every request to addToRequestQueue, so all requests
     * queued here carry the same tag.
     */
    private String TAG = ConfirmationWebServiceRepository.class.getSimpleName();
    /**
     * Shared fee-list holder: getNewApiRevisitAppointmentFees writes loading, success or error
     * into it and returns this same object, and getRevisitFeesDetails exposes it, so an observer
     * of either sees every later fetch.
     */
    MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> revisitFeesDetails = new MutableLiveData<>();
    /**
     * Set true when newApiRevisitAppointment starts and set false first thing in either of that
     * method's listeners.
     */
    private boolean revisitApiCallInProgress = false;
    /**
     * Shared booking-result holder written by newApiRevisitAppointment and exposed by
     * getConfirmRevisitResponseLiveData; confirmRevisitRegistration declares a local of the same
     * name and never writes to this field.
     */
    MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>> confirmRevisitResponseLiveData = new MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>>();

    /**
     * Kept for string resources, the company lookup and the Volley singleton, all of which need a
     * Context.
     */
    private Application application;

    public ConfirmationWebServiceRepository(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Looks up a single fee as text. The success listener reads iOPRate from the first object of
     * the reply array and falls back to "N/A" when the key is absent. An empty or null reply, or
     * text that is not a JSON array, becomes an error with a fixed message; an empty array "[]"
     * also ends there, because getJSONObject(0) throws JSONException and lands in the catch.
     */
    public StateLiveData<String> getRevisitAppointmentFees(String doctorId, String bookedDate, String departmentId, String patientId) {
        introFunction(TAG, "getRevisitAppointmentFees>>>>");
        MyLog.i(TAG, "getRevisitAppointmentFees:***starts here");
        // A new holder for each call, so concurrent lookups do not overwrite each other's results.
        final StateLiveData<String> reviewAppointmentFeeLiveData = new StateLiveData<>();
        // The holder is put into its loading state before the request is queued, so that is the
        // first state an observer can see.
        reviewAppointmentFeeLiveData.postLoading();
        MyLog.i(TAG, "getRevisitAppointmentFees:***successliste here");
        MySuccessListener<String> mySuccessListener;
        mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "getRevisitAppointmentFees", responseClass);
                try {
                    if (isResponseNotNull(responseClass)) {
                        JSONArray myJsonArray = new JSONArray(responseClass);
                        JSONObject myJsonObject = myJsonArray.getJSONObject(0);
                        String responseFees = myJsonObject.optString("iOPRate", "N/A");
                        if (responseClass == null) {
                            responseFees = "0";
                        }
                        reviewAppointmentFeeLiveData.setSuccess(responseFees);
                        reviewAppointmentFeeLiveData.postComplete();

                    } else {
                        MyLog.e(TAG, "Response NULL");
                        reviewAppointmentFeeLiveData.postError(new Throwable("Fees Could not be got "));

                    }
                } catch (JSONException e) {
                    MyLog.e(TAG, "getReviewAppointmentFees: Error:" + e.getMessage());
                    reviewAppointmentFeeLiveData.postError(new Throwable("Fees Could not be got due to an error."));

                }
            }
        };
        MyLog.i(TAG, "getRevisitAppointmentFees:***starts here");
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error goes to the base class's handleVolleyError under this method's label,
                // and is converted separately into the readable text that observers receive.
                handleVolleyError(error, TAG, "getReviewAppointmentFees");
                reviewAppointmentFeeLiveData.postError(new Throwable(getVolleyErrorStringUserReadable(error)));
            }
        };
        MyLog.i(TAG, "getRevisitAppointmentFees:***req here");
        // Same shape as every request in this class: a POST whose body comes from getParams, the
        // Volley hook for form parameters, so the query text is built from the captured arguments
        // when Volley asks for it rather than here. IMMEDIATE priority lets it go ahead of
        // lower-priority requests in the queue.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> myParams = new HashMap<>();
                // Only the doctor, date, department and patient vary between calls; every other
                // builder value is fixed for each lookup. The patient id goes in through
                // setCustomKeyValue under the "@patID=" key rather than through a dedicated
                // setter.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_Online_ReviewReg).
                        setOption(MyQuery.QUERY_OPTIONS.GET_REVIEW_REGISTRATION_AMOUNT).
                        setDoctorId(doctorId).setBookedDate(bookedDate)
                        .setBookingId("0")
                        .setClassID("1")
                        .setValidId("0")
                        .setPrLstId("1")
                        .setPatientType("3")
                        .setCorp("0")
                        .setNationId("1")
                        .setDeptId(departmentId)
                        .setCustomKeyValue("@patID=", patientId)
                        .buildQuery();


                // Every request here sends the same three entries: the connection value, the query
                // text and the company id, each under a key name the base class supplies.
                myParams.put(getKeyForConnection(), getBB_CONSTR());
                myParams.put(getKeyForQuery(), myQuery);
                myParams.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "getRevisitAppointmentFees", myParams, getDataSetApiURL());
                return myParams;
            }

        };
        MyLog.i(TAG, "getRevisitAppointmentFees:***ends here");

        // The request is queued and the holder is returned before any reply arrives, so callers
        // must observe the holder rather than read it once.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return reviewAppointmentFeeLiveData;
    }

    /**
     * Starts no request; it only returns the shared holder, which holds whatever the last fee
     * fetch published, or no value before the first fetch.
     */
    public MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> getRevisitFeesDetails() {
        MyLog.i(TAG, "RevisitTest:get");
        return revisitFeesDetails;
    }

    /**
     * Fetches itemised fees by mapping each element of the reply array, in reply order, to a
     * NewRegistrationAmountResponse and publishing the whole list as one success. setValue is
     * LiveData's main-thread setter, so this method must run on the main thread, and so must the
     * listeners that call it.
     */
    public MutableLiveData<Resource<List<NewRegistrationAmountResponse>>> getNewApiRevisitAppointmentFees(String doctorId, String bookedDate, String departmentId, String patientId, String sessionId, String appointmentClassId) {
        introFunction(TAG, "getNewApiRevisitAppointmentFees");
        MyLog.i(TAG, "RevisitTest:apicall rEvisit feeee");
        // A new list for each call, captured by the success listener and filled only on success;
        // the error paths publish their own empty lists instead.
        final List<NewRegistrationAmountResponse> responseFeesDataRevisit = new ArrayList<>();
        // Replaces whatever the shared holder held from an earlier fetch, so observers see loading
        // before the new result.
        revisitFeesDetails.setValue(Resource.loading(null));
        MySuccessListener<String> mySuccessListener;
        mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                showResponse(TAG, "getNewApiRevisitAppointmentFees", responseClass);
                showResponse(TAG, "GettAmount", responseClass);
                MyLog.i(TAG, "GettAmount:getNewApiRevisitAppointmentFees:");

                try {
                    if (isResponseNotNull(responseClass)) {
                        JSONArray myJsonArray = new JSONArray(responseClass);
                        // Missing keys fall back to defaults: ServiceAmount 0.0, HeaderId 0,
                        // ServiceId 0 and ServiceName "Fees". For example,
                        // {"ServiceAmount":250.5,"ServiceName":"Consultation"} yields amount
                        // 250.5f, header 0, service 0 and name "Consultation".
                        for (int i = 0; i < myJsonArray.length(); i++) {
                            JSONObject myJsonObject = myJsonArray.getJSONObject(i);
                            Double responseFees = myJsonObject.optDouble("ServiceAmount", 0.0);
                            Integer HeaderId = myJsonObject.optInt("HeaderId", 0);
                            Integer ServiceId = myJsonObject.optInt("ServiceId", 0);
                            String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", responseFees);

                            NewRegistrationAmountResponse newRegistrationAmountResponse = new NewRegistrationAmountResponse();

                            newRegistrationAmountResponse.setHeaderId(HeaderId);
                            newRegistrationAmountResponse.setServiceId(ServiceId);
                            MyLog.i(TAG, "GettAmount:Fee:" + responseFees.floatValue());
                            // The double is narrowed to float, so each stored amount keeps only
                            // float precision.
                            newRegistrationAmountResponse.setServiceAmount(responseFees.floatValue());
                            newRegistrationAmountResponse.setServiceName(myJsonObject.optString("ServiceName", "Fees"));
                            responseFeesDataRevisit.add(newRegistrationAmountResponse);
                        }
                        // An empty reply array still reaches here and publishes success with an
                        // empty list, not an error.
                        revisitFeesDetails.setValue(Resource.success(responseFeesDataRevisit));

                    } else {
                        // Errors carry an empty list rather than null, so observers reading the
                        // data on failure get an empty collection.
                        revisitFeesDetails.setValue(Resource.error("Fees Could not be got ", new ArrayList<>()));
                        MyLog.e(TAG, "Response NULL");
                    }
                } catch (JSONException e) {
                    revisitFeesDetails.setValue(Resource.error("Fees Could not be got due to an error.", new ArrayList<>()));
                    MyLog.e(TAG, "getNewApiRevisitAppointmentFees: Error:" + e.getMessage());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getNewApiRevisitAppointmentFees");
                // Network failures publish the readable Volley error text, again with an empty
                // list as data.
                revisitFeesDetails.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new ArrayList<>()));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> myParams = new HashMap<>();
                String companyid = CompanyUtils.getInstance(application).getCompanyId();

                // Caller-supplied values pass through sqlText before they go inside the quotes;
                // the company id and the fixed values are concatenated as they are. The same
                // company id is sent both inside the query and as its own parameter.
                String strQuery = "exec ReviewReg_BillingService @PatientType='1',@DoctorId='" +
                        sqlText(doctorId) + "',@BookID='2',@SessionId='" +
                        sqlText(sessionId) + "',@ClassId='" +
                        sqlText(appointmentClassId) + "',@UnitId='0',@PriceLstId='1',@BillingRequired='3',@DeptId='" +
                        sqlText(departmentId) + "',@ConcessionSourceNameId='0',@TokenNo='0',@PatId='" +
                        sqlText(patientId) + "',@BookDt='" +
                        sqlText(bookedDate) + "',@RCMIntegrationRequired='0',@CompanyId='" +
                        companyid + "'";


                myParams.put(getKeyForConnection(), getBB_CONSTR());
                myParams.put(getKeyForQuery(), strQuery);
                myParams.put(getKeyForCompanyId(), companyid);
                showParams(TAG, "getNewApiRevisitAppointmentFees", myParams, getDataSetApiURL());
                return myParams;
            }

        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return revisitFeesDetails;
    }

    /**
     * Saves a revisit through the builder-based procedure, then passes the raw reply, the
     * appointment details and billAmount to ParseRegistrationResponse. The parser's callback sets
     * success or error on the local holder, which is the one returned, not the field of the same
     * name. An empty or null reply posts the generic something-wrong string.
     */
    public StateLiveData<NewRegAndAppointmentCommonResponse> confirmRevisitRegistration(String bookingDate, String session, String
            userId, String billAmount, AppointmentDetails appointmentDetails) {
        StateLiveData<NewRegAndAppointmentCommonResponse> confirmRevisitResponseLiveData = new StateLiveData<>();
        confirmRevisitResponseLiveData.postLoading();

        introFunction(TAG, "confirmRevisitRegistration");

        MySuccessListener<String> mySuccessListener;
        mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClassRaw, boolean isRawResponse) {

                showResponse(TAG, "confirmRevisitRegistration", responseClassRaw);
                if (isResponseNotNull(responseClassRaw)) {
                    ParseRegistrationResponse parseRegistrationResponse = new ParseRegistrationResponse();
                    parseRegistrationResponse.parseMyRevisitRegistrationResponse(responseClassRaw, appointmentDetails, new BaseWebServiceRepository.RepositoryCallBack<NewRegAndAppointmentCommonResponse>() {
                        @Override
                        public void onParsingComplete(NewRegAndAppointmentCommonResponse responseClass) {
                            MyLog.i(TAG, "Parsing Complete,setting success");
                            confirmRevisitResponseLiveData.setSuccess(responseClass);
                            confirmRevisitResponseLiveData.postComplete();
                        }

                        @Override
                        public void onParsingError(String errorInfo) {
                            confirmRevisitResponseLiveData.postError(new Throwable("Error in Parsing"));
                        }
                    }, billAmount);


                } else {
                    confirmRevisitResponseLiveData.postError(new Throwable(application.getString(R.string.sorry_something_wrong)));

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "confirmRevisitRegistration");
                // Every Volley error, whatever its cause, is shown to observers as the
                // already-have-appointment string resource, not as the readable error text used
                // elsewhere; the actual error reaches only handleVolleyError.
                confirmRevisitResponseLiveData.postError(new Throwable(application.getString(R.string.you_already_have_appointmnet)));
            }
        };

        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener) {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> myParams = new HashMap<>();

                // The patient, department, doctor and time-slot ids are read from
                // appointmentDetails and converted with toString when Volley asks for params, so
                // they must be non-null by then. The booking id is fixed at "1", and billAmount is
                // sent exactly as the caller passed it.
                String myQuery = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.FO_Online_ReviewReg_Save).setCustomKeyValue("@patID=", appointmentDetails.getPatientId().toString()).setBookingId("1").setBookedDate(bookingDate).setSession(session).setCustomKeyValue("@deptID=", appointmentDetails.getIdeptId().toString()).setDoctorId(appointmentDetails.getDoctorId().toString()).setCustomKeyValue("@userID=", userId).setBillAmount(billAmount).setScheduleIdSlot(appointmentDetails.getTimeSlotId().toString()).buildQuery();

                myParams.put(getKeyForConnection(), getBB_CONSTR());
                myParams.put(getKeyForQuery(), myQuery);
                myParams.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG, "confirmRevisitRegistration", myParams, getDataSetApiURL());
                return myParams;
            }

        };
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);
        return confirmRevisitResponseLiveData;
    }

    /**
     * Returns the shared field that newApiRevisitAppointment writes, so a screen can observe its
     * result without holding the object that method returned.
     */
    public MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>> getConfirmRevisitResponseLiveData() {
        return confirmRevisitResponseLiveData;
    }

    /**
     * Saves a revisit booking with an itemised bill. It totals the fee list, builds a bill-detail
     * string, assembles a PatientPortal_Online_Reg_Save call sent to datasetDatasetTable_api_new,
     * and parses the reply into the shared result holder. The list must hold at least one item,
     * because its first item supplies the header id, service id and amount parameters. setValue is
     * called before the request is queued, so this method must run on the main thread.
     */
    public MutableLiveData<Resource<NewRegAndAppointmentCommonResponse>> newApiRevisitAppointment(String bookingDate, String session, String
            userId, String billAmount, AppointmentDetails appointmentDetails, List<NewRegistrationAmountResponse> newRegistrationAmountResponse) {
        revisitApiCallInProgress = true;
        // A fresh LOADING keeps an earlier reply of this shared field from being replayed as this one's.
        confirmRevisitResponseLiveData.setValue(Resource.loading(null));

        StringBuilder consultationChargeBuilder = new StringBuilder();
        Float totalFeeFloat = 0.0f;

        // Each item adds its formatted charge to the builder, with no separator added here, and
        // adds its amount to the float total.
        for (int i = 0; i < newRegistrationAmountResponse.size(); i++) {
            MyLog.i(TAG, "CheckFee:i=" + i);
            NewRegistrationAmountResponse oneDataFee = newRegistrationAmountResponse.get(i);


            String consultationChargeFormat = FormatBillDetailAndCharges.getFormattedConsultationCharge(oneDataFee);
            MyLog.i(TAG, "CheckFee:ConsultationChargeFormat:" + consultationChargeFormat);
            totalFeeFloat += oneDataFee.getServiceAmount();
            consultationChargeBuilder.append(consultationChargeFormat);


        }
        MyLog.i(TAG, "CheckFee:Totalcalc:" + totalFeeFloat);
        MyLog.i(TAG, "CheckFee:consultationChargeBuilder:" + consultationChargeBuilder.toString());

        // The total is rounded to whole units in the app locale; for example, 300.0 + 150.5 =
        // 450.5 formats as "451", because Java's %f rounds half up.
        String totalBillAmount = String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", totalFeeFloat);


        // Here the company id comes from the appointment details instead of CompanyUtils, and it
        // is used both inside the query and as the company-id parameter.
        String companyid = String.valueOf(appointmentDetails.getCompanyIdSpecificToUser());
        // Phone, time slot, date, doctor, user and patient pass through sqlText; the totals, the
        // bill-detail string, the first item's fields, the class id and the company id are
        // concatenated as they are. One totalBillAmount fills both amount fields, and one phone
        // number fills both mobile fields.
        String strQuery = "exec PatientPortal_Online_Reg_Save @patName='',@AadharNo='',@dob='',@Gender='',@Trans_Gender='0',@Mobile='" + sqlText(appointmentDetails.getPatientPhone()) + "',@Email='',@addr1='',@addr2 ='',@CityId='',@StateId='0',@NationId='1',@PinCode='',@Remarks='',@RegType='OP',@IsHospRegistered='2',@DoseType='1',@cIPAddress='',@BillAmt='" + totalBillAmount + "',@PayAtHosp='0',@docAppointmentScheduleId='" + sqlText(appointmentDetails.getTimeSlotId()) + "',@bookDt='" + sqlText(bookingDate) + "',@doctorId='" + sqlText(appointmentDetails.getDoctorId().toString()) + "',@deptId='',@user_id='" + sqlText(userId) + "',@Pat_ID='" + sqlText(appointmentDetails.getPatientId()) + "',@Age='',@BillDtl='" + consultationChargeBuilder.toString() + "',@TotalBillAmount='" + totalBillAmount + "',@companyid='" + companyid + "',@BookingPatTypeId=2,@sal='',@mobileNo='" + sqlText(appointmentDetails.getPatientPhone()) + "',@RegHdrId='" + newRegistrationAmountResponse.get(0).getHeaderId() + "',@servID1='" + newRegistrationAmountResponse.get(0).getServiceId() + "',@servAmt1='" + newRegistrationAmountResponse.get(0).getServiceAmount() + "',@ClassId='" + appointmentDetails.getSelectedAppointmentClassId() + "'";


        // This map is passed only to showParams; the request below builds an equal map of its own
        // in getParams.
        Map<String, String> myParams = new HashMap<>();
        myParams.put(getKeyForQuery(), strQuery);
        myParams.put(getKeyForConnection(), getBB_CONSTR());
        myParams.put(getKeyForCompanyId(), companyid);
        showParams(TAG, "newApiRevisitAppointment", myParams, getDataSetApiURL());

        // totalFeeFloat is reassigned in the loop, so it cannot be captured by the anonymous
        // listener; this effectively final copy can.
        Float finalTotalFeeFloat = totalFeeFloat;

        MySuccessListener<String> mySuccessListener = new MySuccessListener<String>() {
            @Override
            public void notifyMyObserversSuccessResponse(String responseClass, boolean isRawResponse) {
                // The flag is cleared before any parsing, so it resets even when parsing later
                // fails.
                revisitApiCallInProgress = false;
                showResponse(TAG, "newApiRevisitAppointment", responseClass);
                showResponse(TAG, "GettAmount:newApiRevisitAppointment", responseClass);
                MyLog.i(TAG, "newApiRevisitAppointment:Fee:newApiRevisitAppointment>>");
                // An empty or null reply publishes an error carrying an empty response object
                // instead of null.
                if (!isResponseNotNull(responseClass)) {
                    MyLog.e(TAG, "newApiRevisitAppointment:ERROR response of revisit appointment WAS EMPTY OR NULL SO NOT TAKING IN RESPONSE");
                    confirmRevisitResponseLiveData.setValue(Resource.error(application.getString(R.string.response_issue_confirmation), new NewRegAndAppointmentCommonResponse()));
                } else {
                    MyLog.i(TAG, "TestParamsCW:response came");

                    // Fields are filled first from the request inputs and from PatId and OPID in
                    // the first reply object (0 when absent). The '$' parsing below can then
                    // overwrite them.
                    NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponse = new NewRegAndAppointmentCommonResponse();
                    try {
                        JSONArray responseArray = new JSONArray(responseClass);
                        JSONObject jsonObject = responseArray.getJSONObject(0);
                        Integer patientId = jsonObject.optInt("PatId", 0);
                        newRegAndAppointmentCommonResponse.setPatientID(patientId.toString());
                        Integer OPID = jsonObject.optInt("OPID", 0);
                        newRegAndAppointmentCommonResponse.setOpId(OPID.toString());
                        newRegAndAppointmentCommonResponse.setAppointmentDate(bookingDate);
                        // Commas are removed and the ends trimmed, so "A, B " becomes "A B".
                        newRegAndAppointmentCommonResponse.setPatientName(appointmentDetails.getPatientName().replace(",", "").trim());
                        newRegAndAppointmentCommonResponse.setRegistrationNumber(appointmentDetails.getPatientRegistrationNumber());
                        newRegAndAppointmentCommonResponse.setDoctorName(appointmentDetails.getDoctorName());
                        newRegAndAppointmentCommonResponse.setDoctorQualification(appointmentDetails.getDoctorQualification());
                        newRegAndAppointmentCommonResponse.setBillAmount(String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", finalTotalFeeFloat));

                        MyLog.i(TAG, "TokenName:setting in resp 536::val:" + appointmentDetails.getTokenName());
                        newRegAndAppointmentCommonResponse.setTokenName(appointmentDetails.getTokenName());
                        // The slot time is set to the token name, not to any time read from the
                        // reply.
                        newRegAndAppointmentCommonResponse.setSlotTime(appointmentDetails.getTokenName());
                        MyLog.i(TAG, "newApiRevisitAppointment: currently: patid:" + patientId + " opid:" + OPID);

                        String ReturnMessage = jsonObject.optString("ReturnMessage", "");
                        MyLog.i(TAG, "newApiRevisitAppointment:ReturnMessage:" + ReturnMessage);
                        // ReturnMessage parts are '$'-separated: message, patient id, op id, registration number, status
                        if (ReturnMessage.contains("$")) {
                            MyLog.i(TAG, "newApiRevisitAppointment:Contains dollar inside response");

                            String[] splitResponse = ReturnMessage.split("\\$");
                            MyLog.i(TAG, "newApiRevisitAppointment:SizeSplit:" + splitResponse.length);

                            // Segment 0 is stored as the message. If its third '/' part splits on
                            // ':' into at least three pieces, such as "Time: 10:30", the joined
                            // time " 10:30" is only logged, and slot time and token name are set
                            // to the token name again. Segments 1 and 2 fill the patient and op
                            // ids from the text after '=' only when the JSON value was 0, so
                            // "key=123" gives "123". Segment 3 is only logged, and segment 4
                            // supplies the status.
                            for (int i = 0; i < splitResponse.length; i++) {
                                MyLog.i(TAG, "newApiRevisitAppointment:i=" + i + " data:" + splitResponse[i]);
                                if (i == 0) {
                                    String messageOfResponse = splitResponse[i].trim();
                                    newRegAndAppointmentCommonResponse.setMessageFromResponse(messageOfResponse);
                                    MyLog.i(TAG, "newApiRevisitAppointment:messageOfResponse:" + messageOfResponse);

                                    String[] splitTime = splitResponse[i].trim().split("/");
                                    MyLog.i(TAG, "newApiRevisitAppointment:split:" + splitTime.toString());
                                    for (int j = 0; j < splitTime.length; j++) {
                                        if (j == 2) {
                                            String[] timeAlone = splitTime[j].trim().split(":");
                                            MyLog.i(TAG, "newApiRevisitAppointment:timeAlone:" + timeAlone.toString());
                                            if (timeAlone.length >= 3) {
                                                String timeStr = String.format("%s:%s", timeAlone[1], timeAlone[2]);
                                                MyLog.i(TAG, "newApiRevisitAppointment:timeStr:" + timeStr);
                                                newRegAndAppointmentCommonResponse.setSlotTime("");
                                                MyLog.i(TAG, "TokenName:setting in resp 578");
                                                newRegAndAppointmentCommonResponse.setSlotTime(appointmentDetails.getTokenName());
                                                newRegAndAppointmentCommonResponse.setTokenName(appointmentDetails.getTokenName());
                                            }

                                        }
                                    }
                                } else if (i == 1) {
                                    if (patientId == 0) {
                                        String patientIdSplit = splitResponse[i].trim();
                                        String patientIdSplitValue = patientIdSplit.split("=")[1];
                                        newRegAndAppointmentCommonResponse.setPatientID(patientIdSplitValue);
                                        MyLog.i(TAG, "newApiRevisitAppointment:patientIdSplit:" + patientIdSplit);
                                    }

                                } else if (i == 2) {
                                    if (OPID == 0) {
                                        String opIdSplit = splitResponse[i].trim();
                                        String opIdSplitValue = opIdSplit.split("=")[1];
                                        newRegAndAppointmentCommonResponse.setOpId(opIdSplitValue);
                                        newRegAndAppointmentCommonResponse.setAppointmentDate(bookingDate);
                                        MyLog.i(TAG, "newApiRevisitAppointment:opIdSplitValue:" + opIdSplitValue);
                                    }

                                } else if (i == 3) {
                                    MyLog.i(TAG, "newApiRevisitAppointment:");
                                } else if (i == 4) {
                                    MyLog.i(TAG, "newApiRevisitAppointment:Status:" + splitResponse[i].trim());
                                    String responseStatus = splitResponse[i].trim();
                                    String responseStatusValue = responseStatus.split("=")[1];
                                    newRegAndAppointmentCommonResponse.setResponseStatus(responseStatusValue);
                                }

                            }


                        }
                    } catch (JSONException e) {
                        MyLog.e(TAG, "newApiRevisitAppointment:Exception:" + e.getMessage());
                    }

                    MyLog.i(TAG, "TestParamsCW:Dollar check for changed response");

                    // Text without '[' cannot parse as a JSON array, so the try above ended in its
                    // catch, having set no field from the reply. Here the raw text is split on '$'
                    // directly, and segments 1 to 3 always set the patient id, the op id with the
                    // date, and the registration number. For example, "Saved$a=12$b=34$c=R9\"}]"
                    // gives "12", "34" and "R9".
                    if (responseClass.contains("$") && !responseClass.contains("[")) {
                        MyLog.i(TAG, "TestParamsCW:");

                        String[] split = responseClass.split("\\$");
                        MyLog.i(TAG, "TestParamsCW:");

                        for (int i = 0; i < split.length; i++) {

                            MyLog.i(TAG, "TestParamsCW:i=" + i + " split[i]=" + split[i]);

                            if (i == 1) {
                                String patId = split[i].split("=")[1];
                                newRegAndAppointmentCommonResponse.setPatientID(patId);
                                MyLog.i(TAG, "TestParamsCW:" + patId);

                            } else if (i == 2) {
                                String opId = split[i].split("=")[1];
                                MyLog.i(TAG, "TestParamsCW:" + opId);
                                newRegAndAppointmentCommonResponse.setOpId(opId);
                                newRegAndAppointmentCommonResponse.setAppointmentDate(bookingDate);
                                MyLog.i(TAG, "TestParamsCW:");

                            } else if (i == 3) {
                                String regNo = split[i].split("=")[1].replace("\"}]", "").trim();
                                MyLog.i(TAG, "TestParamsCW:regNo:" + regNo);
                                newRegAndAppointmentCommonResponse.setRegistrationNumber(regNo);

                            }


                        }


                    }


                    // Outcome rules: with an op id that fails isResponseNotNull, or an op id of
                    // "0", only status "2" counts as success and anything else becomes an error
                    // with an empty object. Any other op id is always a success. So op "0" with
                    // status "1" gives an error, while op "57" with any status gives a success.
                    if (!isResponseNotNull(newRegAndAppointmentCommonResponse.getOpId())) {
                        if (newRegAndAppointmentCommonResponse.getResponseStatus().equals("2")) {
                            confirmRevisitResponseLiveData.setValue(Resource.success(newRegAndAppointmentCommonResponse));
                        } else {
                            MyLog.e(TAG, "newApiRevisitAppointment:ERROR OPID WAS EMPTY OR NULL SO NOT TAKING IN RESPONSE");
                            confirmRevisitResponseLiveData.setValue(Resource.error(application.getString(R.string.response_issue_confirmation), new NewRegAndAppointmentCommonResponse()));
                        }
                    } else {

                        if (newRegAndAppointmentCommonResponse.getOpId().equals("0")) {
                            if (newRegAndAppointmentCommonResponse.getResponseStatus().equals("2")) {
                                confirmRevisitResponseLiveData.setValue(Resource.success(newRegAndAppointmentCommonResponse));
                            } else {
                                MyLog.e(TAG, "newApiRevisitAppointment:ERROR OPID WAS ZERO SO NOT TAKING IN RESPONSE");
                                confirmRevisitResponseLiveData.setValue(Resource.error(application.getString(R.string.response_issue_confirmation), new NewRegAndAppointmentCommonResponse()));
                            }

                        } else {
                            // Status "1" also calls MySharedPref's reset for the "app_lst_das" key
                            // before success is published.
                            if (newRegAndAppointmentCommonResponse.getResponseStatus().equals("1")) {
                                MyLog.e(TAG, "CacheTimingAppointment:RESET APPOINTMENT LIST CACHE FOR DASHBOARD HERE. AT CONF");
                                MySharedPref.getInstance().updateApiLastCalledTimeToRESET(application, "app_lst_das");
                            }
                            confirmRevisitResponseLiveData.setValue(Resource.success(newRegAndAppointmentCommonResponse));

                        }
                    }

                }

            }
        };


        Response.ErrorListener newApiErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path clears the flag as well, and publishes the readable Volley error
                // with an empty response object.
                revisitApiCallInProgress = false;
                handleVolleyError(error, TAG, "newApiRevisitAppointment");
                confirmRevisitResponseLiveData.setValue(Resource.error(getVolleyErrorStringUserReadable(error), new NewRegAndAppointmentCommonResponse()));
            }
        };
        // These locals are the values that getParams captures, so the request sends exactly the
        // query and company id logged above.
        String queryForRequest = strQuery;
        String companyIdForRequest = companyid;
        Response.ErrorListener errorListener = newApiErrorListener;
        // Unlike the other requests here, this one posts to datasetDatasetTable_api_new instead of
        // getDataSetApiURL and does not override getPriority.
        MyVolleyCustomRequest<String> myVolleyCustomRequest = new MyVolleyCustomRequest<String>(Request.Method.POST, datasetDatasetTable_api_new(), mySuccessListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> myParams = new HashMap<>();
                myParams.put(getKeyForQuery(), queryForRequest);
                myParams.put(getKeyForConnection(), getBB_CONSTR());
                myParams.put(getKeyForCompanyId(), companyIdForRequest);
                showParams(TAG, "newApiRevisitAppointment", myParams, datasetDatasetTable_api_new());
                return myParams;
            }

        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        // Returns the shared field, the same object that getConfirmRevisitResponseLiveData
        // returns, so observers of either see this result.
        return confirmRevisitResponseLiveData;


    }

}
