/*
 * Gives read and write access to the stored patient details through the Room DAO taken from the
 * shared PatientPortalDatabase. Reads return LiveData keyed by registration number. Writes are
 * posted to the application executor, so the caller's thread never blocks on the database.
 */
package com.garneza.backbone.patientportal.mvvm.repository.asynctasks;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.repository.BaseDbRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientInformationDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

public class MyPatientInformationLocalRepository extends BaseDbRepository {
    private String TAG=MyPatientInformationLocalRepository.class.getSimpleName();

    private PatientInformationDao patientInformationDao;
    private LiveData<PatientDetails> patientDetailsLiveData;

    public MyPatientInformationLocalRepository(Application application) {
        MyLog.i(TAG,"MyPatientInformationLocalRepository constructor");
        PatientPortalDatabase patientPortalDatabase=PatientPortalDatabase.getDatabase(application);
        patientInformationDao=patientPortalDatabase.getPatientInformationDao();
    }


    /**
     * Each call makes a new DAO query and overwrites the held field, so callers should observe the
     * LiveData returned by that call.
     */
    public LiveData<PatientDetails> getPatientDetailsLiveData(String registerationNumber) {
        patientDetailsLiveData=this.patientInformationDao.getPatientInformation(registerationNumber);
        return patientDetailsLiveData;
    }


    public void insertPatientDetailIntoDb(PatientDetails patientDetail) {
        // The insert runs later on the executor, and this method returns before the row is
        // written. Observers of getPatientDetailsLiveData see the new row once the write lands.
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"insert patient details");
                patientInformationDao.insertOnePatientInformation(patientDetail);

            }
        });

    }

}
