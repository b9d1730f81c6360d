/*
 * Holds the state for one result dialog: it fetches lab-result HTML on demand and assembles the
 * diagnostic report URL. The URL is built by a three-stage MediatorLiveData chain that waits for a
 * non-empty template from the local store, then non-null patient info, then a non-empty order
 * detail id. Each stage removes its own source before adding the next, so the finished URL is
 * emitted once per view model. The constructor also asks the web repository to load the dynamic
 * URLs that the template is read from.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.results;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyAndTermsLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyTermsAndDynamicPramsWebRepo;

public class ResultsViewModel extends AndroidViewModel {
    private String TAG = ResultsViewModel.class.getSimpleName();
    //here request number is given by patientreports or patient options
    private MutableLiveData<String> requestNumberLiveData;
    //order detail id of the selected result
    private MutableLiveData<String> iEmr_Order_dtl_id_LiveData;

    /**
     * Replaced on each getResultsHtmlContentResponseLiveData call, so it always points at the most
     * recent request.
     */
    private MutableLiveData<String> resultsHtmlContentResponseLiveData;

    /**
     * Sources are attached only while the chain is waiting on them; MediatorLiveData observes its
     * sources only while it has an active observer of its own.
     */
    private MediatorLiveData<String> oldDiagnosticFaxReportURL_WithParams;
    //old diagnostic fax report template url

    private LiveData<String> oldDiagnosticFaxReportUrl;

    private MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobalAccessMutableLiveData;

    private ResultsWebServiceRepository resultsWebServiceRepository;
    /**
     * Latest value passed to setPatientInformationGlobalRef; the chain uses the value delivered
     * through the LiveData, not this field.
     */
    private PatientInfoGlobalAccess patientInfoGlobalAccess;
    private PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo;


    public ResultsViewModel(@NonNull Application application) {
        super(application);
        requestNumberLiveData = new MutableLiveData<>();
        iEmr_Order_dtl_id_LiveData = new MutableLiveData<>();
        resultsHtmlContentResponseLiveData = new MutableLiveData<>();
        resultsWebServiceRepository = new ResultsWebServiceRepository(application);
        oldDiagnosticFaxReportURL_WithParams = new MediatorLiveData<>();
        patientInfoGlobalAccessMutableLiveData = new MutableLiveData<>();
        privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(application);
        // Used only for the load call, which lets the template reach the local store that
        // oldDiagnosticFaxReportUrl reads from.
        PrivacyTermsAndDynamicPramsWebRepo privacyTermsAndDynamicPramsWebRepo = new PrivacyTermsAndDynamicPramsWebRepo(application);
        //here loadDynamicURLS call must be made, so that it will persist urls for results
        privacyTermsAndDynamicPramsWebRepo.loadDynamicURLs();
        oldDiagnosticFaxReportUrl = privacyAndTermsLocalRepo.getDiagnosticsOldFaxReport();
        MyLog.i(TAG, "Geting repo url first...");
        oldDiagnosticFaxReportURL_WithParams.addSource(oldDiagnosticFaxReportUrl, new Observer<String>() {
            //here we get a template url containing the FillRegno and FillOrdDtlId placeholders
            @Override
            public void onChanged(String templateURL) {
                // Null or empty templates are skipped and the source stays attached, so a later
                // non-empty value still starts the chain.
                MyLog.i(TAG, "Got Template URL, now waiting for patientinfoglobal access to be set");
                if (templateURL != null && !templateURL.isEmpty()) {
                    // Removing the template source first keeps later template updates from adding
                    // a second patient-info source and observer.
                    oldDiagnosticFaxReportURL_WithParams.removeSource(oldDiagnosticFaxReportUrl);
                    oldDiagnosticFaxReportURL_WithParams.addSource(patientInfoGlobalAccessMutableLiveData, new Observer<PatientInfoGlobalAccess>() {
                        @Override
                        public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
                            // A null value leaves the source attached and the chain waits for a
                            // non-null one.
                            MyLog.i(TAG, "got patient info global access.");
                            if (patientInfoGlobalAccess != null) {
                                oldDiagnosticFaxReportURL_WithParams.removeSource(patientInfoGlobalAccessMutableLiveData);
                                MyLog.i(TAG, "Template URL:" + templateURL);
                                // For example, a template "...?r=FillRegno&o=FillOrdDtlId" with
                                // registration number 123 becomes "...?r=123&o=FillOrdDtlId".
                                String modifiedUrl = templateURL.replace("FillRegno", patientInfoGlobalAccess.getRegistrationNumber());
                                MyLog.i(TAG, "ModifiedUrl:" + modifiedUrl);
                                // The fragment sets the id in onCreate, so this source usually
                                // already holds a value and delivers it as soon as it is added
                                // while the mediator is active.
                                oldDiagnosticFaxReportURL_WithParams.addSource(iEmr_Order_dtl_id_LiveData, new Observer<String>() {
                                    @Override
                                    public void onChanged(String orderDetailId) {
                                        MyLog.i(TAG, "GotOrderDetailid:" + orderDetailId);
                                        if (orderDetailId != null && !orderDetailId.isEmpty()) {
                                            oldDiagnosticFaxReportURL_WithParams.removeSource(iEmr_Order_dtl_id_LiveData);
                                            String finalUrl = modifiedUrl.replace("FillOrdDtlId", orderDetailId);
                                            MyLog.i(TAG, "ModifiedUrl finalUrl:" + finalUrl);
                                            //now replace the escaped ampersand sequence with &
                                            finalUrl = finalUrl.replace("\\u0026", "&");
                                            MyLog.i(TAG, "ModifiedUrl finalUrl with amp:" + finalUrl);
                                            // setValue must run on the main thread, which holds
                                            // because every stage runs inside LiveData observer
                                            // callbacks.
                                            oldDiagnosticFaxReportURL_WithParams.setValue(finalUrl);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call starts a new request and returns new LiveData; observers of LiveData from an
     * earlier call do not receive this result.
     */
    public LiveData<String> getResultsHtmlContentResponseLiveData(String requestNumber) {
        //here we make a call to web repo
        resultsHtmlContentResponseLiveData = resultsWebServiceRepository.getResultsHtmlContent(requestNumber);
        return resultsHtmlContentResponseLiveData;
    }

    /**
     * Not read by the URL chain or the HTML fetch, which take the request number as a parameter.
     */
    public MutableLiveData<String> getRequestNumberLiveData() {
        return requestNumberLiveData;
    }

    public void setRequestNumberLiveData(String requestNumber) {
        this.requestNumberLiveData.setValue(requestNumber);
    }

    /**
     * Publishing a non-null value completes the patient-info stage of the URL chain if it is
     * currently attached.
     */
    public void setPatientInformationGlobalRef(PatientInfoGlobalAccess patientInformationGlobalRef) {
        this.patientInfoGlobalAccess = patientInformationGlobalRef;
        this.patientInfoGlobalAccessMutableLiveData.setValue(patientInfoGlobalAccess);
    }

    public MediatorLiveData<String> getOldDiagnosticFaxReportURL_WithParams() {
        return oldDiagnosticFaxReportURL_WithParams;
    }

    public MutableLiveData<String> getiEmr_Order_dtl_id_LiveData() {
        return iEmr_Order_dtl_id_LiveData;
    }

    /**
     * Feeds the last stage of the URL chain; null or empty ids are ignored there.
     */
    public void setiEmr_Order_dtl_id_LiveData(String iEmr_Order_dtl_id_LiveData) {
        this.iEmr_Order_dtl_id_LiveData.setValue(iEmr_Order_dtl_id_LiveData);
    }
}
