/*
 * Loads a patient's prescription rows, groups them under headers and publishes the grouping, and
 * drives opening a prescription report. getMyPrescriptionDetails sends the fetch; the listener
 * posts the rows to the main thread, where parseResponse builds the header map and sets its
 * LiveData. openPDF saves the request and chains LiveData sources to reload and read the stored
 * report base URL, then posts either an old-server model or a permission request. downloadPDF has
 * to follow a completed openPDF, because it reads the saved URL and request to post the full
 * download address and file name.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription;

import android.app.Application;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyGeneralApiResponseListener;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.BackwardCompabilityModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionHeader;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository.PrescriptionWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyAndTermsLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyTermsAndDynamicPramsWebRepo;

import java.util.HashMap;
import java.util.LinkedList;

public class PrescriptionViewModel extends AndroidViewModel {
    private String TAG = PrescriptionViewModel.class.getSimpleName();

    /**
     * Holds the grouped result of the last fetch. Each key is a header built from a detail row,
     * and its value lists the rows that share that header, in response order.
     */
    private MutableLiveData<HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>>> myPrescriptionHeaderListHashMapMutableLiveData = new MutableLiveData<>();
    private PrescriptionWebServiceRepository prescriptionWebServiceRepository;
    /**
     * Callbacks for the fetch. A success is posted to the main thread handler before parsing,
     * because the LiveData.setValue call in parseResponse may only run on the main thread.
     */
    MyGeneralApiResponseListener<LinkedList<MyPrescriptionDetail>> generalApiResponseListener = new MyGeneralApiResponseListener<LinkedList<MyPrescriptionDetail>>() {
        @Override
        public void onResponseGot(final LinkedList<MyPrescriptionDetail> response) {

            MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    parseResponse(response);
                }
            });

        }

        @Override
        public void onFailureResponse(String message) {

            // A failure only shows a short toast. The concatenation turns a null message into the
            // text null rather than passing null.
            Toast.makeText(application, "" + message, Toast.LENGTH_SHORT).show();
        }
    };
    private PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo;
    private Application application;
    private MediatorLiveData<String> observeDynamicUrlCompability = new MediatorLiveData<>();
    private MutableLiveData<BackwardCompabilityModel> showCompabilityWebViewForOldServers = new MutableLiveData<>();
    private MutableLiveData<Boolean> permissionRequest = new MutableLiveData<>();
    /**
     * Report base URL saved by openPDF's last stage and read by downloadPDF. While it is empty,
     * downloadPDF returns without building a request.
     */
    private String dynamicResultUrlString = "";
    private MutableLiveData<Boolean> storagePermissionGranted = new MutableLiveData<>();
    private MediatorLiveData<DynamicUrlModel> observerForDynamicUrl = new MediatorLiveData<>();
    /**
     * Request saved by openPDF. downloadPDF reads its prescription id only after the URL checks
     * pass, and the URL is set only after this field has been assigned.
     */
    private DownloadReportModel downloadReportModel;

    public PrescriptionViewModel(Application application) {
        super(application);
        this.prescriptionWebServiceRepository = new PrescriptionWebServiceRepository(application);
        this.application = application;
        this.privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(getApplication());

    }

    /**
     * Nothing is returned here; the results arrive asynchronously through
     * generalApiResponseListener and end up in the header map LiveData.
     */
    public void getMyPrescriptionDetails(String patientId) {
        prescriptionWebServiceRepository.getPrescriptionDetails(patientId, generalApiResponseListener);
    }

    public MutableLiveData<HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>>> getMyPrescriptionHeaderListHashMapMutableLiveData() {
        return myPrescriptionHeaderListHashMapMutableLiveData;
    }

    /**
     * Groups the flat detail rows. For each row, a header is built from its date, doctor, status,
     * prescription id, number and trimmed remarks, and rows whose headers are equal as map keys
     * share one list. An empty response publishes an empty map.
     */
    private void parseResponse(LinkedList<MyPrescriptionDetail> prescriptionDetailListResponse) {

        HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> myPrescriptionHeaderListHashMap = new HashMap<>();
        MyPrescriptionHeader prescriptionHeader;
        MyLog.i(TAG, "Response:");
        for (int i = 0; i < prescriptionDetailListResponse.size(); i++) {
            MyPrescriptionDetail prescriptionDetail = prescriptionDetailListResponse.get(i);
            prescriptionHeader = new MyPrescriptionHeader(prescriptionDetail.getMedsDate(), prescriptionDetail.getPresDoc(), prescriptionDetail.getMedsStatus(), prescriptionDetail.iEmr_Pres_id, prescriptionDetail.iEmr_Pres_No, prescriptionDetail.PresREmarks.trim());
            if (myPrescriptionHeaderListHashMap.containsKey(prescriptionHeader)) {
                myPrescriptionHeaderListHashMap.get(prescriptionHeader).add(prescriptionDetail);
            } else {
                LinkedList<MyPrescriptionDetail> myPrescriptionDetailsNew = new LinkedList<>();
                myPrescriptionDetailsNew.add(prescriptionDetail);
                myPrescriptionHeaderListHashMap.put(prescriptionHeader, myPrescriptionDetailsNew);
            }
        }
        myPrescriptionHeaderListHashMapMutableLiveData.setValue(myPrescriptionHeaderListHashMap);

    }

    public MediatorLiveData<String> getObserveDynamicUrlCompability() {
        return observeDynamicUrlCompability;
    }

    public MutableLiveData<BackwardCompabilityModel> getShowCompabilityWebViewForOldServers() {
        return showCompabilityWebViewForOldServers;
    }

    public MutableLiveData<Boolean> getPermissionRequest() {
        return permissionRequest;
    }

    /**
     * Runs a three-stage chain on observeDynamicUrlCompability: wait for the stored report URL,
     * then for the reload of the dynamic URLs, then read the stored URL again. Each stage removes
     * its source before adding the next, so later emissions do not restart earlier stages. Sources
     * deliver only while the mediator has an active observer, and the mediator is never given a
     * value of its own.
     */
    public void openPDF(DownloadReportModel downloadReportModel, final boolean forInitalTest) {
        MyLog.i(TAG, "order id:" + downloadReportModel.getPrescriptionId());
        this.downloadReportModel = downloadReportModel;
        PrivacyTermsAndDynamicPramsWebRepo privacyTermsAndDynamicPramsWebRepo = new PrivacyTermsAndDynamicPramsWebRepo(application);
        // Each call creates a new web repo and reload request; this LiveData is the second stage's
        // source.
        MutableLiveData<String> apiResponseLiveData = privacyTermsAndDynamicPramsWebRepo.loadDynamicURLs();
        final LiveData<String> dynamicResultUrl = privacyAndTermsLocalRepo.getDynamicLabDiagReportURLLiveData();

        MyLog.i(TAG, "Report url checking here live data:");

        // a call that has not read the stored URL yet is replaced by this one (adding the same
        // source again with another observer throws)
        observeDynamicUrlCompability.removeSource(dynamicResultUrl);
        observeDynamicUrlCompability.addSource(dynamicResultUrl, new Observer<String>() {
            @Override
            public void onChanged(final String dynamicResultUrlString) {
                MyLog.i(TAG, "onChanged:dynamicResultUrl:" + dynamicResultUrl);
                // This first emission only signals that the stored value can be read. Its value,
                // whose parameter name shadows the field, is not used.
                observeDynamicUrlCompability.removeSource(dynamicResultUrl);
                observeDynamicUrlCompability.addSource(apiResponseLiveData, new Observer<String>() {
                    @Override
                    public void onChanged(String apiResponse) {
                        MyLog.i(TAG, "GettingApi>>");
                        // Both sources are dropped before the stored URL is added again, so the
                        // third stage gets a fresh observer and reads the value stored after the
                        // reload.
                        observeDynamicUrlCompability.removeSource(apiResponseLiveData);
                        observeDynamicUrlCompability.removeSource(dynamicResultUrl);
                        observeDynamicUrlCompability.addSource(dynamicResultUrl, new Observer<String>() {
                            @Override
                            public void onChanged(String localResponse) {
                                MyLog.i(TAG, "GettingApi>>GettiingLocalNow");
                                // on a first run the reload is still being stored: the stored value
                                // comes in a later emission
                                if (localResponse == null) return;
                                observeDynamicUrlCompability.removeSource(dynamicResultUrl);
                                // Saved for downloadPDF, which builds the download address from
                                // it.
                                PrescriptionViewModel.this.dynamicResultUrlString = localResponse;
                                MyLog.i(TAG, "Any data got ?:" + localResponse);
                                // An empty URL posts an old-server request for a web view, built
                                // from the order id, order detail id and result type of the saved
                                // request. A non-empty URL leads to a permission request instead.
                                if (localResponse == null || localResponse.isEmpty()) {
                                     /* if Old server user then empty means it will load old old result, thru WebView */
                                    MyLog.i(TAG, "Dunamic  url is EMPTY OR NULLLL, means load old type (webview)");
                                    MyLog.i(TAG, "EMPTY, SO LETS PROVIDE BACKWARD COMPABILTIY");
                                    BackwardCompabilityModel backwardCompabilityModel = new BackwardCompabilityModel();
                                    backwardCompabilityModel.setRequestNumber(downloadReportModel.getOrderId());
                                    backwardCompabilityModel.setiEmr_Order_dtl_id(downloadReportModel.getOrderDtlid());
                                    backwardCompabilityModel.setTypeOfResults(downloadReportModel.getTypeOfResponse());
                                    showCompabilityWebViewForOldServers.setValue(backwardCompabilityModel);
                                } else {

                                    MyLog.i(TAG, "New Results Downlload option");
                                    // With forInitalTest true, the URL is only checked and saved,
                                    // and no permission prompt is raised.
                                    if (!forInitalTest)
                                        permissionRequest.setValue(true);

                                }
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * Publishes the permission result to observers of getStoragePermissionGranted; nothing in this
     * class reacts to it.
     */
    public void setStoragePermissionGranted(boolean isPermissionGranted) {
        this.storagePermissionGranted.setValue(isPermissionGranted);
    }

    public MutableLiveData<Boolean> getStoragePermissionGranted() {
        return storagePermissionGranted;
    }

    public MediatorLiveData<DynamicUrlModel> getObserverForDynamicUrl() {
        return observerForDynamicUrl;
    }

    /**
     * Builds the download address from the URL saved by openPDF and posts it, with a file name, on
     * observerForDynamicUrl. For example, a saved base without a trailing slash gets one appended
     * and kept in the field. It is followed by api/PrescriptionGenerator/GetPresDetails and the
     * PresId and Companyid query parameters, and a prescription id of 42 gives the file name
     * PP_Presc_42.pdf.
     */
    public void downloadPDF() {

        DynamicUrlModel dynamicUrlModel = new DynamicUrlModel();

        MyLog.i(TAG, "Dynamic url got Presc:" + dynamicResultUrlString);
        // A null URL only logs an error, and an empty one logs and returns, so neither case posts
        // a model.
        if (dynamicResultUrlString != null) {
            if (dynamicResultUrlString.isEmpty()) {
                MyLog.e(TAG, "EMPTY URL DOWNOAD PDF");
                return;
            }
            if (!dynamicResultUrlString.endsWith("/")) {
                dynamicResultUrlString = dynamicResultUrlString.concat("/");
            }
            String dynamicResultsUrlModified = this.dynamicResultUrlString + "api/PrescriptionGenerator/GetPresDetails";

            String fileNameTokeep = "PP_";

            // Uri.Builder encodes the query parameter values it appends to the parsed base
            // address.
            Uri.Builder builder = Uri.parse(dynamicResultsUrlModified).buildUpon();
            String prescriptionId = downloadReportModel.getPrescriptionId();
            dynamicResultsUrlModified = builder
                    .appendQueryParameter("PresId",prescriptionId)
                    .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                    .build().toString();

            dynamicUrlModel.setTypeOfResult("Prescription");
            fileNameTokeep=fileNameTokeep + "Presc_" + prescriptionId;

            MyLog.i(TAG, "Presc:dynamicResultsUrlGot dynamic change:" + dynamicResultsUrlModified);
            final String fileNameTokeep1 = fileNameTokeep + ".pdf";

            MyLog.i(TAG, "File Name To Keep Presc:" + fileNameTokeep1);
            dynamicUrlModel.setCompleteUrl(dynamicResultsUrlModified);
            dynamicUrlModel.setFileNameToKeep(fileNameTokeep1);
            observerForDynamicUrl.setValue(dynamicUrlModel);
        } else {
            MyLog.e(TAG, "Dynamic url got NULL Presc");
        }

    }


}
