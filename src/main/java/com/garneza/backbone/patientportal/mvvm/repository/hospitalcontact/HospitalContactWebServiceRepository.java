/*
 * Fetches the hospital's emergency contact list from the dataset API with a Volley POST and hands
 * the result to the local repository for storage. getHospitalContactListFromAPI returns nothing,
 * so callers read the contacts from the database, not from this call. On success the parsed list
 * goes to insertAllHospitalContacts; on failure the base class error handler only logs. The
 * request body is built in getParams when Volley asks for it, from the connection string, a
 * stored-procedure query and the company id.
 */
package com.garneza.backbone.patientportal.mvvm.repository.hospitalcontact;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalContactWebServiceRepository extends BaseWebServiceRepository {

    private HospitalContactLocalRepository hospitalContactLocalRepository;
    /**
     * The tag is the simple name of HospitalContactLocalRepository. It is passed to every log
     * helper here and used as the Volley queue tag.
     */
    private String TAG = HospitalContactLocalRepository.class.getSimpleName();
    private Application application;

    public HospitalContactWebServiceRepository(Application application) {
        super(application);
        hospitalContactLocalRepository = new HospitalContactLocalRepository(application);
        this.application = application;
    }


    public void getHospitalContactListFromAPI() {

        introFunction(TAG,"getHospitalContactListFromAPI");


        MySuccessListener<List<HospitalContactNumbers>> listMySuccessListener = new MySuccessListener<List<HospitalContactNumbers>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<HospitalContactNumbers> responseClass, boolean isRawResponse) {

                showResponse(TAG,"getHospitalContactListFromAPI",responseClass);


                // The list may be null; insertAllHospitalContacts drops null on its executor
                // thread, so no null check is needed here.
                hospitalContactLocalRepository.insertAllHospitalContacts(responseClass);

            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only handed to the shared handler; nothing is reported back to a
                // caller, since the method has no return value.
                handleVolleyError(error, TAG, "getHospitalContactListFromAPI");

            }
        };


        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose. This lets the request parse the JSON into a List of
        // HospitalContactNumbers.
        Type typeOfResponse = new TypeToken<List<HospitalContactNumbers>>() {
        }.getType();


        MyVolleyCustomRequest<List<HospitalContactNumbers>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<HospitalContactNumbers>>(Request.Method.POST, getDataSetApiURL(), listMySuccessListener, errorListener, typeOfResponse) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE is Volley's top priority, so this request is dispatched ahead of
                // queued HIGH or NORMAL ones.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();

                // This request uses BB_CONSTR as its connection value, where the timeline request
                // uses BILL_CONSTR.
                param.put(getKeyForConnection(), getBB_CONSTR());


                // The stored procedure and the emergency-contacts option together make up the
                // query string sent under the query key.
                MyQuery.MyQueryBuilder builder = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.SP_Hospital_MobileApp);
                builder.setOption(MyQuery.QUERY_OPTIONS.GET_EMERGENCY_CONTACTS);
                String query = builder.buildQuery();

                param.put(getKeyForQuery(), query);
                // This uses the plain company id, not the selected user's company id used by the
                // timeline request.
                param.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());

                showParams(TAG,"getHospitalContactListFromAPI",param,getDataSetApiURL());

                return param;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);

    }
}
