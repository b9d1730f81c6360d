/*
 * Lab and diagnostic reports are served to a screen in two forms: a list filtered by doctor and
 * tab, and a map that groups a pushed-in list under headers sorted by timestamp. A doctor choice
 * enters reportListDoctorFilter's switchMap, which calls selectSource to wire the tab LiveData to
 * a repo query whose results flow into filterDoctorsBasedOnTab. setReportLiveData feeds
 * setHashMapListener, which groups on a background executor and posts to labResultsHashMapMutable.
 * The constructor also waits for a report URL template and then for patient info.
 * setPatientInfoGlobalRefernce should run before any tab value arrives after a doctor is chosen,
 * because the tab observer reads the patient id.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab;

import android.app.Application;
import android.os.Build;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.header.LabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyAndTermsLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyTermsAndDynamicPramsWebRepo;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AllLabAndDiagResultViewModel extends AndroidViewModel {

    private String TAG = AllLabAndDiagResultViewModel.class.getSimpleName();

    private Application application;

    /**
     * Drives the switchMap in reportListDoctorFilter, so each setDoctorFilter call re-runs
     * selectSource.
     */
    private MutableLiveData<String> doctorSelected = new MutableLiveData<>();
    /**
     * Plain reference read by the tab observer in selectSource for the patient id; it stays null
     * until setPatientInfoGlobalRefernce runs.
     */
    private PatientInfoGlobalAccess patientInfoGlobalAccess;
    /**
     * The same patient object as LiveData, so the URL chain in the constructor can wait for it.
     */
    private MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobalAccessMutableLiveData = new MutableLiveData<>();


    private MediatorLiveData<String> radiologyReportURL_WithParams = new MediatorLiveData<>();

    private LabAndDiagnosticAllResultsLocalRepo labAndDiagnosticAllResultsLocalRepo;
    private LabAndDiagResultsWebServiceRepo labAndDiagResultsWebServiceRepo;

    /**
     * The current tab code, passed straight to the local repo query.
     */
    private MutableLiveData<Byte> uiTabSelected = new MutableLiveData<>();
    /**
     * The output returned by the switchMap; selectSource rewires its inputs rather than replacing
     * it.
     */
    private MediatorLiveData<List<ReportListLabDiagAndAll>> filterDoctorsBasedOnTab = new MediatorLiveData<>();
    /**
     * Holds the repo query attached for the last tab, so it can be detached when the tab changes.
     */
    private LiveData<List<ReportListLabDiagAndAll>> currentFilteredReportSource;


    /**
     * Raw report list pushed in by setReportLiveData; it is the only source of
     * labResultsHashMapMutable.
     */
    private MutableLiveData<List<ReportListLabDiagAndAll>> reportLiveData = new MutableLiveData<List<ReportListLabDiagAndAll>>();


    /**
     * Reports grouped under headers ordered by timestamp; filled from a background thread.
     */
    private MediatorLiveData<Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>>> labResultsHashMapMutable = new MediatorLiveData<Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>>>();

    private LiveData<String> radiologyReportUrl;

    /**
     * Returning the same filterDoctorsBasedOnTab every time keeps one output attached, because
     * switchMap does nothing when the returned LiveData is the instance it already holds.
     */
    private LiveData<List<ReportListLabDiagAndAll>> reportListDoctorFilter = Transformations.switchMap(doctorSelected, new Function<String, LiveData<List<ReportListLabDiagAndAll>>>() {
        @Override
        public LiveData<List<ReportListLabDiagAndAll>> apply(String doctorNameSelectedForFilter) {
            MyLog.i(TAG, "ApplyingDocTransformation:" + doctorNameSelectedForFilter);

            if (doctorNameSelectedForFilter != null) {
                if (doctorNameSelectedForFilter.isEmpty()) {

                } else {

                }
            }
            MyLog.i(TAG, "Setting source..");
            // The doctor name, including null or empty, is captured into the new tab observer.
            selectSource(doctorNameSelectedForFilter);
            return filterDoctorsBasedOnTab;
        }
    });


    public AllLabAndDiagResultViewModel(Application application) {
        super(application);

        MyLog.i(TAG, "AllLabAndDiagResultViewModel");
        this.application = application;
        labAndDiagnosticAllResultsLocalRepo = new LabAndDiagnosticAllResultsLocalRepo(application);
        labAndDiagResultsWebServiceRepo = new LabAndDiagResultsWebServiceRepo(application);
        PrivacyTermsAndDynamicPramsWebRepo privacyTermsAndDynamicPramsWebRepo = new PrivacyTermsAndDynamicPramsWebRepo(application);
        // Starts a fetch of the dynamic URLs; the template is then read back through the local
        // repo LiveData below.
        privacyTermsAndDynamicPramsWebRepo.loadDynamicURLs();
        PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(application);
        radiologyReportUrl = privacyAndTermsLocalRepo.getDynamicLabDiagReportURLLiveData();
        radiologyReportURL_WithParams.addSource(radiologyReportUrl, new Observer<String>() {
            @Override
            public void onChanged(final String templateURL) {
                MyLog.i(TAG, "Got Template URL, now waiting for patientinfoglobal access to be set" + templateURL);

                // A null or empty template adds nothing, so the patient source stays unattached
                // until a later template value arrives.
                if (templateURL != null && !templateURL.isEmpty()) {
                    radiologyReportURL_WithParams.addSource(patientInfoGlobalAccessMutableLiveData, new Observer<PatientInfoGlobalAccess>() {
                        @Override
                        public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
                            MyLog.i(TAG, "got patient info global access.");
                            // Detaching the template source once patient info arrives means later
                            // template changes are no longer observed; the captured templateURL
                            // remains the one in use.
                            radiologyReportURL_WithParams.removeSource(radiologyReportUrl);
                            MyLog.i(TAG, "Template URL:" + templateURL);
                            // Placeholders are swapped by plain string replace: the order-detail
                            // token becomes empty and the registration token becomes the patient's
                            // registration number.
                            String modifiedUrl = templateURL.replace("FillOrdDtlId", "");
                            modifiedUrl = modifiedUrl.replace("FillRegno", patientInfoGlobalAccess.getRegistrationNumber());
                            MyLog.i(TAG, "ModifiedUrl:" + modifiedUrl);
                        }
                    });
                } else {
                    MyLog.i(TAG, "dynamic url laband diag url is NULL OR EMPTY");
                }
            }
        });
        // The grouping pipeline is wired once, at construction.
        setHashMapListener();
    }

    /**
     * setValue needs the main thread; each new value makes the observer in selectSource query the
     * repo again.
     */
    public void setUiTabSelected(Byte uiTabSelected) {
        this.uiTabSelected.setValue(uiTabSelected);
    }

    private void selectSource(final String doctorNameSelectedForFilter) {

        // MediatorLiveData.addSource rejects a source already added with a different observer, so
        // the old tab observer, which captured the previous doctor name, is removed first. If the
        // tab already holds a value, the new observer receives it once the mediator is active, so
        // a doctor change re-runs the query for the current tab.
        filterDoctorsBasedOnTab.removeSource(uiTabSelected);
        // This observer reads patientInfoGlobalAccess.getPatientId(), so the patient must already
        // be set when a tab value reaches it.
        filterDoctorsBasedOnTab.addSource(uiTabSelected, new Observer<Byte>() {
            @Override
            public void onChanged(Byte uiTabSelectedData) {
                MyLog.i(TAG, "Ui tab selected:" + uiTabSelectedData);

                //removing the previous filtered report Source as the tab changed now
                if (currentFilteredReportSource != null) {
                    // Stops the previous tab's query from still pushing values into the output.
                    filterDoctorsBasedOnTab.removeSource(currentFilteredReportSource);
                }

                //adding the filtered report live data as a source
                LiveData<List<ReportListLabDiagAndAll>> listLiveDataBasedOnTab = getMyLabResultsFilterDoctor(doctorNameSelectedForFilter, patientInfoGlobalAccess.getPatientId(), uiTabSelectedData);
                currentFilteredReportSource = listLiveDataBasedOnTab;

                filterDoctorsBasedOnTab.addSource(listLiveDataBasedOnTab, new Observer<List<ReportListLabDiagAndAll>>() {
                    @Override
                    public void onChanged(List<ReportListLabDiagAndAll> reportListLabDiagAndAlls) {
                        MyLog.i(TAG, "docs filter now..");
                        if (reportListLabDiagAndAlls != null) {
                            reportListLabDiagAndAlls.size();
                        }
                        // A null list is forwarded as it is, so observers of the output must
                        // handle null.
                        filterDoctorsBasedOnTab.setValue(reportListLabDiagAndAlls);

                    }
                });
            }
        });
    }

    /**
     * Setting the list triggers regrouping through setHashMapListener.
     */
    public void setReportLiveData(List<ReportListLabDiagAndAll> reportLiveData) {
        this.reportLiveData.setValue(reportLiveData);
    }

    private void setHashMapListener() {
        MyLog.i(TAG, "Hashmap listener");
        labResultsHashMapMutable.addSource(reportLiveData, new Observer<List<ReportListLabDiagAndAll>>() {
            @Override
            public void onChanged(final List<ReportListLabDiagAndAll> reportListLabDiagAndAllList) {
                MyLog.i(TAG, "Listened for report, got it");
                // Null or empty lists are skipped, so the map keeps its previous grouping rather
                // than being cleared.
                if (reportListLabDiagAndAllList != null && reportListLabDiagAndAllList.size() != 0) {
                    MyLog.i(TAG, "now converting report to a model suitable for expandable");
                    // Grouping runs on the app executor and postValue hands the result back to the
                    // main thread; if two maps are posted before delivery, only the latest reaches
                    // observers.
                    MyApplicationClass.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            labResultsHashMapMutable.postValue(makeHashMapGroupByDoctor(reportListLabDiagAndAllList));
                        }
                    });
                }
            }
        });
    }

    //Now as the source changes we are getting the new live data according to the filter selected
    public LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctor(String doctorName, String patientIdSelected, Byte uiTabSelected) {
        // Each call returns a LiveData from the repo; selectSource attaches it as
        // currentFilteredReportSource.
        return labAndDiagnosticAllResultsLocalRepo.getReportListFilterDoctor(doctorName, patientIdSelected, uiTabSelected);
    }

    public LiveData<List<DoctorsListResponse>> getDoctorsList() {
        return labAndDiagnosticAllResultsLocalRepo.getDoctorsList();
    }

    public void setDoctorFilter(String doctorFilterSelectedName) {
        MyLog.i(TAG, "ViewModel:Filter:" + doctorFilterSelectedName);
        this.doctorSelected.setValue(doctorFilterSelectedName);
    }

    public LiveData<List<ReportListLabDiagAndAll>> getReportListDoctorFilter() {
        return reportListDoctorFilter;
    }

    /**
     * The plain field is set before the LiveData is published and the web fetch starts, so both
     * the tab observer and the URL chain see the patient.
     */
    public void setPatientInfoGlobalRefernce(PatientInfoGlobalAccess patientInfoGlobalAccess) {
        this.patientInfoGlobalAccess = patientInfoGlobalAccess;
        this.patientInfoGlobalAccessMutableLiveData.setValue(patientInfoGlobalAccess);
        labAndDiagResultsWebServiceRepo.getMyLabAndDiagResults(patientInfoGlobalAccess.getPatientId());
    }

    /**
     * Walks the list once, builds a header from each report and appends the report to the group
     * for that header, creating the group on first sight.
     */
    private Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> makeHashMapGroupByDoctor(List<ReportListLabDiagAndAll> reportListLabDiagAndAllList) {

        // Headers with the same timestamp are treated as the same group by the TreeMap
        Comparator<LabResultHeaderModel> comparator = new Comparator<LabResultHeaderModel>() {
            // TreeMap uses this comparison instead of equals, so the doctor and procedure fields
            // play no part in grouping, and the header built from the first report with a given
            // timestamp becomes the key. Timestamps 200, 100, 200 give two groups: 200 holding the
            // first and third reports, 100 holding the second.
            @Override
            public int compare(LabResultHeaderModel labResultHeaderModel, LabResultHeaderModel t1) {
                return Long.compare(labResultHeaderModel.getTimestampOrderBy(), t1.getTimestampOrderBy());
            }
        };

        Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>> LabResultHeaderModelListHashMap;
        // Comparator.reversed is a Java 8 default method, available from API 24; there the map
        // lists newest first (200 before 100), while older versions list oldest first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MyLog.i(TAG, "Reverese order");
            comparator = comparator.reversed();
            LabResultHeaderModelListHashMap = new TreeMap<>(comparator);
        } else {
            LabResultHeaderModelListHashMap = new TreeMap<>(comparator);
        }

        MyLog.i(TAG, "Result Conversion...:");
        MyLog.i(TAG, "reportListLabDiagAndAllList size:" + reportListLabDiagAndAllList.size());
        //makeTheParentModel
        for (int i = 0; i < reportListLabDiagAndAllList.size(); i++) {
            MyLog.i(TAG, "i=" + i);
            MyLog.i(TAG, "ReqNo=" + reportListLabDiagAndAllList.get(i).getReqno());
            MyLog.i(TAG, "DocName=" + reportListLabDiagAndAllList.get(i).getDoctorname());
            //Checking if the linked list exits, else creating one.
            ReportListLabDiagAndAll reportDetail = reportListLabDiagAndAllList.get(i);
            LabResultHeaderModel reportHeader = new LabResultHeaderModel();

            reportHeader.setDoctorname(reportDetail.getDoctorname());
            reportHeader.setOrderDate(reportDetail.getOrderDate());

            reportHeader.setProcName(reportDetail.getProcName());
            reportHeader.setReqno(reportDetail.getReqno());
            reportHeader.setResultstatus(reportDetail.getResultstatus());
            reportHeader.setiEmr_Order_dtl_id(reportDetail.getiEmr_Order_dtl_id());
            reportHeader.setTimestampOrderBy(reportDetail.getTimestampOrderBy());


            MyLog.i(TAG, "Checking for contains..");
            // containsKey and get both go through the comparator, so a matching timestamp finds
            // the existing list.
            if (LabResultHeaderModelListHashMap.containsKey(reportHeader)) {
                //The header is already present in the map, add the report to its list
                LabResultHeaderModelListHashMap.get(reportHeader).add(reportDetail);
                MyLog.i(TAG, "Contains key at position:i=" + i);

            } else {
                // A LinkedList keeps reports within a group in input order.
                LinkedList<ReportListLabDiagAndAll> ReportListLabDiagAndAllsNew = new LinkedList<>();
                ReportListLabDiagAndAllsNew.add(reportDetail);
                LabResultHeaderModelListHashMap.put(reportHeader, ReportListLabDiagAndAllsNew);
                MyLog.i(TAG, "Adding to list at:" + i);
            }
            MyLog.i(TAG, "-----End of For Loop-----");

        }
        MyLog.i(TAG, "HashmapSorted insert:" + LabResultHeaderModelListHashMap.toString());
        return LabResultHeaderModelListHashMap;
    }

    /**
     * Observe this for the grouped map that setHashMapListener posts.
     */
    public MutableLiveData<Map<LabResultHeaderModel, LinkedList<ReportListLabDiagAndAll>>> getLabResultsHashMapMutable() {
        return labResultsHashMapMutable;
    }


}
