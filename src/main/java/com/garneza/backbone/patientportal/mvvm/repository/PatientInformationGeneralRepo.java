/*
 * Supplies a patient's details by pairing a local, database-backed repository with a web-service
 * repository. getPatientDetailsLiveData starts a web fetch, mirrors that fetch's loading, success
 * and error states into a shared MediatorLiveData, and hands back the local LiveData for the
 * registration number. getPatientInfoNetworkBound uses NetworkBoundResource instead. That path
 * reads the local copy first, fetches from the network only when nothing is cached or the cache
 * window has passed, and stores the first returned record. The last-fetch time is kept in shared
 * preferences under the key "pat_inff".
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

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
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.repository.asynctasks.MyPatientInformationLocalRepository;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class PatientInformationGeneralRepo  {
    private LiveData<PatientDetails> patientDetailsLiveData;
    private String TAG = PatientInformationGeneralRepo.class.getSimpleName();
    private StateLiveData<Void> myPatientInfoProgressBarLiveData = new StateLiveData<>();
    /**
     * One mediator is shared by all calls; each getPatientDetailsLiveData call adds its own fetch
     * state as a source.
     */
    private MediatorLiveData<StateData<Void>> mediatorLiveData = new MediatorLiveData<>();
    private Application application;
    private MyPatientInformationLocalRepository myPatientInformationLocalRepository;
    private MyPatientInformationWebServiceRepository myPatientInformationWebServiceRepository;

    public PatientInformationGeneralRepo(Application application) {
        this.application = application;
        myPatientInformationLocalRepository = new MyPatientInformationLocalRepository(application);
        myPatientInformationWebServiceRepository = new MyPatientInformationWebServiceRepository(application);
    }

    public StateLiveData<Void> getMyPatientInfoProgressBarLiveData() {
        MyLog.i(TAG, "getMyPatientInfoProgressBarLiveData");
        return myPatientInfoProgressBarLiveData;
    }

    public MediatorLiveData<StateData<Void>> getMediatorLiveData() {
        return mediatorLiveData;
    }

    public LiveData<PatientDetails> getPatientDetailsLiveData(final String regNo) {
        MyLog.i(TAG, "getPatientDetailsLiveData");
        final StateLiveData<Void> stateLiveData = myPatientInformationWebServiceRepository.getPatientInformationFromWebService(regNo);
        // The mediator forwards source changes only while it has an active observer, so state
        // emitted with no observer attached is not seen.
        mediatorLiveData.addSource(stateLiveData, new Observer<StateData<Void>>() {
            @Override
            public void onChanged(StateData<Void> voidStateData) {
                MyLog.i(TAG, "getPatientDetailsLiveData::onChanged");
                if (voidStateData.getStatus().equals(StateData.DataStatus.SUCCESS)) {
                    mediatorLiveData.setValue(voidStateData);
                    // Removing the source after a terminal state stops later emissions from that
                    // fetch; LOADING keeps the source attached so the final state still arrives.
                    mediatorLiveData.removeSource(stateLiveData);
                } else if (voidStateData.getStatus().equals(StateData.DataStatus.LOADING)) {
                    mediatorLiveData.setValue(voidStateData);
                } else if (voidStateData.getStatus().equals(StateData.DataStatus.ERROR)) {
                    mediatorLiveData.setValue(voidStateData);
                    mediatorLiveData.removeSource(stateLiveData);
                }
            }
        });
        // The returned LiveData comes from the local repository, and it is also kept in
        // patientDetailsLiveData.
        return patientDetailsLiveData = myPatientInformationLocalRepository.getPatientDetailsLiveData(regNo);
    }

    public boolean shouldCallAPI() {
        // Always false; there is no condition here.
        return false;
    }

    public StateLiveData<Boolean> isDuplicatePresent(String iPatientId) {
        return myPatientInformationWebServiceRepository.doesDuplicateExist(iPatientId);
    }

    public void cancelOnGoingNetworkRequests() {
        myPatientInformationWebServiceRepository.cancelAllRequestsForThisTag();
    }

    public LiveData<Resource<PatientDetails>> getPatientInfoNetworkBound(final String regNo) {
        return new NetworkBoundResource<PatientDetails, List<PatientDetails>>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(List<PatientDetails> item) {
                // Only the first record is stored. An empty list stores nothing and leaves the
                // timestamp unchanged, so the next check still sees the old time.
                if (item.size() > 0) {
                    myPatientInformationLocalRepository.insertPatientDetailIntoDb(item.get(0));
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application, "pat_inff");
                }
            }

            @Override
            protected boolean shouldFetch(PatientDetails data) {
                // Nothing cached for this registration number, so a fetch is always needed.
                if (data == null) {
                    return true;
                }
                int lastThisApiWasCalled = MySharedPref.getInstance().getThisApiLastCalledTime(application, "pat_inff");
                int currentTime = MyDateUtils.getCurrentTimeMillsForCache();
                ResponseHelpers.printLastCalledTime(lastThisApiWasCalled, currentTime, "getPatientInfoNetworkBound");
                // Refresh once the cached data is older than the cache window
                if (currentTime - lastThisApiWasCalled >= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA) {
                    MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getPatientInfoNetworkBound?getPatientInfoNetworkBound! true");
                    return true;
                }
                MyLog.d(TAG, "shouldFetch: SHOULD REFRESH getPatientInfoNetworkBound?: NOT REQUIRED");
                return false;
            }

            @Override
            protected LiveData<PatientDetails> loadFromDb() {
                // Reads the same patient record that saveCallResult writes, so a stored fetch
                // shows up through this LiveData.
                return myPatientInformationLocalRepository.getPatientDetailsLiveData(regNo);
            }

            @Override
            protected MutableLiveData<ApiResponse<List<PatientDetails>>> createCall() {
                // The web repository supplies the network call as LiveData of ApiResponse, which
                // NetworkBoundResource observes.
                return myPatientInformationWebServiceRepository.getPatientInformationWithNetworkBound(regNo);
            }
        }.getAsLiveData();
    }

}
