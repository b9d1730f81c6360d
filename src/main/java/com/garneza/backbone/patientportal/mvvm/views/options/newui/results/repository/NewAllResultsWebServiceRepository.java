/*
 * Fetches a patient's results from the remote data-set endpoint with Volley and downloads report
 * PDFs to external storage. getLabResults sends the first request and publishes its list through
 * the returned MutableLiveData; only on its success does it chain getDiagnosticResults, whose list
 * is written to the local table through NewAllResultsLocalRepository instead of being returned.
 * Both requests post the same three form fields (connection string, a stored-procedure query built
 * by MyQuery, and the selected user's company id) and differ only in the @TYPE list. downloadPDF
 * stands apart: it fetches bytes, writes them on the app executor and reports with toasts.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository;

import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.repository.BaseWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.response.LabResultResponse;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.myvolley.InputStreamVolleyRequest;
import com.garneza.backbone.patientportal.myvolley.MySuccessListener;
import com.garneza.backbone.patientportal.myvolley.MyVolleyCustomRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;
import com.garneza.backbone.patientportal.utils.MyQuery;
import com.google.common.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAllResultsWebServiceRepository extends BaseWebServiceRepository {
    private String TAG = NewAllResultsWebServiceRepository.class.getSimpleName();

    private NewAllResultsLocalRepository newAllResultsLocalRepository;

    private Application application;

    public NewAllResultsWebServiceRepository(Application application){
        super(application);
        // Diagnostic results are stored through this local repository rather than returned to
        // callers.
        newAllResultsLocalRepository = new NewAllResultsLocalRepository(application);
        this.application = application;
    }

    public MutableLiveData<ApiResponse<LabResultResponse>> getLabResults(String patientId){

        introFunction(TAG, "getLabResults");


        // Returned at once and filled later by the listeners; a fresh instance per call, so each
        // observer sees only its own call's outcome.
        MutableLiveData<ApiResponse<LabResultResponse>> apiResponseMutableLiveData = new MutableLiveData<>();

        // One response object per call, captured by the success listener and wrapped into the
        // ApiResponse it emits.
        LabResultResponse labResultResponse = new LabResultResponse();


        MySuccessListener<List<NewAllResultsModel>> successListener = new MySuccessListener<List<NewAllResultsModel>>() {

            @Override
            public void notifyMyObserversSuccessResponse(List<NewAllResultsModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getLabResults", responseClass);
                labResultResponse.setAllResultsListResposne(responseClass);
                // setValue requires the main thread, so this relies on the listener being
                // delivered there, as Volley does by default.
                apiResponseMutableLiveData.setValue(new ApiResponse<LabResultResponse>().create(labResultResponse));
                // The diagnostic fetch starts only after lab data arrives; if the lab request
                // fails, no diagnostic request is sent.
                getDiagnosticResults(patientId);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error, TAG, "getLabResults");
                // The error path emits an ApiResponse built from the VolleyError, so observers of
                // this call receive either data or an error.
                apiResponseMutableLiveData.setValue(new ApiResponse<LabResultResponse>().create(error, application));
            }
        };

        // TypeToken keeps the generic List element type so the response can be parsed into
        // NewAllResultsModel items.
        Type responseType = new TypeToken<List<NewAllResultsModel>>(){}.getType();

        MyVolleyCustomRequest<List<NewAllResultsModel>> sendRequest = new MyVolleyCustomRequest<List<NewAllResultsModel>>(Request.Method.POST, getDataSetApiURL(), successListener, errorListener, responseType) {

            @Override
            public Priority getPriority() {
                // HIGH lets Volley take this request ahead of NORMAL-priority ones waiting in the
                // queue.
                return Priority.HIGH;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the POST body, so the company id below is
                // read at send time, not when getLabResults was called.
                Map<String, String> map = new HashMap<>();

                map.put(getKeyForConnection(), getEMR_CONSTR());


                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.EMR_HomeWholeDataDynamic)
                        .setCustomKeyValue("@PatID=", patientId)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_LAB_OR_DIAGNOSTIC_RESULTS_NEW)
                        .setCustomKeyValue("@IPID=", "0")
                        .setCustomKeyValue("@OPID=", "0")
                        .setCustomKeyValue("@TYPE=", "5,17,18,").buildQuery();

                map.put(getKeyForQuery(), query);
                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyIdForSelectedUser());
                showParams(TAG, "getLabResults", map, getDataSetApiURL());
                return map;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(sendRequest, TAG);

        return apiResponseMutableLiveData;
    }


    /**
     * Returns nothing: its only output is the insert into the local table, which reaches the UI
     * through the DAO's live queries.
     */
    public void getDiagnosticResults(String patientId){

        introFunction(TAG, "getDiagnosticResults");

        MySuccessListener<List<NewAllResultsModel>> successListener = new MySuccessListener<List<NewAllResultsModel>>() {

            @Override
            public void notifyMyObserversSuccessResponse(List<NewAllResultsModel> responseClass, boolean isRawResponse) {
                showResponse(TAG, "getDiagnosticResults", responseClass);
                // insertLabResults moves the writes to the executor, so this callback does no
                // database work itself; a null list is ignored there.
                newAllResultsLocalRepository.insertLabResults(responseClass);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and no LiveData is touched, so callers get no signal of
                // this error.
                handleVolleyError(error, TAG, "getDiagnosticResults");
            }
        };

        Type responseType = new TypeToken<List<NewAllResultsModel>>(){}.getType();

        MyVolleyCustomRequest<List<NewAllResultsModel>> sendRequest = new MyVolleyCustomRequest<List<NewAllResultsModel>>(Request.Method.POST, getDataSetApiURL(), successListener, errorListener, responseType) {

            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put(getKeyForConnection(), getEMR_CONSTR());

                String query = new MyQuery.MyQueryBuilder(MyQuery.STORED_PROCEDURE.EMR_HomeWholeDataDynamic)
                        .setCustomKeyValue("@PatID=", patientId)
                        .setOption(MyQuery.QUERY_OPTIONS.GET_LAB_OR_DIAGNOSTIC_RESULTS_NEW)
                        .setCustomKeyValue("@IPID=", "0")
                        .setCustomKeyValue("@OPID=", "0")
                        .setCustomKeyValue("@TYPE=", "12,13,").buildQuery();

                map.put(getKeyForQuery(), query);

                map.put(getKeyForCompanyId(), CompanyUtils.getInstance(application).getCompanyIdForSelectedUser());

                showParams(TAG, "getDiagnosticResults", map, getDataSetApiURL());
                return map;
            }
        };

        MyVolleySingleton.getInstance(application).addToRequestQueue(sendRequest, TAG);

    }


    public void downloadPDF(String mUrl, ChildsChildRecycler reportListLabDiagAndAll) {

        MyLog.i(TAG, "Download Starting...");

        // The toast is shown on the calling thread, so downloadPDF must be called from the main
        // thread.
        Toast.makeText(application, "Download Started...", Toast.LENGTH_LONG).show();

        // The file name is testName with path separators replaced, plus '_' + orderId + '.pdf';
        // e.g. testName 'CBC/ESR' and orderId 123 give 'CBC_ESR_123.pdf'. A null testName becomes
        // 'null' via String.valueOf.
        final String fileName = String.valueOf(reportListLabDiagAndAll.getTestName()).replace(File.separator, "_") + "_" + reportListLabDiagAndAll.getOrderId() + ".pdf";

        MyLog.i(TAG, "URL for download:" + mUrl);

        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, mUrl,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {

                        MyLog.i(TAG, "Response for Download:");
                        // File I/O is moved to the executor, off the thread that delivers the
                        // Volley response.
                        MyApplicationClass.getExecutor().execute(() -> {
                            try {
                                // Save file
                                if (response != null) {

                                    String folderName = "PatientPortal";

                                    File externalStorageFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName);


                                    // Starts true so an existing folder counts as ready; only a
                                    // failed mkdirs blocks the write.
                                    boolean folderCreated = true;

                                    if (!externalStorageFolder.exists()) {
                                        folderCreated = externalStorageFolder.mkdirs();

                                    }



                                    File writeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName + File.separator + fileName);

                                    if (folderCreated) {
                                        FileOutputStream outputStream = new FileOutputStream(writeFile);
                                        outputStream.write(response);
                                        outputStream.close();
                                        // Toast needs a Looper thread, so the completion message
                                        // is posted from the executor back to the main thread.
                                        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(application, "Download complete.", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }else {
                                        MyLog.e(TAG, "Could not create folder");
                                    }
                                }
                            } catch (Exception e) {
                                // Any write failure ends here and is only logged; the user sees no
                                // failure toast.
                                MyLog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                MyLog.e(TAG, "ErrorDownload:" + e.getMessage());
                                MyLog.e(TAG, "ErrorDownload:" + e.getStackTrace());
                            }
                        });


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                MyLog.e(TAG, "ErrorInDownload:" + error.getMessage());
            }
        }, null);

        // The timeout is MyConstants.DOWNLOAD_TIMEOUT with one retry and a backoff multiplier of
        // 1.0, so the retry gets the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(MyConstants.DOWNLOAD_TIMEOUT, 1, 1.0f));
        // Added straight to the queue without a tag, unlike the two data requests.
        MyVolleySingleton.getInstance(application).getRequestQueue().add(request);


    }



}
