/*
 * Runs the recent-doctors screen: it loads recently visited doctors for a registration number from
 * the web service and holds the patient and doctor choices that observers share. Recent-doctor
 * results pass through one MediatorLiveData, which relays each state from a per-request source and
 * detaches that source when a final state arrives. A doctor can also be loaded from Room by id,
 * limited to the current company. The remaining LiveData fields are simple holders that the UI
 * sets and reads.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.model.appointment.SelectedPatient;
import com.garneza.backbone.patientportal.mvvm.repository.RecentVisitedDoctorsWebServiceWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.DoctorsListResponseDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;

public class RecentVisitedDoctorsListViewModel extends AndroidViewModel {

    private RecentVisitedDoctorsWebServiceWebServiceRepository recentVisitedDoctorsWebServiceRepository;
    /**
     * Long-lived output for every recent-doctors request; sources come and go, but observers
     * attach here once.
     */
    private MediatorLiveData<StateData<List<RecentDoctorsListResponse>>> recentDocMediator;
    private String TAG = RecentVisitedDoctorsListViewModel.class.getSimpleName();
    private MutableLiveData<SelectedPatient> selectedPatientLiveData = new MutableLiveData<>();

    private MutableLiveData<DoctorsListResponse> doctorSelected = new MutableLiveData<>();

    /**
     * Reassigned by both getDoctorSelectedFromID and setDoctorSelectedFromID, so the last call
     * decides what it holds.
     */
    private LiveData<DoctorsListResponse> doctorSelectedFromID = new MutableLiveData<>();

    private MutableLiveData<Boolean> doctorAlreadySelected = new MutableLiveData<>();

    /**
     * Kept for the database and company lookups in getDoctorSelectedFromID.
     */
    private Application application;

    public RecentVisitedDoctorsListViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        recentVisitedDoctorsWebServiceRepository = new RecentVisitedDoctorsWebServiceWebServiceRepository(application);
        recentDocMediator = new MediatorLiveData<>();
    }

    public MediatorLiveData<StateData<List<RecentDoctorsListResponse>>> getRecentDocMediator() {
        return recentDocMediator;
    }

    public void getRecentVisitedDoctors(String iRegNo) {
        // Each call gets its own source from the repository and adds it to the shared mediator, so
        // several requests in flight can each feed it.
        final StateLiveData<List<RecentDoctorsListResponse>> recentDocLiveData = recentVisitedDoctorsWebServiceRepository.getRecentVisitedDoctorsFromWebService(iRegNo);
        // A MediatorLiveData only observes its sources while it is observed itself, so nothing
        // arrives here unless the UI observes getRecentDocMediator.
        recentDocMediator.addSource(recentDocLiveData, new Observer<StateData<List<RecentDoctorsListResponse>>>() {
            @Override
            public void onChanged(StateData<List<RecentDoctorsListResponse>> listStateData) {
                // LOADING is relayed and the source kept; SUCCESS, COMPLETE and ERROR are relayed
                // and the source removed, so a finished request sends nothing more. Any other
                // status is not relayed.
                switch (listStateData.getStatus()) {
                    case LOADING:
                        recentDocMediator.setValue(listStateData);
                        break;
                    case SUCCESS:
                    case COMPLETE:
                    case ERROR:
                        recentDocMediator.setValue(listStateData);
                        recentDocMediator.removeSource(recentDocLiveData);
                        break;
                }
            }
        });
    }

    public void setSelectedPatient(String regno) {
        // Each call wraps the number in a new SelectedPatient and notifies observers; it must run
        // on the main thread.
        selectedPatientLiveData.setValue(new SelectedPatient(regno));
    }

    public LiveData<SelectedPatient> getSelectedPatient() {
        return selectedPatientLiveData;
    }

    public void onDoctorSelected(DoctorsListResponse doc) {
        MyLog.i(TAG, "Doctor selected");
        doctorSelected.setValue(doc);
    }

    /**
     * Returned as MutableLiveData, so callers can also set the selection directly without going
     * through onDoctorSelected.
     */
    public MutableLiveData<DoctorsListResponse> getDoctorSelected() {
        MyLog.i(TAG, "get doctor selected listen");
        return doctorSelected;
    }

    public LiveData<DoctorsListResponse> getDoctorSelectedFromID(Integer idocid) {
        DoctorsListResponseDao doctorsListResponseDao = PatientPortalDatabase.getDatabase(application).getDoctorsListResponseDao();
        // Matches both the doctor id and the current company id, so a doctor stored under another
        // company is not returned.
        doctorSelectedFromID = doctorsListResponseDao.getDoctorById(idocid, CompanyUtils.getInstance(application).getCompanyIdInt());
        return doctorSelectedFromID;
    }

    public void setDoctorSelectedFromID(MutableLiveData<DoctorsListResponse> doctorSelectedFromID) {
        this.doctorSelectedFromID = doctorSelectedFromID;
    }

    public void setDoctorAlreadySelected(boolean confirmed) {
        // Flag read back through getDoctorAlreadySelected; setValue needs the main thread.
        doctorAlreadySelected.setValue(confirmed);
    }

    public MutableLiveData<Boolean> getDoctorAlreadySelected() {
        return doctorAlreadySelected;
    }
}
