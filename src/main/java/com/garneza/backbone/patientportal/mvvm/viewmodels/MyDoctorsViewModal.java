/*
 * Supplies the doctors list to the UI from the local Room table, and refreshes it from the web
 * service when the cache is empty or stale. The constructor builds a NetworkBoundResource whose
 * overrides supply the database query, the fetch decision, the network call and the save step;
 * getDoctorsListLiveDataWithCache rebuilds it and returns the new LiveData. On save, each doctor
 * gets a timestamp, a seven-slot array of day visibilities worked out from its working-days text,
 * and a cleaned image path before it is inserted. Shared preferences hold the last fetch time
 * under one key, which both the save step and the fetch check use.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.repository.MyDoctorsRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyDoctorsWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.response.DoctorListCacheResponseModel;
import com.garneza.backbone.patientportal.mvvm.roomdb.DoctorsListResponseDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class MyDoctorsViewModal extends AndroidViewModel implements LifecycleEventObserver {

    /**
     * Replaced with a new LiveData each time getWithCacheDoctorsList runs, so observers attached
     * to an earlier instance stay on that instance.
     */
    private LiveData<Resource<List<DoctorsListResponse>>> doctorsListLiveDataWithCache;
    /**
     * A plain database view from the repository with no network refresh; it is set once in the
     * constructor.
     */
    private LiveData<List<DoctorsListResponse>> doctorsListLiveData;

    private MyDoctorsRepository myDoctorsRepository;
    private MyDoctorsWebServiceWebServiceRepository myDoctorsWebServiceRepository;
    private String TAG = MyDoctorsViewModal.class.getSimpleName();

    public MyDoctorsViewModal(@NonNull Application application) {
        super(application);
        myDoctorsRepository = new MyDoctorsRepository(application);
        myDoctorsWebServiceRepository = new MyDoctorsWebServiceWebServiceRepository(application);
        // Builds the cached resource up front; getDoctorsListLiveDataWithCache builds it again on
        // every call.
        getWithCacheDoctorsList();
        doctorsListLiveData = myDoctorsRepository.getAllDoctorsFromDb();
    }

    public LiveData<Resource<List<DoctorsListResponse>>> getDoctorsListLiveDataWithCache() {

        MyLog.i(TAG,"CompanyIdTes-gettdocCacheList starting a cal here itslef");

        // Each call replaces doctorsListLiveDataWithCache with a fresh resource, which runs its
        // own database load and fetch check.
        getWithCacheDoctorsList();

        return doctorsListLiveDataWithCache;
    }

    private void getWithCacheDoctorsList() {
        MyLog.i(TAG,"CompanyIdTes-gettdocCacheList");
        // The anonymous resource captures this DAO and uses it both for the insert in
        // saveCallResult and for the query in loadFromDb.
        DoctorsListResponseDao doctorsListResponseDao = PatientPortalDatabase.getDatabase(getApplication()).getDoctorsListResponseDao();

        doctorsListLiveDataWithCache = new NetworkBoundResource<List<DoctorsListResponse>, DoctorListCacheResponseModel>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull DoctorListCacheResponseModel doctorsListResponse) {
                int AVAILABLE_DAYS[] = new int[]{8, 8, 8, 8, 8, 8, 8};
                // Day codes in index order, starting with Monday; slot i of each doctor's
                // availability array belongs to entry i here.
                String AVAILABLE_DAYS_STRING[] = new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

                if (doctorsListResponse != null) {

                    List<DoctorsListResponse> doctorListListResposne = doctorsListResponse.getDoctorListListResposne();
                    int size = doctorListListResposne.size();

                    for (int position = 0; position < size; position++) {
                        DoctorsListResponse doctor = doctorListListResposne.get(position);

                        // Each stored doctor carries the save time, while shouldFetch reads the
                        // shared-preference time instead.
                        doctor.setLastUpdatedTimeMills(MyDateUtils.getCurrentTimeMillsForCache());

                        int AVAILABLE_DAYS_HERE[] = new int[]{8, 8, 8, 8, 8, 8, 8};

                        for (int i = 0; i < AVAILABLE_DAYS_HERE.length; i++) {
                            // Example: working days "MON 9-5<br>WED 10-2" set slots 0 and 2 to
                            // View.VISIBLE and the other five slots to View.GONE.
                            AVAILABLE_DAYS_HERE[i] = check_AvailableDay(doctor.getWorkingDays(), AVAILABLE_DAYS_STRING[i]);
                        }
                        doctor.setAVAILABLE_DAYS(AVAILABLE_DAYS_HERE);

                        String s_DocPath = doctor.getImgdocprofilepath();
                        // Surrounding whitespace and any line breaks are removed from the image
                        // path; a null path is left as it is.
                        if (s_DocPath != null) {
                            s_DocPath = s_DocPath.trim().replace("\n", "").replace("\r", "");
                            doctor.setImgdocprofilepath(s_DocPath);
                        }

                        // Doctors without a company id are logged and skipped instead of being
                        // inserted.
                        if (doctor.getIcompanyId() != null) {
                            doctorsListResponseDao.insert(doctor);
                        } else {
                            MyLog.e(TAG, "CompanyID null for this doc:" + doctor.getcDocName());
                        }
                    }

                    // Records the fetch time under "doc_list_cach", the same key that shouldFetch
                    // reads; the age check depends on the two keys matching.
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(getApplication(), "doc_list_cach");

                }
            }

            @NonNull
            @Override
            protected LiveData<List<DoctorsListResponse>> loadFromDb() {

                MyLog.i(TAG, "CompanyIdTes-gettdocCacheList:load db");
                // Returns only rows whose company id equals the current company's, so a different
                // company sees its own cached doctors.
                return doctorsListResponseDao.getAllDoctorsFromDb(CompanyUtils.getInstance(getApplication()).getCompanyIdInt());
            }

            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<DoctorListCacheResponseModel>> createCall() {
                MyLog.i(TAG, "CompanyIdTes-gettdocCacheList:create call");
                // The network call goes through the web-service repository, not the database
                // repository used by the other lists.
                return myDoctorsWebServiceRepository.getDoctorsListFromApi();
            }


            @Override
            protected boolean shouldFetch(@Nullable List<DoctorsListResponse> doctorsListResponses) {
                Log.d(TAG, "shouldFetch: recipe : getWithCacheDoctorsList" + doctorsListResponses.toString());
                // An empty cache triggers a fetch whatever time is stored.
                if (doctorsListResponses == null || doctorsListResponses.size() == 0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getWithCacheDoctorsList?getPatientInfoNetworkBound! true because empty");
                    return true;
                }

                int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "doc_list_cach");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getWithCacheDoctorsList");
                // Example: a stored time of 1000 and a current time of 1600 give a diff of 600,
                // which fetches only if CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA is 600 or less.
                int diff = currentTime - lastThisApiWasCalled;

                // Refresh once the cached list is older than the threshold
                if (diff >= MyConstants.CACHE_TIME_VERY_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getWithCacheDoctorsList?getPatientInfoNetworkBound! true");
                    return true;
                } else {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getWithCacheDoctorsList?: NOT REQUIRED");
                    return false;
                }
            }
        }.getAsLiveData();
    }

    // Returns the view visibility for a day: visible if the day is among the working days, gone otherwise
    private int check_AvailableDay(String s_TotalDays, String s_day) {
        // An empty working-days string means no day is available; a null one is treated the same.
        if (s_TotalDays != null && !s_TotalDays.equals("")) {
            String[] s_AvalibaleDays = s_TotalDays.split("<br>");
            for (String s : s_AvalibaleDays) {
                // Entries are separated by "<br>", and only the first two letters are compared, so
                // "MON 9-5" matches "MO"; an entry shorter than two characters matches no day.
                String s_DayinNeed = s.trim().length() < 2 ? "" : s.trim().substring(0, 2).trim();
                if (s_DayinNeed.equals(s_day)) {
                    return View.VISIBLE;
                }
            }
        }
        return View.GONE;
    }

    /**
     * Returns the same database LiveData on every call, unlike the cached variant, which is
     * rebuilt on each call.
     */
    public LiveData<List<DoctorsListResponse>> getAllDoctorsList() {
        return doctorsListLiveData;
    }

    /**
     * Each call asks the repository for a query LiveData for that department id.
     */
    public LiveData<List<DoctorsListResponse>> getDoctorsOfDepartment(Integer departmentId) {
        return myDoctorsRepository.getDoctorsOfThisDeptFromDb(departmentId);
    }

    /**
     * Only logs: ON_STOP, ON_DESTROY and ON_PAUSE each get an extra log line, and no event changes
     * any state.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        MyLog.i(TAG, "State changed:");

        if (Lifecycle.Event.ON_STOP == event) {
            MyLog.i(TAG, "onStop");

        }

        if (Lifecycle.Event.ON_DESTROY == event) {
            MyLog.i(TAG, "onDestroy");

        }

        if (Lifecycle.Event.ON_PAUSE == event) {
            MyLog.i(TAG, "onPause");

        }
    }
}
