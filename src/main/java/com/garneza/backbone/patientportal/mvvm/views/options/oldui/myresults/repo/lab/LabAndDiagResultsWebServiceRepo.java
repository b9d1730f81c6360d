/*
 * Fetches a patient's lab and diagnostic report list from the data-set web endpoint and saves it
 * in the local store. getMyLabAndDiagResults builds a low-priority POST whose form fields carry a
 * stored-procedure query, a connection key name and the company id, then queues it on the shared
 * Volley singleton. On success the parsed list goes to the local repo's insert with the patient
 * id; on failure the error goes to the base class handler. Nothing is returned to the caller.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabAndDiagResultsWebServiceRepo extends BaseWebServiceRepository {

    private String TAG = LabAndDiagResultsWebServiceRepo.class.getSimpleName();
    private Application application;
    /**
     * Receives each successful response; created once per repo instance in the constructor.
     */
    private LabAndDiagnosticAllResultsLocalRepo labAndDiagnosticAllResultsLocalRepo;

    protected LabAndDiagResultsWebServiceRepo(Application application) {
        super(application);
        this.application=application;
        labAndDiagnosticAllResultsLocalRepo=new LabAndDiagnosticAllResultsLocalRepo(application);
    }

    /**
     * Returns as soon as the request is queued; patientId is captured by both the listener and
     * getParams, so the same id drives the query and the local insert.
     */
    public void getMyLabAndDiagResults(final String patientId){
        introFunction(TAG,"getMyLabResults");

        MySuccessListener<List<ReportListLabDiagAndAll>> mySuccessListener=new MySuccessListener<List<ReportListLabDiagAndAll>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<ReportListLabDiagAndAll> responseClass, boolean isRawResponse) {
                showResponse(TAG,"getMyLabResults",responseClass);
                if (responseClass !=null){
                    showResponse(TAG,"getMyLabResults Response size:",responseClass.size());
                }
                // Runs even when responseClass is null; the check above only guards the size log.
                labAndDiagnosticAllResultsLocalRepo.insertLabAndDiagReport(responseClass,patientId);
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error,TAG,"getMyLabResults");

            }
        };

        final String WS_URL=getDataSetApiURL();

        // TypeToken keeps the generic element type that List.class would lose, so the body parses
        // into ReportListLabDiagAndAll items.
        Type type = new TypeToken<List<ReportListLabDiagAndAll>>() {}.getType();

        MyVolleyCustomRequest<List<ReportListLabDiagAndAll>> myVolleyCustomRequest=new MyVolleyCustomRequest<List<ReportListLabDiagAndAll>>(Request.Method.POST
                ,WS_URL,mySuccessListener,errorListener,type){



            @Override
            public Priority getPriority() {
                // LOW lets the queue serve higher-priority requests first.
                return Priority.LOW;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // String.valueOf turns a null id into "null" instead of throwing; single quotes
                // are doubled, so O'B becomes O''B and stays inside the quoted @patid value.
                params.put("strQuery", "EXEC INDEMRInves_PP_AllList @opt=1,@patid='" + String.valueOf(patientId).replace("'", "''") + "',@IPID=0");
                params.put("strCon", "EMR_CONSTR");
                params.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyId());
                showParams(TAG,"getMyLabResults",params,WS_URL);

                return params;
            }
        };

        // The TAG groups this repo's requests in the queue.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest,TAG);

    }

}
