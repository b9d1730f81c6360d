/*
 * Fetches a patient's prescription list through a Volley POST to the data-set endpoint, then hands
 * it to the caller's listener and stores it locally under the patient id. The request body carries
 * the connection key, a stored-procedure query built around the patient id, and the company id of
 * the selected user. On failure the listener gets only a fixed localized message, and the local
 * store is left untouched.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PrescriptionWebServiceRepository extends BaseWebServiceRepository {
    private String TAG = PrescriptionWebServiceRepository.class.getSimpleName();
    private Application application;
    /**
     * Created with the same Application and fed every successful response, keyed by the patient id
     * passed to getPrescriptionDetails.
     */
    private PrescriptionLocalRepository prescriptionLocalRepository;

    public PrescriptionWebServiceRepository(Application application) {
        super(application);
        this.application = application;
        this.prescriptionLocalRepository = new PrescriptionLocalRepository(application);
    }

    /**
     * Returns at once after queueing the request; the result arrives later through exactly one of
     * the two listeners built below.
     */
    public void getPrescriptionDetails(final String patientId, final MyGeneralApiResponseListener<LinkedList<MyPrescriptionDetail>> myGeneralApiResponseListener) {
        introFunction(TAG, "getPrescriptionDetails");
        MySuccessListener<LinkedList<MyPrescriptionDetail>> mySuccessListener = new MySuccessListener<LinkedList<MyPrescriptionDetail>>() {
            @Override
            public void notifyMyObserversSuccessResponse(LinkedList<MyPrescriptionDetail> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getPrescriptionDetails", responseClass);
                // The caller is notified first and then the same list is written locally, so the
                // listener does not wait on the local insert.
                myGeneralApiResponseListener.onResponseGot(responseClass);
                prescriptionLocalRepository.insertPrescriptions(responseClass, patientId);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorx) {
                handleVolleyError(errorx, TAG, "getPrescriptionDetails");
                // The VolleyError itself is not forwarded; callers only ever see this one string
                // for any network or parse failure.
                myGeneralApiResponseListener.onFailureResponse(application.getString(R.string.sorry_something_wrong));
            }
        };
        // The anonymous TypeToken subclass keeps the full generic type
        // LinkedList<MyPrescriptionDetail>, which erasure would otherwise lose, so the response
        // can be deserialized into that list type.
        Type typeOfResponse = new TypeToken<LinkedList<MyPrescriptionDetail>>() {
        }.getType();
        MyVolleyCustomRequest<LinkedList<MyPrescriptionDetail>> myVolleyCustomRequest = new MyVolleyCustomRequest<LinkedList<MyPrescriptionDetail>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResponse) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley dispatch this request ahead of lower-priority requests
                // waiting in the same queue.
                return Priority.IMMEDIATE;
            }

            // Volley calls this when it builds the POST body, so the query is assembled with the
            // patientId captured when the request was created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(getKeyForConnection(), getEMR_CONSTR());
                // The EMRDrugList query gets the patient id placed after the "@PatID=" key.
                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.EMRDrugList).setCustomKeyValue("@PatID=", patientId).buildQuery();
                params.put(getKeyForQuery(), query);
                params.put(getKeyForCompanyId(),CompanyUtils.getInstance(application).getCompanyIdForSelectedUser());
                showParams(TAG, "getPrescriptionDetails", params, getDataSetApiURL());
                return params;
            }
        };
        // Queued on the app-wide singleton under this class's TAG.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);
    }
}
