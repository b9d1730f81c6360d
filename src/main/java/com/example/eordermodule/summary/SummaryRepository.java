/*
 * Fetches the order summary for one patient and doctor by posting a stored-procedure call through
 * the shared Volley queue, and exposes the outcome as LiveData. getSummary returns its
 * MutableLiveData at once; it stays empty until the success or error listener sets a Resource on
 * it. Each request is queued under the class-name tag, which cancelAllRequestsOfThisTag uses to
 * drop pending ones.
 */
package com.example.eordermodule.summary;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.patientportal.base.GlobalBaseWebServiceRepository;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.networkutils.Resource;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.example.eordermodule.summary.model.SummaryRequest;
import com.example.eordermodule.summary.model.SummaryResponseModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryRepository extends GlobalBaseWebServiceRepository {

    /**
     * Holds the same value in every instance, so cancelling by this tag reaches requests queued by
     * any SummaryRepository.
     */
    private String TAG = SummaryRepository.class.getSimpleName();
    private Application application;

    public SummaryRepository(Application application) {
        super(application);
        this.application = application;
    }

    public void cancelAllRequestsOfThisTag() {
        MyVolleySingleton.getInstance(application).cancelPendingRequests(TAG);
    }

    /**
     * Each call creates its own LiveData and request, so repeated calls send repeated requests.
     * Observers must watch the instance returned by the call they care about.
     */
    public MutableLiveData<Resource<List<SummaryResponseModel>>> getSummary(SummaryRequest summaryRequest) {

        MutableLiveData<Resource<List<SummaryResponseModel>>> summaryResponseList = new MutableLiveData<>();

        introFunction(TAG, "getSummary");

        MySuccessListener<List<SummaryResponseModel>> mySuccessListener = new MySuccessListener<List<SummaryResponseModel>>() {
            @Override
            public void notifyMyObserversSuccessResponse(List<SummaryResponseModel> responseClass, boolean isRawResponse) {
                // setValue works only on the main thread, so this relies on the listener running
                // there, which is where Volley delivers responses by default.
                summaryResponseList.setValue(Resource.success(responseClass));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ResponseHelpers.getVolleyErrorStringUserReadable(error, application);
                // On failure, observers still get a non-null empty list along with the readable
                // error message, so they need not null-check the data.
                summaryResponseList.setValue(Resource.error(ResponseHelpers.getVolleyErrorStringUserReadable(error, application), (new ArrayList<SummaryResponseModel>())));
            }
        };

        // TypeToken keeps the generic List<SummaryResponseModel> type, so the response body can be
        // parsed into a list of models.
        Type typeOfResponse = new TypeToken<List<SummaryResponseModel>>() {
        }.getType();
        MyVolleyCustomRequest<List<SummaryResponseModel>> myVolleyCustomRequest = new MyVolleyCustomRequest<List<SummaryResponseModel>>(Request.Method.POST, getDataONEOrLocalSetApiURL(), mySuccessListener, errorListener, typeOfResponse
        ) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The parameters are built when the request asks for them, so summaryRequest is
                // read at that moment and not when getSummary was called.
                Map<String, String> params = new HashMap<>();

                params.put(getKeyForConnection(), getEMR_CONSTR());

                // single quotes are doubled so the patient id and doctor id cannot end their quoted literals
                String query = "Exec EMRDashboardExistingOrderList @Opt=1, @patID='" +

                		String.valueOf(summaryRequest.getPatientId()).replace("'", "''")

                        + "',@docid='" + String.valueOf(summaryRequest.getDoctorId()).replace("'", "''")
                        + "'"
                        ;

                params.put(getKeyForQuery(), query);

                params.put(getKeyForCompanyId(), summaryRequest.getCompanyIdOfPatient());

                showParams(TAG, "getSummary", params, getDataONEOrLocalSetApiURL());
                return params;
            }
        };

        // Queued under TAG so that cancelAllRequestsOfThisTag can remove it before it completes.
        MyVolleySingleton.getInstance(application).addToRequestQueue(myVolleyCustomRequest, TAG);

        return summaryResponseList;
    }
}
