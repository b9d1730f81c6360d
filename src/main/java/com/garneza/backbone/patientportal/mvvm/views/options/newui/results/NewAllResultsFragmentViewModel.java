/*
 * Backs a results screen: it loads a patient's results through a cache-first network resource,
 * filters cached rows by doctor, type and search text, groups a filtered list into a three-level
 * map for an expandable list, and prepares report downloads. The doctor LiveData drives a
 * switchMap whose callback rewires a mediator onto a local repository query built from the current
 * filter byte, search text and company id. The list the screen hands back through
 * setListReadyForConversion is grouped on a background executor and posted as a header → child
 * header → rows map. openPDF must run before downloadPDF, because it stores the report model that
 * downloadPDF reads. setPatientInfoGlobalRefernce must be called before any filter or cache query
 * runs, since both read the patient id from it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.response.LabResultResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.BackwardCompabilityModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ChildsChildRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.ExpandableChildsHeaderForRecycler;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.expandable.NewLabResultHeaderModel;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsLocalRepository;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyAndTermsLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.PrivacyTermsAndDynamicPramsWebRepo;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAllResultsFragmentViewModel extends AndroidViewModel {

    /**
     * Holds the cache-backed network result; it is null until setPatientInfoGlobalRefernce runs
     * and is replaced by a new instance on each call.
     */
    private LiveData<Resource<List<NewAllResultsModel>>> litstenToResponseLabResult;
    /**
     * Read when a filter query is built and by the resource's database and network calls, so it
     * must be set before those run.
     */
    private PatientInfoGlobalAccess patientInfoGlobalAccess;
    private final MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobalAccessMutableLiveData = new MutableLiveData<>();
    /**
     * Each new doctor value, while the switchMap output is observed, re-attaches the filter source
     * and starts a new query.
     */
    private final MutableLiveData<String> doctorSelected = new MutableLiveData<>();
    private final MutableLiveData<Byte> filterSelected = new MutableLiveData<>();
    private final MutableLiveData<List<NewAllResultsModel>> listMutableLiveDataReadyForConverstion = new MutableLiveData<>();
    /**
     * Emits the rows of whichever repository query was attached last; this mediator is also what
     * the switchMap returns for every doctor.
     */
    private final MediatorLiveData<List<NewAllResultsModel>> filterAllResultsBasedOnLabAndDiag = new MediatorLiveData<>();
    /**
     * Grouped output: each header maps to an insertion-ordered map of child headers, each holding
     * the rows grouped under it.
     */
    private final MediatorLiveData<Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler,
            List<ChildsChildRecycler>>>> labResultsHashMapMutable = new MediatorLiveData<>();
    private final NewAllResultsWebServiceRepository newAllResultsWebServiceRepository;
    private final NewAllResultsLocalRepository newAllResultsLocalRepository;
    private String TAG = NewAllResultsFragmentViewModel.class.getSimpleName();
    private Application application;

    /**
     * switchMap only listens to doctorSelected while this output has an active observer, so the
     * filter chain does nothing until the screen observes it.
     */
    private LiveData<List<NewAllResultsModel>> myLabResults = Transformations.switchMap(doctorSelected,
            new Function<String, LiveData<List<NewAllResultsModel>>>() {
                @Override
                public LiveData<List<NewAllResultsModel>> apply(String doctorSelected) {
                    selectSource(doctorSelected);
                    return filterAllResultsBasedOnLabAndDiag;
                }
            });
    /**
     * Kept so the previous repository query can be detached before a new one is attached.
     */
    private LiveData<List<NewAllResultsModel>> lastListSource;
    private Byte lastFilterSelected;
    /**
     * Starts empty, so a search that arrives before any doctor is chosen queries with an empty
     * doctor value.
     */
    private String lastDoctorSelected = "";
    private String lastSearchQuery = "";
    private List<NewAllResultsModel> newAllResultsModelListCopy = new ArrayList<>();
    private MutableLiveData<Boolean> permissionRequest = new MutableLiveData<>();
    private MediatorLiveData<String> observeDynamicUrlCompability = new MediatorLiveData<>();
    private MutableLiveData<BackwardCompabilityModel> showCompabilityWebViewForOldServers = new MutableLiveData<>();
    private MediatorLiveData<DynamicUrlModel> observerForDynamicUrl = new MediatorLiveData<>();
    private MutableLiveData<Boolean> storagePermissionGranted = new MutableLiveData<>();

    /**
     * Set by openPDF and read later by downloadPDF when it builds the report URL.
     */
    private DownloadReportModel downloadReportModel;
    private PrivacyAndTermsLocalRepo privacyAndTermsLocalRepo;


    /**
     * Creates both result repositories and the dynamic URL repository, starts the dynamic URL
     * load, and attaches the grouping observer once, so later lists are grouped without further
     * setup.
     */
    public NewAllResultsFragmentViewModel(Application application) {
        super(application);
        this.application = application;
        newAllResultsWebServiceRepository = new NewAllResultsWebServiceRepository(application);
        newAllResultsLocalRepository = new NewAllResultsLocalRepository(application);
        privacyAndTermsLocalRepo = new PrivacyAndTermsLocalRepo(getApplication());
        PrivacyTermsAndDynamicPramsWebRepo privacyTermsAndDynamicPramsWebRepo = new PrivacyTermsAndDynamicPramsWebRepo(getApplication());
        // The web repository instance is not kept after this call; only the load it starts here is
        // used.
        privacyTermsAndDynamicPramsWebRepo.loadDynamicURLs();
        setUpHashMapSource();
    }

    /**
     * Emits one grouped map for each list passed to setListReadyForConversion; values are posted
     * from the executor thread, so they reach observers asynchronously.
     */
    public MediatorLiveData<Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>>> getLabResultsHashMapMutable() {
        return labResultsHashMapMutable;
    }

    /**
     * Stores the new text, then reruns the source setup with the last doctor. Re-adding the filter
     * source delivers its current value again, so the query is rebuilt with the new text and the
     * current filter.
     */
    public void setLastSearchQuery(String lastSearchQuery) {
        this.lastSearchQuery = lastSearchQuery;
        selectSource(lastDoctorSelected);
    }

    /**
     * Attaches the filter LiveData to the mediator. When it delivers a value, the observer
     * detaches it and swaps in a new local query built from that filter, the doctor passed here,
     * the current search text and the company of the selected user.
     */
    private void selectSource(String doctorSelected) {

        lastDoctorSelected = doctorSelected;
        MyLog.i(TAG, "Select Source Method");
        // Adding the same source with a different observer throws, so the old registration is
        // removed before this call's observer is added.
        filterAllResultsBasedOnLabAndDiag.removeSource(filterSelected);
        filterAllResultsBasedOnLabAndDiag.addSource(filterSelected, new Observer<Byte>() {
            @Override
            public void onChanged(Byte selectedFilter) {

                lastFilterSelected = selectedFilter;
                MyLog.i(TAG, "Select source method onChange");
                // The filter source is used once per call: its first value builds the query and
                // the source is detached. Another filter value takes effect only after this method
                // runs again.
                filterAllResultsBasedOnLabAndDiag.removeSource(filterSelected);

                // The doctor comes from this call's argument, but the search text and company id
                // are read when the filter value arrives.
                LiveData<List<NewAllResultsModel>> listLiveDataAllResultsModel =
                        newAllResultsLocalRepository.getResultListFilterDoctor(doctorSelected, patientInfoGlobalAccess.getPatientId(),
                                selectedFilter, lastSearchQuery, CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyIdForSelectedUser());

                // The previous repository query is dropped, so only the newest doctor, type and
                // search choice feeds the mediator.
                if (lastListSource != null) filterAllResultsBasedOnLabAndDiag.removeSource(lastListSource);
                lastListSource = listLiveDataAllResultsModel;
                filterAllResultsBasedOnLabAndDiag.addSource(listLiveDataAllResultsModel, new Observer<List<NewAllResultsModel>>() {
                    @Override
                    public void onChanged(List<NewAllResultsModel> newAllResultsModelList) {
                        MyLog.i(TAG, "Select source method inside add source, on change");
                        // Forwards every emission of the attached query, including later database
                        // changes, to the switchMap output.
                        filterAllResultsBasedOnLabAndDiag.setValue(newAllResultsModelList);
                    }
                });
            }
        });
    }
    /**
     * Stores the patient, publishes it, and builds a new network-bound resource. Observers of
     * getLitstenToResponseLabResult must fetch the LiveData again after this call, because the
     * field now points to a new instance.
     */
    public void setPatientInfoGlobalRefernce(PatientInfoGlobalAccess patientInfoGlobalAccessNew) {
        this.patientInfoGlobalAccess = patientInfoGlobalAccessNew;
        patientInfoGlobalAccessMutableLiveData.setValue(patientInfoGlobalAccessNew);
        getLabResultsFromApiWithCache(patientInfoGlobalAccessNew);
    }

    /**
     * Returns null before setPatientInfoGlobalRefernce has been called.
     */
    public LiveData<Resource<List<NewAllResultsModel>>> getLitstenToResponseLabResult() {
        return litstenToResponseLabResult;
    }

    /**
     * Builds the cache-first loader: loadFromDb supplies cached rows, shouldFetch decides from
     * those rows and the stored call time whether to hit the network, createCall fetches by
     * patient id, and saveCallResult writes the response rows into the local repository.
     */
    private void getLabResultsFromApiWithCache(PatientInfoGlobalAccess patientInfoGlobalAccess) {

        // Captured once, so rows saved from this response and the cache query both use the company
        // that was selected when the resource was built.
        final String companyIdOfSelectedPatient = CompanyUtils.getInstance(MyApplicationClass.getApplication()).getCompanyIdForSelectedUser();

        litstenToResponseLabResult = new NetworkBoundResource<List<NewAllResultsModel>, LabResultResponse>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(LabResultResponse item) {


                // With a null list nothing is saved and the stored call time is left unchanged, so
                // the next shouldFetch still measures age from the previous successful save.
                if (item.getAllResultsListResposne() != null) {
                    List<NewAllResultsModel> newAllResultsModelList = item.getAllResultsListResposne();

                    for (NewAllResultsModel allResultsModel : newAllResultsModelList) {

                        // Each row is stamped with the current cache time and the patient's
                        // company before it is inserted one at a time.
                        allResultsModel.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        allResultsModel.setCompanyIdOfPatient(companyIdOfSelectedPatient);
                        MyLog.i(TAG, "Checking:getROrderid:" + allResultsModel.getROrderid());
                        MyLog.i(TAG, "Checking:getOrderno:" + allResultsModel.getOrderno());
                        newAllResultsLocalRepository.insertLogic(allResultsModel);
                    }

                    // Updates the stored call time under the same key that shouldFetch reads,
                    // which restarts the refresh window.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application, "all_result_cache");
                }
            }

            @Override
            protected boolean shouldFetch(List<NewAllResultsModel> data) {
                Log.d(TAG, "shouldFetch: recipe : getLabResults" + data);

                if (data == null || data.size() == 0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getLabResultsFromApiWithCache?getPatientInfoNetworkBound! true because empty");
                    return true;
                }


                int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(application,
                        "all_result_cache");
                int currentTimeInMills = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled,
                        currentTimeInMills, "getContactDetails");


                // Refresh from the network once the cache is an hour old
                if (currentTimeInMills - lastThisApiWasCalled >= 3600) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getLabResultsFromApiWithCache?getPatientInfoNetworkBound! true");
                    return true;
                } else {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getLabResultsFromApiWithCache?: " + "NOT REQUIRED");
                    return false;
                }
            }

            @Override
            protected LiveData<List<NewAllResultsModel>> loadFromDb() {
                return newAllResultsLocalRepository.getResultListFilterDoctor(lastDoctorSelected, patientInfoGlobalAccess.getPatientId(), (byte) 3,
                        lastSearchQuery, companyIdOfSelectedPatient);
            }

            @Override
            protected MutableLiveData<ApiResponse<LabResultResponse>> createCall() {
                return newAllResultsWebServiceRepository.getLabResults(patientInfoGlobalAccess.getPatientId());
            }
        }.getAsLiveData();
    }

    /**
     * Reaches the query only while selectSource has the filter source attached; setValue requires
     * the main thread.
     */
    public void setFilterSelected(Byte filterSelected) {
        this.filterSelected.setValue(filterSelected);
    }

    /**
     * Records the doctor before publishing it, so lastDoctorSelected stays current even when the
     * switchMap has no active observer and does not call selectSource.
     */
    public void setDoctorSelected(String doctorNameSelected) {
        lastDoctorSelected = doctorNameSelected;
        doctorSelected.setValue(doctorNameSelected);
    }

    /**
     * The screen must observe this for doctor changes to produce queries.
     */
    public LiveData<List<NewAllResultsModel>> getMyLabResultsWithDoctorAndTypeFilter() {
        return myLabResults;
    }

    /**
     * Uses setValue, so this must be called on the main thread; the grouping observer added in
     * setUpHashMapSource then starts work on the executor.
     */
    public void setListReadyForConversion(List<NewAllResultsModel> newAllResultsModelList) {

        listMutableLiveDataReadyForConverstion.setValue(newAllResultsModelList);

    }

    /**
     * Groups each incoming list in two levels. A header model is built from each row's doctor,
     * procedure, order ids, group, sort, type and order date. Rows whose header and child header
     * compare equal share one row list. Whether rows merge depends on the equals and hashCode of
     * the two key models.
     */
    private void setUpHashMapSource() {

        labResultsHashMapMutable.addSource(listMutableLiveDataReadyForConverstion, new Observer<List<NewAllResultsModel>>() {
            @Override
            public void onChanged(List<NewAllResultsModel> newAllResultsModelList) {

                // Copies the list before grouping starts; this copy is not the list used by the
                // background loop.
                newAllResultsModelListCopy = new ArrayList<>(newAllResultsModelList);
                MyLog.i(TAG, "Set hashmap source");

                if (newAllResultsModelList != null && newAllResultsModelList.size() > 0) {
                    MyLog.i(TAG, "rem src even this wornt work very well, since live data comes one by one," +
                            " well find out or just comment remove source");

                }

                // Grouping runs on the shared executor, and the result is delivered with postValue
                // because setValue is not allowed off the main thread.
                MyApplicationClass.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The outer HashMap gives no iteration order; each header carries sort and
                        // timestamp fields, and only the inner LinkedHashMap keeps first-seen
                        // order.
                        Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> labResultsHashMapTemp = new HashMap<>();

                        for (int i = 0; i < newAllResultsModelList.size(); i++) {
                            NewAllResultsModel newAllResultsModel = newAllResultsModelList.get(i);

                            NewLabResultHeaderModel newLabResultHeaderModel = new NewLabResultHeaderModel();
                            newLabResultHeaderModel.setDoctorname(newAllResultsModel.getDocname());
                            newLabResultHeaderModel.setProcName(newAllResultsModel.getCol1());
                            newLabResultHeaderModel.setReqno(newAllResultsModel.getROrderid());
                            newLabResultHeaderModel.setiEmr_Order_dtl_id(newAllResultsModel.getTaskDtlid().toString());
                            newLabResultHeaderModel.setResultstatus(newAllResultsModel.getGrouptype());
                            newLabResultHeaderModel.setSort(newAllResultsModel.getSort());
                            newLabResultHeaderModel.setTypeOfResult(newAllResultsModel.getTypeOfResult());

                            newLabResultHeaderModel.setOrderDate(newAllResultsModel.getOrderByDate());
                            // Parses the order date with the pattern yyyy-MM-dd into a timestamp
                            // stored next to the raw date.
                            newLabResultHeaderModel.setTimestampOrderBy(MyDateUtils.getTimeStampForThisDate(newAllResultsModel.getOrderByDate(), "yyyy-MM-dd"));

                            // Example: if rows A and B produce equal headers and equal child
                            // headers, A creates the header's map with one list, and B is appended
                            // to it, giving two rows. If B's child header differs, B gets a second
                            // entry in the inner map, placed after A's.
                            if (labResultsHashMapTemp.containsKey(newLabResultHeaderModel)) {

                                ExpandableChildsHeaderForRecycler expandableChildsHeaderExistingCheck = generateChildHeaderObject(newAllResultsModel);

                                HashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> existHashMapGet = labResultsHashMapTemp.get(newLabResultHeaderModel);
                                if (existHashMapGet != null) {
                                    if (existHashMapGet.containsKey(expandableChildsHeaderExistingCheck)) {
                                        ChildsChildRecycler childsChildRecycler = generateChild_RecyclerObject(newAllResultsModel);
                                        existHashMapGet.get(expandableChildsHeaderExistingCheck).add(childsChildRecycler);
                                    } else {

                                        List<ChildsChildRecycler> childsChildRecyclerList = new ArrayList<>();
                                        ChildsChildRecycler childsChildRecycler = generateChild_RecyclerObject(newAllResultsModel);
                                        childsChildRecyclerList.add(childsChildRecycler);
                                        labResultsHashMapTemp.get(newLabResultHeaderModel).put(expandableChildsHeaderExistingCheck, childsChildRecyclerList);
                                    }
                                } else {
                                    // Reached only if a header key is present with a null inner
                                    // map; the row is then dropped and only logged.
                                    MyLog.e(TAG, "EXISTING HASHMAP NULL");
                                }


                            } else {
                                //NO SUCH KEY FOUND NEW CHILD HASHMAP, I.E, NO ENTRY FOUND FOR SUCH HEADER YET
                                LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> hashMapChildNew = new LinkedHashMap<>();

                                ExpandableChildsHeaderForRecycler expandableChildsHeader = generateChildHeaderObject(newAllResultsModel);

                                List<ChildsChildRecycler> childsChildRecyclerNewList = new ArrayList<>();
                                ChildsChildRecycler childsChildRecycler = generateChild_RecyclerObject(newAllResultsModel);
                                childsChildRecyclerNewList.add(childsChildRecycler);
                                hashMapChildNew.put(expandableChildsHeader, childsChildRecyclerNewList);
                                // First row for this header: it creates the inner map with one
                                // child header holding one row.
                                labResultsHashMapTemp.put(newLabResultHeaderModel, hashMapChildNew);


                            }

                        }


                        // Posts the whole map once per list, replacing the previous grouped value.
                        labResultsHashMapMutable.postValue(labResultsHashMapTemp);
                        MyLog.i("NewAllResultsFragme", "Pringing as lit:" + Arrays.asList(labResultsHashMapTemp));
                    }

                    // Builds the leaf row, carrying the test name, ids, status and print flag used
                    // by the expandable list.
                    private ChildsChildRecycler generateChild_RecyclerObject(NewAllResultsModel newAllResultsModel) {
                        ChildsChildRecycler childsChildRecycler = new ChildsChildRecycler();
                        childsChildRecycler.setTestName(newAllResultsModel.getCol1());
                        childsChildRecycler.setTypeOfResult(newAllResultsModel.getTypeOfResult());
                        childsChildRecycler.setOrderId(newAllResultsModel.getROrderid());
                        MyLog.i(TAG, "checking:generateChild_RecyclerObject:getROrderid:" + newAllResultsModel.getROrderid());
                        childsChildRecycler.setTaskDtlid(newAllResultsModel.getTaskDtlid());
                        childsChildRecycler.setShowPrintIcon(newAllResultsModel.isShowPrintIcon());
                        childsChildRecycler.setStatus(newAllResultsModel.getOStatus());
                        childsChildRecycler.setOrderDtlid(newAllResultsModel.getOrderDtlid());


                        return childsChildRecycler;
                    }

                    // Builds the middle-level key, headed by the row's group type. It also carries
                    // order ids and the print flag, so rows with the same group can still fall
                    // under different child headers.
                    private ExpandableChildsHeaderForRecycler generateChildHeaderObject(NewAllResultsModel newAllResultsModel) {
                        ExpandableChildsHeaderForRecycler expandableChildsHeaderExistingCheck = new ExpandableChildsHeaderForRecycler();
                        expandableChildsHeaderExistingCheck.setHeadingName(newAllResultsModel.getGrouptype());
                        expandableChildsHeaderExistingCheck.setTypeOfResponse(newAllResultsModel.getTypeOfResult());
                        expandableChildsHeaderExistingCheck.setOrderId(newAllResultsModel.getROrderid());
                        MyLog.i(TAG, "checking:generateChildHeaderObject:getROrderid:" + newAllResultsModel.getROrderid());
                        expandableChildsHeaderExistingCheck.setTaskDtlid(newAllResultsModel.getTaskDtlid());
                        expandableChildsHeaderExistingCheck.setShowPrintIcon(newAllResultsModel.isShowPrintIcon());
                        expandableChildsHeaderExistingCheck.setOrderDtlid(newAllResultsModel.getOrderDtlid());

                        return expandableChildsHeaderExistingCheck;
                    }
                });
            }
        });
    }

    /**
     * Logs the nested map in three indented levels: the header as request number, doctor and type;
     * each child header as task detail id and heading; then each row's task detail id and test
     * name.
     */
    private void debugHashmapPrintIt(Map<NewLabResultHeaderModel, LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>>> labResultsHashMapTemp) {

        for (NewLabResultHeaderModel newLabResultHeaderModel : labResultsHashMapTemp.keySet()) {

            String key = "Req:" + newLabResultHeaderModel.getReqno() + " " + newLabResultHeaderModel.getDoctorname()
                    + " " + newLabResultHeaderModel.getTypeOfResult();

            MyLog.i(TAG + "deb", "---------------------------------");
            MyLog.i(TAG + "deb", "MainKey:");
            MyLog.i(TAG + "deb", "" + key);

            LinkedHashMap<ExpandableChildsHeaderForRecycler, List<ChildsChildRecycler>> value = labResultsHashMapTemp.get(newLabResultHeaderModel);

            for (ExpandableChildsHeaderForRecycler expandableChildsHeaderForRecycler : value.keySet()) {

                String keyForInnerChild = expandableChildsHeaderForRecycler.getTaskDtlid() +
                        "-" + expandableChildsHeaderForRecycler.getHeadingName();
                MyLog.i(TAG + "deb", "`->SubKey(MainKeyValueHashmap):");
                MyLog.i(TAG + "deb", "`->" + keyForInnerChild);

                List<ChildsChildRecycler> valueInside = value.get(expandableChildsHeaderForRecycler);

                for (int i = 0; i < valueInside.size(); i++) {
                    MyLog.i(TAG + "deb", "`->->Value:");
                    MyLog.i(TAG + "deb", "`->->Taskdtl:" + valueInside.get(i).getTaskDtlid() + "-" + valueInside.get(i).getTestName());
                }

            }

        }

    }

    public MediatorLiveData<String> getObserveDynamicUrlCompability() {
        return observeDynamicUrlCompability;
    }

    public MutableLiveData<BackwardCompabilityModel> getShowCompabilityWebViewForOldServers() {
        return showCompabilityWebViewForOldServers;
    }


    /**
     * Stores the report model, then reads the stored dynamic report URL once. An empty or null URL
     * publishes a model for the older web view, built from the order id, order detail id and
     * result type. Any other URL only raises a permission request; building the download link is
     * left to downloadPDF.
     */
    public void openPDF(DownloadReportModel downloadReportModelGot) {

        MyLog.i(TAG, "order id:" + downloadReportModelGot.getOrderId());

        this.downloadReportModel = downloadReportModelGot;

        final LiveData<String> dynamicResultUrl = privacyAndTermsLocalRepo.getDynamicLabDiagReportURLLiveData();

        MyLog.i(TAG, "Report url checking here live data:");

        // The stored dynamic URL is read once per call. The source is removed on its first value,
        // so later changes to that stored URL do not reopen anything; a call that has not read it
        // yet is replaced (adding the same source again with another observer throws).
        observeDynamicUrlCompability.removeSource(dynamicResultUrl);
        observeDynamicUrlCompability.addSource(dynamicResultUrl, new Observer<String>() {
            @Override
            public void onChanged(String dynamicResultUrlString) {

                observeDynamicUrlCompability.removeSource(dynamicResultUrl);

                MyLog.i(TAG, "Any data got ?:" + dynamicResultUrlString);

                if (dynamicResultUrlString == null || dynamicResultUrlString.isEmpty()) {

                    MyLog.i(TAG, "Dunamic  url is EMPTY OR NULLLL, means load old type (webview)");


                    MyLog.i(TAG, "EMPTY, SO LETS PROVIDE BACKWARD COMPABILTIY");

                    BackwardCompabilityModel backwardCompabilityModel = new BackwardCompabilityModel();
                    backwardCompabilityModel.setRequestNumber(downloadReportModelGot.getOrderId());
                    backwardCompabilityModel.setiEmr_Order_dtl_id(downloadReportModelGot.getOrderDtlid());
                    backwardCompabilityModel.setTypeOfResults(downloadReportModelGot.getTypeOfResponse());

                    showCompabilityWebViewForOldServers.setValue(backwardCompabilityModel);

                } else {

                    MyLog.i(TAG, "New Results Downlload option");

                    permissionRequest.setValue(true);


                }
            }
        });


    }

    public MutableLiveData<Boolean> getPermissionRequest() {
        return permissionRequest;
    }

    public MediatorLiveData<DynamicUrlModel> getObserverForDynamicUrl() {
        return observerForDynamicUrl;
    }

    /**
     * Waits for one value of the stored dynamic URL and uses it only as a trigger: the base
     * address comes from the lab_diag_report string resource. It then appends the report path and
     * query parameters and publishes the link and file name together.
     */
    public void downloadPDF() {


        final LiveData<String> dynamicResultUrl = privacyAndTermsLocalRepo.getDynamicLabDiagReportURLLiveData();

        observerForDynamicUrl.removeSource(dynamicResultUrl);
        observerForDynamicUrl.addSource(dynamicResultUrl, new Observer<String>() {
            @Override
            public void onChanged(String dynamicResultsUrlGot) {

                observerForDynamicUrl.removeSource(dynamicResultUrl);
                DynamicUrlModel dynamicUrlModel = new DynamicUrlModel();


                MyLog.i(TAG, "Dynamic url got:" + dynamicResultsUrlGot);

                MyLog.e(TAG, "---------------------------------Dynamic URL Chagnes on Sept 17,2021--------------------");
                MyLog.e(TAG, "-----------------------------------------------------");

                String base_url_dynamic = application.getString(R.string.lab_diag_report);

                MyLog.i(TAG, "Dynamic url got, but as part of change on sept 17 ,2021,changed to:" + base_url_dynamic);

                // A null or empty resource value ends the call without publishing, so no download
                // model is emitted.
                if (base_url_dynamic == null) {
                    MyLog.e(TAG, "Dynamic url got NULL");
                    return;
                }

                if (base_url_dynamic.isEmpty()) {
                    MyLog.e(TAG, "EMPTY URL DOWNOAD PDF");
                    return;
                }


                // Ensures exactly one separator before the path. Example: a resource "x/y" becomes
                // "x/y/api/ReportGenerator/GetReportDetails", and "x/y/" gives the same result.
                if (!base_url_dynamic.endsWith("/")) {
                    base_url_dynamic = base_url_dynamic.concat("/");
                }

                MyLog.i(TAG, "Dynamic url got after any concat:" + base_url_dynamic);

                base_url_dynamic = base_url_dynamic + "api/ReportGenerator/GetReportDetails";

                MyLog.i(TAG, "Dynamic url got after any concat api:" + base_url_dynamic);


                // appendQueryParameter encodes each value, so ids and company ids with special
                // characters still form a valid query.
                Uri.Builder builder = Uri.parse(base_url_dynamic).buildUpon();

                /*
                * RPTID -> 1  for Lab Result  --> Result
RPTID -> 2  for Culture Result --> Result
RPTID -> 3  for Pathology Result  --> iEmr_Order_dtl_id
RPTID -> 4  for Radiology Report --> iEmr_Order_dtl_id
RPTID -> 5  for Cardiology Report --> iEmr_Order_dtl_id*/

                String fileNameTokeep = "PP_";

                MyLog.i(TAG, "order details:getOrderId" + downloadReportModel.getOrderId());
                MyLog.i(TAG, "order details:getRequestNumber" + downloadReportModel.getRequestNumber());
                MyLog.i(TAG, "order details:getOrderDtlid" + downloadReportModel.getOrderDtlid());


                // The report model is the one stored by the latest openPDF call; the task detail
                // id is converted to text here for the detail-based report types.
                byte typeOfResults = downloadReportModel.getTypeOfResponse();
                String orderId = downloadReportModel.getOrderId();
                String orderDtlId = downloadReportModel.getTaskDtlid().toString();

                String RPTID = "";
                // The first two types send the order id, while the last three send the task detail
                // id as OrderId. Every branch uses the Lab_ file prefix. Example: a lab result
                // with order id 55 gives the file name PP_Lab_55.pdf.
                if (typeOfResults == TypeOfResults.LAB_RESULT.getTYPE_OF_RESULT()) {
                    RPTID = "1";
                    String result = builder
                            .appendQueryParameter("OrderId", orderId)
                            .appendQueryParameter("RptID", RPTID)
                            .appendQueryParameter("RptFormat", "pdf")
                            .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                            .build().toString();
                    dynamicUrlModel.setTypeOfResult("Lab Result");
                    base_url_dynamic = result;
                    fileNameTokeep = fileNameTokeep + "Lab_" + orderId;

                } else if (typeOfResults == TypeOfResults.CultureResult.getTYPE_OF_RESULT()) {
                    RPTID = "2";
                    String result = builder
                            .appendQueryParameter("OrderId", orderId)
                            .appendQueryParameter("RptID", RPTID)
                            .appendQueryParameter("RptFormat", "pdf")
                            .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                            .build().toString();

                    dynamicUrlModel.setTypeOfResult("Culture Result");

                    base_url_dynamic = result;
                    fileNameTokeep = fileNameTokeep + "Lab_" + orderId;


                } else if (typeOfResults == TypeOfResults.PathologyResult.getTYPE_OF_RESULT()) {
                    RPTID = "3";
                    String result = builder
                            .appendQueryParameter("OrderId", orderDtlId.toString())
                            .appendQueryParameter("RptID", RPTID)
                            .appendQueryParameter("RptFormat", "pdf")
                            .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                            .build().toString();
                    dynamicUrlModel.setTypeOfResult("Pathology Result");

                    base_url_dynamic = result;
                    fileNameTokeep = fileNameTokeep + "Lab_" + orderDtlId;


                } else if (typeOfResults == TypeOfResults.RADIOLOGY_REPORT.getTYPE_OF_RESULT()) {
                    RPTID = "4";
                    String result = builder
                            .appendQueryParameter("OrderId", orderDtlId.toString())
                            .appendQueryParameter("RptID", RPTID)
                            .appendQueryParameter("RptFormat", "pdf")
                            .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                            .build().toString();
                    dynamicUrlModel.setTypeOfResult("Radiology Result");

                    base_url_dynamic = result;
                    fileNameTokeep = fileNameTokeep + "Lab_" + orderDtlId;


                } else if (typeOfResults == TypeOfResults.CARDIOLOGY_REPORT.getTYPE_OF_RESULT()) {
                    RPTID = "5";
                    String result = builder
                            .appendQueryParameter("OrderId", orderDtlId.toString())
                            .appendQueryParameter("RptID", RPTID)
                            .appendQueryParameter("RptFormat", "pdf")
                            .appendQueryParameter("Companyid", CompanyUtils.getInstance(application).getCompanyIdForSelectedUser())
                            .build().toString();
                    dynamicUrlModel.setTypeOfResult("Cardiology Result");


                    base_url_dynamic = result;
                    fileNameTokeep = fileNameTokeep + "Lab_" + orderDtlId;


                }


                // If the type matched no branch, the URL is still the bare report path with no
                // query, the file name is PP_.pdf, and no result type label is set.
                MyLog.i(TAG, "dynamicResultsUrlGot dynamic change:" + base_url_dynamic);

                fileNameTokeep = fileNameTokeep + ".pdf";

                MyLog.i(TAG, "Final Download url:" + base_url_dynamic);
                MyLog.i(TAG, "File Name To Keep:" + fileNameTokeep);


                dynamicUrlModel.setCompleteUrl(base_url_dynamic);
                dynamicUrlModel.setFileNameToKeep(fileNameTokeep);

                // Called from the mediator's observer on the main thread, so setValue is allowed
                // here.
                observerForDynamicUrl.setValue(dynamicUrlModel);


            }
        });


    }

    /**
     * Opens a fixed report link in Chrome by package name, and starts it from the application
     * context, which requires the new-task flag.
     */
    private void openURLOnChrome() {
        String url = "http://192.168.0.40/WepAPIReport/api/ReportGenerator?OrderId=20368&RptID=1&RptFormat=pdf";

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setPackage("com.android.chrome");
        try {
            getApplication().startActivity(i);
        } catch (ActivityNotFoundException ex) {
            // Chrome not installed
            i.setPackage(null);
            getApplication().startActivity(i);
        }
    }


    /**
     * Set by the screen after its permission prompt; setValue requires the main thread.
     */
    public void setStoragePermissionGranted(boolean isPermissionGranted) {
        storagePermissionGranted.setValue(isPermissionGranted);
    }

    public MutableLiveData<Boolean> getStoragePermissionGranted() {
        return storagePermissionGranted;
    }

    /**
     * Handles the case of an empty download URL by telling the local repository to
     * disablePrintOrDownload.
     */
    private void setUpForEmptyDynamicDownloadURL() {
        MyLog.i(TAG, "handling empty url");

        newAllResultsLocalRepository.disablePrintOrDownload();
    }


}
