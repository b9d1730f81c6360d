/*
 * Serves hospital contacts from the local call_list table and refreshes them from the network when
 * the cache is empty or stale. getContactDetails builds a NetworkBoundResource whose hooks read
 * the table, decide whether to fetch, and start the repository request. On a result they replace
 * the table's contents and record the fetch time in shared preferences. shouldFetch compares
 * against that recorded time on later calls, so saveCallResult and shouldFetch share the same
 * preference key.
 */
package com.garneza.backbone.patientportal.call_activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class CallHospitalViewModel extends AndroidViewModel {
    private String TAG = CallHospitalViewModel.class.getSimpleName();

    private CallHospitalRepository callHospitalRepository;
    private Application            application;
    private CallDao callDao;


    public CallHospitalViewModel(@NonNull Application application) {
        super(application);
        callHospitalRepository = new CallHospitalRepository(application);
        callDao = PatientPortalDatabase.getDatabase(application).getCallDao();

        this.application = application;
    }

    /**
     * Each call builds a new resource with its own request pipeline; the activity calls it once
     * from onCreate.
     */
    public LiveData<Resource<List<CallListView>>> getContactDetails() {
        return new NetworkBoundResource<List<CallListView>, List<CallListView>>(AppExecutors.getInstance()) {

            @Override
            protected void saveCallResult(List<CallListView> item) {
                // A null result leaves both the table and the recorded time untouched, so the next
                // shouldFetch still measures from the older fetch.
                if (item != null) {
                    MyLog.i(TAG, "getContactDetails:SizeofResponse:" + item.size());

                    // Delete-then-insert replaces the cache wholesale, dropping contacts the
                    // server no longer returns. The two calls run in separate transactions.
                    callDao.deleteAll();
                    callDao.insertAll(item);

                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application, MySharedPref.CacheRequestKeys.HOSPITAL_CONTACTS_REQUEST);

                }
            }

            @Override
            protected boolean shouldFetch(List<CallListView> data) {
                // An empty or missing cache triggers a fetch regardless of the recorded time.
                if (data == null || data.size() == 0)
                    return true;


                // Example: a fetch recorded at 1000 and a current time of 1000 plus the cache
                // constant or more gives true. Any smaller current time keeps the cached rows.
                int lastThisApiWasCalled = MySharedPref.getInstance()
                        .getThisApiLastCalledTime(application, MySharedPref.CacheRequestKeys.HOSPITAL_CONTACTS_REQUEST);
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getContactDetails");
                // refresh the cached contacts once the cache interval has passed
                if (currentTime - lastThisApiWasCalled >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getContactDetails?" + "getPatientInfoNetworkBound! true");
                    return true;
                } else {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getContactDetails?: NOT REQUIRED");
                    return false;
                }
            }

            @Override
            protected LiveData<List<CallListView>> loadFromDb() {
                // Room's LiveData re-emits after saveCallResult writes, so fresh rows reach
                // observers through this query.
                return callDao.getAllCallList();
            }

            @Override
            protected MutableLiveData<ApiResponse<List<CallListView>>> createCall() {
                // The repository's LiveData is the network source; its ApiResponse carries either
                // the parsed list or the wrapped error.
                return callHospitalRepository.get_ContactDetails();
            }
        }.getAsLiveData();

    }

}
