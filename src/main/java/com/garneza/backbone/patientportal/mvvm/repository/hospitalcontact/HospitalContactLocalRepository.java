/*
 * Stores and reads hospital contact numbers through the Room DAO. Inserts run on the shared
 * application executor, while reads hand back the DAO's LiveData for callers to observe. The DAO
 * and executor are looked up once in the constructor and shared by both methods.
 */
package com.garneza.backbone.patientportal.mvvm.repository.hospitalcontact;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers;
import com.garneza.backbone.patientportal.mvvm.roomdb.HospitalContactDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public class HospitalContactLocalRepository {

    private HospitalContactDao hospitalContactDao;
    private Executor executor;

    //constructor
    public HospitalContactLocalRepository(Application application){
        hospitalContactDao = PatientPortalDatabase.getDatabase(application).getHospitalContactDao();
        executor = MyApplicationClass.getExecutor();
    }

    public void insertAllHospitalContacts(List<HospitalContactNumbers> hospitalContactNumbersList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null list is skipped on the executor thread instead of reaching the DAO, so a
                // failed or empty fetch simply writes nothing.
                if (hospitalContactNumbersList != null) {
                    hospitalContactDao.insertAllContacts(hospitalContactNumbersList);
                }
            }
        });
    }

    public LiveData<List<HospitalContactNumbers>> getAllHospitalContactsFromDb() {
        // No executor is used here; callers observe the returned LiveData rather than waiting for
        // rows.
        return hospitalContactDao.getAllHospitalContactNumbers();
    }

}
