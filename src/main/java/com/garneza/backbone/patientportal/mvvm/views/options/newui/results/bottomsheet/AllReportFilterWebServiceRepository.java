/*
 * Fetches a patient's doctor names from the dataset web endpoint and stores them locally.
 * getDoctorsListWithoutSalutation builds a low-priority POST whose form params carry connection,
 * query text and company id, then queues it on the shared Volley queue. On success, the parsed
 * list and the patient id go to the local repo for insertion. Errors go to the base class handler.
 * Callers get results only through the local store, not a return value.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllReportFilterWebServiceRepository extends BaseWebServiceRepository {

    private String TAG = AllReportFilterWebServiceRepository.class.getSimpleName();
    /**
     * Local store that receives each parsed list, built from the same Application passed to the
     * base class.
     */
    private AllReportFilterLocalRepo allReportFilterLocalRepo;
    /**
     * Kept for the CompanyUtils and Volley singleton lookups, which run when the request is built
     * and sent.
     */
    private Application application;

    AllReportFilterWebServiceRepository(Application application) {
        super(application);
        this.allReportFilterLocalRepo = new AllReportFilterLocalRepo(application);
        this.application = application;
    }

    /**
     * Returns at once and the insert happens later in the response callback. A null patientId
     * still sends a request, with the text "null" as the id.
     */
    public void getDoctorsListWithoutSalutation(Integer patientId){
        introFunction(TAG,"getDoctorsListWithoutSalutation");

        MySuccessListener<List<DoctorNamesWithoutSalutation>> mySuccessListener = new MySuccessListener<List<DoctorNamesWithoutSalutation>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<DoctorNamesWithoutSalutation> responseClass, boolean isRawResponse) {
                allReportFilterLocalRepo.insertDoctors(responseClass,patientId);
                showResponse(TAG,"getDoctorsListWithoutSalutation",responseClass);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"getDoctorsListWithoutSalutation");
            }
        };

        // TypeToken keeps the List element type that erasure would drop, so the response can be
        // parsed into DoctorNamesWithoutSalutation objects.
        Type typeOfResopnse = new TypeToken<List<DoctorNamesWithoutSalutation>>(){}.getType();

        MyVolleyCustomRequest<List<DoctorNamesWithoutSalutation>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<DoctorNamesWithoutSalutation>>(Request.Method.POST, getDataSetApiURL(), mySuccessListener, errorListener, typeOfResopnse) {
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(getKeyForConnection(), getEMR_CONSTR());
                // Single quotes in the id text are doubled before it is placed inside the quoted
                // literal.
                params.put(getKeyForQuery(), "EXEC INDEMRInves_PP_AllList @opt=3,@patid='" + String.valueOf(patientId).replace("'", "''") + "'");
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"getDoctorsListWithoutSalutation",params,getDataSetApiURL());
                return params;
            }
        };

        // Tagging with TAG groups this class's requests on the queue.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

    }
}
