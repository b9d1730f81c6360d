/*
 * Supplies department and doctor lists to the UI from a local database backed by a web API. The
 * department list comes from a NetworkBoundResource. Its hooks read the cached rows, decide from a
 * stored timestamp whether to call the API, and write the response rows while refreshing that
 * timestamp. Doctors are filtered through a switchMap over the department id, so each new id
 * replaces the database query being observed. As a lifecycle observer it cancels pending
 * department web requests on pause.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.repository.MyDepartmentRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyDepartmentWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.repository.MyDoctorsRepository;
import com.garneza.backbone.patientportal.mvvm.response.DepartmentListCacheResponse;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class MyDepartmentViewModal extends AndroidViewModel implements LifecycleEventObserver {
    private String TAG = MyDepartmentViewModal.class.getSimpleName();
    
    private MyDepartmentRepository myDepartmentRepository;
    private MyDepartmentWebServiceWebServiceRepository myDepartmentWebServiceRepository;
    private MyDoctorsRepository myDoctorsRepository;
    
    
    /**
     * Input to the doctor filter; it holds no value until setDepartmentIdToFilter is called.
     */
    private MutableLiveData<Integer> departmentIdToFilter = new MutableLiveData<>();
    private LiveData<List<DoctorsListResponse>> departmentDoctors = Transformations.switchMap(departmentIdToFilter, new Function<Integer, LiveData<List<DoctorsListResponse>>>() {
        @Override
        public LiveData<List<DoctorsListResponse>> apply(Integer departmentIdToFilter) {
            MyLog.i(TAG, "Getting docs for this dept \u2194 \u2194 \u2194");
            // Runs only when an id is emitted, after the constructor has assigned
            // myDoctorsRepository; the field initializer itself runs before the constructor body.
            return myDoctorsRepository.getDoctorsOfThisDeptFromDb(departmentIdToFilter);
        }
    });
    
    public MyDepartmentViewModal(@NonNull Application application) {
        super(application);
        MyLog.i(TAG, "Constructor Call § § § § § § >>>>");
        myDepartmentRepository = new MyDepartmentRepository(application);
        myDepartmentWebServiceRepository = new MyDepartmentWebServiceWebServiceRepository(application);
        myDoctorsRepository = new MyDoctorsRepository(application);
    }
    
    public LiveData<List<DoctorsListResponse>> getDepartmentDoctors() {
        return departmentDoctors;
    }
    
    /**
     * Each call builds a new resource and LiveData, so a caller should observe one returned
     * instance rather than calling this repeatedly.
     */
    public LiveData<Resource<List<DepartmentListResponse>>> getDepartmentListWithCacheFromApi() {
        return new NetworkBoundResource<List<DepartmentListResponse>, DepartmentListCacheResponse>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull DepartmentListCacheResponse item) {
                // When the response carries no list, nothing is written and the timestamp is not
                // refreshed, so the next shouldFetch still compares against the old time.
                if (item.getDepartmentListResponse() != null) {
                    MyDepartmentRepository myDepartmentRepository =
                            new MyDepartmentRepository(getApplication());
                    myDepartmentRepository.insertApiDataIntoDb(item.getDepartmentListResponse());
                    // The key must match the one read in shouldFetch, or the cache age would never
                    // reset.
                    MySharedPref.getInstance()
                            .updateApiLastCalledTimeToCurrentTime(getApplication(),
                                    "dept_list_c");
                }
            }
            
            
            @Override
            protected boolean shouldFetch(@Nullable List<DepartmentListResponse> data) {
                MyLog.d(TAG, "shouldFetch: recipe: " + data);
                // An absent or empty cache always triggers a network call, whatever the timestamp.
                if (data == null || data.size() == 0) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getDepartmentList?" +
                            "getPatientInfoNetworkBound! true because empty");
                    return true;
                }
                
                int lastThisApiWasCalled =
                        MySharedPref.getInstance().getThisApiLastCalledTime(getApplication(), "dept_list_c");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getDepartmentList");
                
                // With last call at 5000 and current time 5000 plus the threshold, the difference
                // equals the threshold and a refresh happens; one unit less keeps the cache.
                if ((currentTime - lastThisApiWasCalled) >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getDepartmentList?" + "getPatientInfoNetworkBound! true");
                    return true;
                }
                MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getDepartmentList?: NOT REQUIRED");
                return false;
            }
            
            @NonNull
            @Override
            protected LiveData<List<DepartmentListResponse>> loadFromDb() {
                // Uses the repository built in the constructor, unlike saveCallResult, which
                // creates its own.
                return myDepartmentRepository.getAllDepartmentsFromDb();
            }
            
            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<DepartmentListCacheResponse>> createCall() {
                return myDepartmentWebServiceRepository.getDepartmentListFromApi();
            }
        }.getAsLiveData();
    }
    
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
            // Only ON_PAUSE has an effect: pending department API requests are cancelled; the
            // other events are just logged.
            myDepartmentWebServiceRepository.cancelAllRequests();
        }
    }
    
    public LiveData<Integer> getDepartmentIdToFilter() {
        return departmentIdToFilter;
    }
    
    public void setDepartmentIdToFilter(Integer departmentId) {
        MyLog.i(TAG,"setDeptId>>:"+departmentId);
        // Must run on the main thread; each set makes the switchMap run a new doctor query for
        // this id while getDepartmentDoctors is observed.
        this.departmentIdToFilter.setValue(departmentId);
    }
}
