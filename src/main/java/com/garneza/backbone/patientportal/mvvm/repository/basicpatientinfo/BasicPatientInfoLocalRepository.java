package com.garneza.backbone.patientportal.mvvm.repository.basicpatientinfo;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.roomdb.BasicPatientDetailsDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Reads basic patient details from Room and writes them off the calling thread through the shared
 * application executor.
 */
public class BasicPatientInfoLocalRepository {

    private BasicPatientDetailsDao basicPatientDetailsDao;
    private LiveData<BasicPatientDetails> basicPatientDetailsLiveData;
private Executor executor;
    public BasicPatientInfoLocalRepository(Application application) {
        executor= MyApplicationClass.getExecutor();
        PatientPortalDatabase patientPortalDatabase = PatientPortalDatabase.getDatabase(application);
        basicPatientDetailsDao=patientPortalDatabase.getBasicPatientDetailsDao();

    }

    public LiveData<BasicPatientDetails>getBasicPatientDetails(String registrationNumber){
        basicPatientDetailsLiveData=basicPatientDetailsDao.getBasicPatientInfoForAddingPatient(registrationNumber);
        return basicPatientDetailsLiveData;
    }

    /**
     * Returns the stored basic details for the registration number as a list.
     */
    public LiveData<List<BasicPatientDetails>> getBasicPatientDetailsAsList(String registrationNumber){
        // The list form lets callers tell "no stored row" (empty list) apart from a row, which
        // shouldFetch in BasicPatientInfoRepository relies on.
        return basicPatientDetailsDao.getBasicPatientInfoForAddingPatientAsList(registrationNumber);

    }


    /**
     * Runs on the caller's (worker) thread, so the rows are stored when it returns and the lookup
     * that reads them back next finds them.
     */
    public void insertBasicPatientInfo(List<BasicPatientDetails> basicPatientDetailsList) {
              basicPatientDetailsDao.insertBasicPatientDetails(basicPatientDetailsList);

    }
}
