/*
 * Gives callers recent-visited-doctor data for a patient, backed by the app's Room DAO and a
 * web-service repository built alongside it. The one public method starts a web fetch and a DAO
 * read, then returns a LiveData held by this class.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.roomdb.RecentDoctorsDao;

public class RecentVisitedDoctorsLocalRepo  extends BaseDbRepository {
    private RecentVisitedDoctorsWebServiceWebServiceRepository recentVisitedDoctorsWebServiceWebServiceRepository;

    private RecentDoctorsDao recentDoctorsDao;
    /**
     * Starts with no value, and the same instance is returned on every call.
     */
    private LiveData<RecentDoctorsListResponse> recentDoctorsListResponseLiveData = new MutableLiveData<>();


    public RecentVisitedDoctorsLocalRepo(Application application) {
        recentDoctorsDao = PatientPortalDatabase.getDatabase(application).getRecentDoctorsDbDao();
        recentVisitedDoctorsWebServiceWebServiceRepository = new RecentVisitedDoctorsWebServiceWebServiceRepository(application);

    }


    public LiveData<RecentDoctorsListResponse> getRecentDoctorsListResponseLiveData(String patientNo) {

        // Queues an asynchronous POST and returns immediately, before any response arrives.
        recentVisitedDoctorsWebServiceWebServiceRepository.getRecentVisitedDoctorsFromWebService(patientNo);
        recentDoctorsDao.getAllMyRecentDoctors();
        return recentDoctorsListResponseLiveData;


    }


}
