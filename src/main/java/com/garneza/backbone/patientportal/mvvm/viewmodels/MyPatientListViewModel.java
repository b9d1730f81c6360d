/*
 * Backs a patient list screen with cached, network-backed LiveData for a verified patient list, an
 * unverified patient list and menu visibility settings. Each is a NetworkBoundResource that reads
 * local rows, decides whether to call the web service, and writes the response back to the
 * database. The verified list starts loading in the constructor. The unverified list goes through
 * a MediatorLiveData that stays closed until setResponseGotForVerifiedList is called. Both lists
 * are stored through one DAO, their rows told apart by a verification status value, with a divider
 * row written just before the unverified patients. Other members pass patient option and delete
 * requests to the web repository, hold the id of the selected patient, and cancel pending requests
 * when an observed lifecycle pauses.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.repository.MyPatientListRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyPatientListWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.response.PatientListCacheResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.MyPatientListDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingLocalRepo;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuOptionsSettingsWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an AndroidViewModel it keeps getApplication(), which the anonymous resources below use for
 * preference reads and writes.
 */
public class MyPatientListViewModel extends AndroidViewModel implements LifecycleEventObserver {

    private String TAG = MyPatientListViewModel.class.getSimpleName();

    private MyPatientListRepository myPatientListRepository;
    private MyPatientListWebServiceWebServiceRepository myPatientListWebServiceRepository;
    /**
     * Holds the last value passed to setDismissOTPDialog. It starts with no value, so observers
     * receive nothing until the first set.
     */
    private MutableLiveData<Boolean> dismissOTPDialog = new MutableLiveData<>();
    /**
     * Id of the selected patient. It is null until setIOnlineRegListIdOfSelectePatient is called,
     * and deletePatientFromMyList needs it set.
     */
    private Integer iOnlineUsrRegLst_id;

    private MenuOptionsSettingLocalRepo menuOptionsSettingLocalRepo;
    private MenuOptionsSettingsWebServiceRepository menuOptionsSettingsWebServiceRepository;
    private MyPatientListDao myPatientListDao;

    /**
     * The verified-list fetch starts as soon as the ViewModel is built. Its result is kept in
     * resourceLiveDataPatientList, which getMyPatientListLiveData returns.
     */
    public MyPatientListViewModel(Application application) {
        super(application);
        // Both repositories are assigned before the verified-list resource is built on the next
        // lines, because that resource's createCall and saveCallResult read these fields.
        myPatientListRepository = new MyPatientListRepository(application);
        myPatientListWebServiceRepository = new MyPatientListWebServiceWebServiceRepository(application);
        // Replaces the empty MutableLiveData from the field initializer, which Java runs before
        // this constructor body.
        resourceLiveDataPatientList = getPatientListFromApiWithCache(false);

        menuOptionsSettingLocalRepo = new MenuOptionsSettingLocalRepo(application);
        menuOptionsSettingsWebServiceRepository = new MenuOptionsSettingsWebServiceRepository(application);
        myPatientListDao = PatientPortalDatabase.getDatabase(application).getMyPatientListDao();

    }

    public LiveData<Resource<List<MyPatientListResponse>>> getMyPatientListLiveData() {
        return resourceLiveDataPatientList;
    }

    /**
     * Always starts a non-forced unverified load. The object returned is the shared
     * unVerifiedMediator, so every caller observes the same instance.
     */
    public LiveData<Resource<List<MyPatientListResponse>>> getUnVerifiedMediator() {
        MyLog.i(TAG, "getUnVerifiedMediator:Step1");
        LiveData<Resource<List<MyPatientListResponse>>> unVerMediatorLiveData = getUnverifiedListMediator(false);
        return unVerMediatorLiveData;
    }

    /**
     * Opens the gate in getUnverifiedListMediator and must run on the main thread, as setValue
     * requires. The value is kept, so a later getUnverifiedListMediator call attaches its list at
     * once while the mediator is observed.
     */
    public void setResponseGotForVerifiedList() {
        gotResponseForVerifiedList.setValue(true);
    }

    /**
     * Closes the gate again, so the next getUnverifiedListMediator call waits for another true
     * before attaching its list. A list source that is already attached stays attached.
     */
    public void setResponseGotForVerifiedList_RESET() {
        gotResponseForVerifiedList.setValue(false);
    }

    /**
     * Each call builds a new unverified resource but returns the same mediator. With
     * shouldRefreshForce true, that resource fetches whatever the cached rows or the last call
     * time are.
     */
    public LiveData<Resource<List<MyPatientListResponse>>> getUnverifiedListMediator(boolean shouldRefreshForce) {
        MyLog.i(TAG, "getMy_UNVERIFIED:GettingFromApi");
        LiveData<Resource<List<MyPatientListResponse>>> unVerifiedListLiveData;
        unVerifiedListLiveData = getMyUnVerifiedPatientListLiveData(shouldRefreshForce);

        // The unverified list is only attached once the verified list has answered
        unVerifiedMediator.removeSource(gotResponseForVerifiedList);
        // The gate is removed just before this because MediatorLiveData rejects adding the same
        // source again with a different observer, and each call brings a new Observer. A new
        // observer also receives the gate's current value while the mediator is active, so a gate
        // that is already true opens at once.
        unVerifiedMediator.addSource(gotResponseForVerifiedList, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean gotResponseforVerifiedList) {
                // The gate detaches on its first true emission. A false leaves it listening
                // for the next value.
                if (gotResponseforVerifiedList) {
                    unVerifiedMediator.removeSource(gotResponseForVerifiedList);
                    unVerifiedMediator.addSource(unVerifiedListLiveData, new Observer<Resource<List<MyPatientListResponse>>>() {
                        @Override
                        public void onChanged(Resource<List<MyPatientListResponse>> listResource) {
                            MyLog.i(TAG, "getMy_UNVERIFIED:Mediator onChanged");
                            // SUCCESS and ERROR end the load: the value is forwarded and the
                            // resource is detached, so later emissions of that resource no longer
                            // reach the mediator until the next call. LOADING is forwarded and
                            // keeps the source attached so the final state still arrives.
                            switch (listResource.status) {
                                case ERROR:
                                case SUCCESS: {
                                    MyLog.i(TAG, "getMy_UNVERIFIED:Mediator SUCCESS/Err");
                                    unVerifiedMediator.setValue(listResource);
                                    unVerifiedMediator.removeSource(unVerifiedListLiveData);
                                    break;
                                }
                                case LOADING: {
                                    MyLog.i(TAG, "getMy_UNVERIFIED:Mediator LOADING");
                                    unVerifiedMediator.setValue(listResource);
                                    break;
                                }
                            }
                        }
                    });

                } else {
                    MyLog.e(TAG, "not got response for veirified list yet");
                }
            }
        });

        return unVerifiedMediator;
    }

    /**
     * These fields are declared after the constructor but are still initialized before its body
     * runs, so both are non-null when any method is called. The gate starts with no value, which
     * keeps the unverified list closed until the first set.
     */
    private MutableLiveData<Boolean> gotResponseForVerifiedList = new MutableLiveData<>();
    private MediatorLiveData<Resource<List<MyPatientListResponse>>> unVerifiedMediator = new MediatorLiveData<>();


    /**
     * Cached data is the rows with the not-verified status. The network response is a raw JSON
     * array string, which saveCallResult parses itself.
     */
    private LiveData<Resource<List<MyPatientListResponse>>> getMyUnVerifiedPatientListLiveData(final boolean refresh) {
        MyLog.i(TAG, "getMy_UNVERIFIED:Network bound");

        MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData:Api call");
        MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData");
        // Starts empty on each call of this method and is captured by the anonymous resource,
        // whose saveCallResult fills it.
        List<MyPatientListResponse> myPatientListResponseList = new ArrayList<>();
        LiveData<Resource<List<MyPatientListResponse>>> refLiveData = new NetworkBoundResource<List<MyPatientListResponse>, String>(AppExecutors.getInstance()) {

            @Override
            protected void saveCallResult(String response) {
                MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData:saveCallResult");

                MyLog.i(TAG, "getMy_UNVERIFIED:saveCallResult");
                try {
                    // Each array element becomes one not-verified patient. Missing keys fall back
                    // to 0 from optInt and an empty string from optString instead of throwing.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectPatient = jsonArray.getJSONObject(i);

                        MyPatientListResponse myPatientListResponse = new MyPatientListResponse();
                        myPatientListResponse.setVerified(MyConstants.IS_NOT_VERIFIED_USER);
                        myPatientListResponse.setiOnlineUsrRegLst_id(jsonObjectPatient.optInt("ionlineusrreglst_id"));
                        myPatientListResponse.setPatid(jsonObjectPatient.optInt("patid"));
                        myPatientListResponse.setRegNo(jsonObjectPatient.optString("RegNo"));
                        myPatientListResponse.setPatName(jsonObjectPatient.optString("PatName"));
                        myPatientListResponse.setCmobile(jsonObjectPatient.optString("cmobile"));
                        myPatientListResponse.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        myPatientListResponseList.add(myPatientListResponse);

                    }
                    // The last-call time is stored only when the whole array parsed. On a
                    // JSONException it keeps its older value, while any patients parsed before the
                    // failure still reach the inserts below.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "unverified_pat");
                } catch (JSONException e) {
                    MyLog.e(TAG, "getMy_UNVERIFIED:Exceptionj:" + e.getMessage());
                }
                // All -2 and -1 rows are cleared before reinserting, so a row removed on the server
                // goes even when new ones offset it.
                Integer rowsUnVerified = 0;
                rowsUnVerified = myPatientListDao.getRowCountFor(MyConstants.IS_NOT_VERIFIED_USER);
                if (rowsUnVerified > 0) {
                    MyLog.i(TAG, "clearing exising before refresh unv");
                    emptyUn_VerifiedUsers();
                }
                // A divider row with id -10 and the divider status is inserted just before the
                // first patient, and only when there is at least one. Example: three parsed
                // patients give four inserts, the divider first and then the three patients in
                // array order.
                if (myPatientListResponseList.size() > 0) {
                    MyLog.i(TAG, "getMy_UNVERIFIED:saveCallResult>Inserting");
                    for (int i = 0; i < myPatientListResponseList.size(); i++) {
                        if (i == 0) {
                            MyLog.i(TAG, "getMy_UNVERIFIED:Inserting dummy element");
                            MyPatientListResponse myPatientDummy = new MyPatientListResponse();
                            myPatientDummy.setiOnlineUsrRegLst_id(-10);
                            myPatientDummy.setRegNo("Nil");
                            myPatientDummy.setPatName("Nil");
                            myPatientDummy.setVerified(MyConstants.DIVIDER_VERIFIED_UNVERIFIED);
                            myPatientDummy.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                            myPatientListDao.insertMyPatient(myPatientDummy);
                        }
                        MyPatientListResponse myPatientListResponse = myPatientListResponseList.get(i);
                        myPatientListResponse.setVerified(MyConstants.IS_NOT_VERIFIED_USER);
                        myPatientListResponse.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());
                        myPatientListDao.insertMyPatient(myPatientListResponse);
                    }
                } else {
                    // Runs even when the count above was zero, so a divider row left with no
                    // not-verified rows after it is also removed.
                    emptyUn_VerifiedUsers();
                }
            }

            // Checks in order: forced refresh, then an empty cache, then age. Example with made-up
            // numbers: lastTime 1000, currentTime 1500 and a threshold of 600 give 500, below the
            // threshold, so the cached rows are used. At currentTime 1600 the difference equals
            // 600, and since the test is >=, a fetch starts.
            @Override
            protected boolean shouldFetch(@Nullable List<MyPatientListResponse> data) {
                MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData:shouldFetch");

                MyLog.d(TAG, "getMy_UNVERIFIED:shouldFetch:");

                if (refresh) {
                    MyLog.i(TAG, "getMyUnVerifiedPat:Forcing refresh..");
                    MyLog.i(TAG, "getMy_UNVERIFIED:Forcing refresh..");
                    return true;
                }else{
                    MyLog.d(TAG, "getMyUnVerifiedPat:shouldFetch: recipe: ");
                    MyLog.d(TAG, "getMy_UNVERIFIED:shouldFetch: recipe: ");

                    if (data == null || data.size() == 0) {
                        MyLog.d(TAG, "getMy_UNVERIFIED:shouldFetch: true becaue data was empty: ");
                        return true;
                    }
                    // The unverified_pat key read here is written only by saveCallResult above,
                    // after a successful parse.
                    int lastTime = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "unverified_pat");
                    int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                    ResponseHelpers.printLastCalledTime(lastTime, currentTime, "getMyUnVerifiedPat");
                    if ((currentTime - lastTime) >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA) {
                        MyLog.d(TAG, "getMyUnVerifiedPat: SHOULD REFRESH getContactDetails?getPatientInfoNetworkBound! true");
                        MyLog.d(TAG, "getMy_UNVERIFIED: SHOULD REFRESH getContactDetails?getPatientInfoNetworkBound! true");
                        return true;
                    } else {
                        MyLog.d(TAG, "getMyUnVerifiedPat: SHOULD REFRESH getPatientInfoNetworkBound?: NOT REQUIRED");
                        MyLog.d(TAG, "getMy_UNVERIFIED: SHOULD REFRESH getPatientInfoNetworkBound?: NOT REQUIRED");
                    }
                }


                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<MyPatientListResponse>> loadFromDb() {
                MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData:saveCallResult:loadFromDb");

                MyLog.i(TAG, "getMy_UNVERIFIED:saveCallResult:loadFromDb");
                // Rows come back filtered by the not-verified status. Divider rows are inserted
                // with a different status value.
                return myPatientListDao.getMyPatientListWithVerificationStatus(MyConstants.IS_NOT_VERIFIED_USER);
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<String>> createCall() {
                MyLog.i(TAG, "getMyUnVerifiedPatientListLiveData:saveCallResult:createCall");

                MyLog.i(TAG, "getMy_UNVERIFIED:saveCallResult:createCall");
                return myPatientListWebServiceRepository.getMy_UNVERIFIED_PatientListLiveDataFromApi();
            }
        }.getAsLiveData();

        return refLiveData;
    }

    /**
     * Clears both the not-verified rows and the divider rows, so a divider never stays behind
     * without the list it heads.
     */
    private void emptyUn_VerifiedUsers() {
        MyLog.i(TAG, "getMy_UNVERIFIED:emptyUn_VerifiedUsers");
        myPatientListDao.deleteAllMyPatientsWhereVerifyIs(MyConstants.IS_NOT_VERIFIED_USER);
        myPatientListDao.deleteAllMyPatientsWhereVerifyIs(MyConstants.DIVIDER_VERIFIED_UNVERIFIED);
    }

    public MutableLiveData<Boolean> getRefreshPatientList() {
        return refreshPatientList;
    }

    /**
     * Within this class it is only ever set to true, by refreshLocalDbWithWebservice. Because the
     * getter returns the MutableLiveData, callers can set it back themselves.
     */
    private MutableLiveData<Boolean> refreshPatientList = new MutableLiveData<>();

    /**
     * Raises the refresh flag for observers and forces an unverified fetch. It must run on the
     * main thread. The verified list is not fetched again here;
     * getPatientListFromApiWithCache(true) is the forced path for it. The new unverified resource
     * attaches only if the gate holds true.
     */
    public void refreshLocalDbWithWebservice() {
        refreshPatientList.setValue(true);

        getUnverifiedListMediator(true);
    }


    private LiveData<Resource<List<MyPatientListResponse>>> resourceLiveDataPatientList = new MutableLiveData<>();

    /**
     * The constructor calls this with false, and a caller can pass true to fetch whatever the
     * cache age is. Each call returns a new LiveData; resourceLiveDataPatientList changes only
     * through the constructor's assignment.
     */
    public LiveData<Resource<List<MyPatientListResponse>>> getPatientListFromApiWithCache(final boolean refresh) {
        MyLog.i(TAG, "getPatientListFromApiWithCache()");
        // This local DAO shadows the field, which is still null when the constructor calls this
        // method.
        MyPatientListDao myPatientListDao = PatientPortalDatabase.getDatabase(getApplication()).getMyPatientListDao();

        return new NetworkBoundResource<List<MyPatientListResponse>, PatientListCacheResponse>(AppExecutors.getInstance()) {

            @Override
            protected void saveCallResult(PatientListCacheResponse item) {

                MyLog.i(TAG, "saveCallResult getPatientListFromApiWithCache");
                // A null list writes nothing and leaves the verified_pat_l time unchanged, so the
                // next shouldFetch still compares against the older time.
                if (item.getMyPatientListResponseListResposne() != null) {

                    List<MyPatientListResponse> responseList = item.getMyPatientListResponseListResposne();
                    Integer verifiedRows = 0;
                    verifiedRows = myPatientListDao.getRowCountFor(MyConstants.IS_VERIFIED_USER);
                    MyLog.i(TAG, "Exising verified users:getPatientListFromApiWithCache:" + verifiedRows);
                    MyLog.i(TAG, "response verified users:getPatientListFromApiWithCache:" + responseList.size());

                    // Stored verified rows are cleared before inserting, and an empty
                    // response clears them all. The same rule applies as for unverified rows.
                    if (responseList.size() > 0) {
                        if (verifiedRows > 0) {
                            MyLog.i(TAG, "clearing exising before refresh");
                            myPatientListRepository.emptyVerifiedUsers();
                        }
                        myPatientListRepository.insertVerifiedPatients(responseList);
                    } else {
                        myPatientListRepository.emptyVerifiedUsers();
                    }
                    myPatientListRepository.insertVerifiedPatients(responseList);
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "verified_pat_l");

                }
            }

            // Same order and threshold constant as the unverified check, with the verified_pat_l
            // key. The emptiness test runs on the rows from loadFromDb below, which uses a
            // different DAO query from the unverified resource.
            @Override
            protected boolean shouldFetch(@Nullable List<MyPatientListResponse> data) {
                MyLog.d(TAG, "getPatientListFromApiWithCache:shouldFetch:");

                if (refresh) {
                    MyLog.i(TAG, "getPatientListFromApiWithCache:Forcing refresh..");
                    return true;
                }
                MyLog.d(TAG, "getPatientListFromApiWithCache:shouldFetch: recipe: ");
                if (data == null || data.size() == 0) {
                    MyLog.d(TAG, "getPatientListFromApiWithCache:shouldFetch: TRUE BCZ EMPTY");
                    return true;
                }
                int lastTime = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "verified_pat_l");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastTime, currentTime, "getPatientListFromApiWithCache");
                if ((currentTime - lastTime) >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "getPatientListFromApiWithCache: SHOULD REFRESH ?getPatientInfoNetworkBound! true");
                    return true;
                } else {
                    MyLog.d(TAG, "getPatientListFromApiWithCache: SHOULD REFRESH ?: NOT REQUIRED");
                }

                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<MyPatientListResponse>> loadFromDb() {
                MyLog.i(TAG, "Loadfromdb..");
                // This query decides what getMyPatientListLiveData observers receive, both before
                // and after a network fetch.
                return myPatientListDao.getMyPatientListBothVerifiedAndUnverified();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<PatientListCacheResponse>> createCall() {
                return myPatientListWebServiceRepository.getMyPatientListLiveDataFromApi();
            }
        }.getAsLiveData();
    }

    public MutableLiveData<Boolean> getDismissOTPDialog() {
        return dismissOTPDialog;
    }

    /**
     * Uses setValue, so it must be called on the main thread. Observers of getDismissOTPDialog
     * receive each value set here.
     */
    public void setDismissOTPDialog(Boolean dismissOTPDialog) {
        this.dismissOTPDialog.setValue(dismissOTPDialog);
    }


    /**
     * Shared by every patientOptionsApi call. It keeps the last forwarded state, so an observer
     * that attaches later gets that state at once unless resetOptions has replaced it.
     */
    private MediatorLiveData<StateData<String>> patientOptionsResp = new MediatorLiveData<>();

    /**
     * Runs only for lifecycles this object has been added to as an observer. ON_STOP and
     * ON_DESTROY are only logged; ON_PAUSE cancels the web repository's pending requests.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, Lifecycle.Event event) {
        MyLog.i(TAG, "State changed:");
        if (Lifecycle.Event.ON_STOP == event) {
            MyLog.i(TAG, "onStop");

        }
        if (Lifecycle.Event.ON_DESTROY == event) {
            MyLog.i(TAG, "onDestroy");
        }

        if (Lifecycle.Event.ON_PAUSE == event) {
            MyLog.i(TAG, "onPause");
            myPatientListWebServiceRepository.cancelAllRequests();
        }
    }

    public MediatorLiveData<StateData<String>> getPatientOptionsRespListener() {
        return patientOptionsResp;
    }

    /**
     * Replaces the kept result with a reset state, so an observer that attaches again does not
     * handle the previous request's result a second time. It must run on the main thread.
     */
    public void resetOptions() {
        StateData<String> stringStateData = new StateData<String>();
        stringStateData.reset();
        patientOptionsResp.setValue(stringStateData);
    }

    /**
     * Starts one request per call and adds its StateLiveData as a source of the shared mediator.
     * LOADING is forwarded and keeps the source; ERROR and SUCCESS are forwarded and detach it, so
     * later emissions from that request are ignored.
     */
    public void patientOptionsApi(PatientDetails patientDetails_GotOnce) {
        StateLiveData<String> patientOptions = myPatientListWebServiceRepository.getPatientOptions(patientDetails_GotOnce);


        patientOptionsResp.addSource(patientOptions, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> stringStateData) {
                if (stringStateData.getStatus().equals(StateData.DataStatus.LOADING)) {
                    patientOptionsResp.setValue(stringStateData);
                } else if (stringStateData.getStatus().equals(StateData.DataStatus.ERROR)) {
                    patientOptionsResp.removeSource(patientOptions);
                    patientOptionsResp.setValue(stringStateData);
                } else if (stringStateData.getStatus().equals(StateData.DataStatus.SUCCESS)) {
                    patientOptionsResp.removeSource(patientOptions);
                    patientOptionsResp.setValue(stringStateData);
                }
            }
        });
    }

    int lastRefreshTime = 0;

    /**
     * Builds a new resource on each call. Unlike the patient lists it has no forced-refresh flag:
     * it fetches only when the cache is empty or the menu_visibility_sapi time is at least
     * CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA old.
     */
    public LiveData<Resource<List<MenuSettings>>> getMenuSettingsLiveDataNetworkBound() {
        MyLog.i(TAG, "LoadingTest:getMenuSettingsLiveDataNetworkBound");

        LiveData<Resource<List<MenuSettings>>> refLiveData = new NetworkBoundResource<List<MenuSettings>, String>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull String item) {
                // The response string is stored whole. The time is updated only when
                // isResponseNotNull accepts the string, so a rejected response leaves the stored
                // time as it was.
                if (ResponseHelpers.isResponseNotNull(item)) {
                    menuOptionsSettingLocalRepo.insertVisibilityString(item);
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "menu_visibility_sapi");
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<MenuSettings> data) {
                if (data == null || data.size() == 0) {
                    MyLog.d(TAG, "getMenuSettings:shouldFetch: yes becaus empty");
                    return true;
                }
                int lastTime = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "menu_visibility_sapi");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastTime, currentTime, "getMenuSettings");
                if ((currentTime - lastTime) >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "getMenuSettings:shouldFetch: SHOULD REFRESH getMenuSettings?getMenuSettings! true");
                    return true;
                } else {
                    MyLog.d(TAG, "getMenuSettings:shouldFetch: SHOULD REFRESH getMenuSettings?: NOT REQUIRED");
                }
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<MenuSettings>> loadFromDb() {
                return menuOptionsSettingLocalRepo.getMenuSettingsList();
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<String>> createCall() {
                return menuOptionsSettingsWebServiceRepository.getMenuVisibilitySettings();
            }
        }.getAsLiveData();

        return refLiveData;
    }


    private boolean shouldFetch() {

        MyLog.d(TAG, "shouldFetch: recipe: ");

        int currentTime = (int) (System.currentTimeMillis() / 1000);
        MyLog.d(TAG, "shouldFetch: current time: " + currentTime);

        int lastRefresh = lastRefreshTime;
        MyLog.d(TAG, "shouldFetch: last refresh: " + lastRefresh);

        MyLog.d(TAG, "shouldFetch: it's been " + ((currentTime - lastRefresh) / 60 / 60 / 24)
                + " days since this recipe was refreshed. " + "30" + " days must elapse before refreshing. ");

        if ((currentTime - lastRefreshTime) >= 60 * 60) {
            Log.d(TAG, "shouldFetch: SHOULD REFRESH RECIPE?! " + true);
            return true;
        }
        MyLog.d(TAG, "shouldFetch: SHOULD REFRESH RECIPE?! " + false);
        return false;
    }

    /**
     * Precondition: setIOnlineRegListIdOfSelectePatient must have been called with a non-null id,
     * since toString is called on it here. The result reaches the caller only through the
     * listener.
     */
    public void deletePatientFromMyList(MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        myPatientListWebServiceRepository.deletePatientFromMyList(getiOnlineUsrRegLst_iOfSelectedPatient().toString(), myGeneralApiResponseListener);
    }

    /**
     * Kept on the ViewModel, so the selection lasts through configuration changes for as long as
     * this ViewModel lives.
     */
    public void setIOnlineRegListIdOfSelectePatient(Integer iOnlineUsrRegLst_id) {
        this.iOnlineUsrRegLst_id = iOnlineUsrRegLst_id;
    }

    public Integer getiOnlineUsrRegLst_iOfSelectedPatient() {
        return this.iOnlineUsrRegLst_id;
    }
}
