/*
 * Writes and reads a patient's doctor names through a DAO from the app database. Inserts run on
 * the shared application executor, away from the calling thread, while reads return the DAO's
 * LiveData directly, which updates as inserted rows arrive.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public class AllReportFilterLocalRepo {
    private Application application;
    private Executor executor;
    private DoctorNameWithoutSalutationDao doctorNameWithoutSalutationDao;

    public AllReportFilterLocalRepo(Application application){
        this.application = application;
        this.doctorNameWithoutSalutationDao= PatientPortalDatabase.getDatabase(application).getDoctorNameWithoutSalutationDao();
        this.executor = MyApplicationClass.getExecutor();
    }


    /**
     * Stamps each entry with patientId and inserts it, one row at a time, on the executor; the
     * passed objects are changed in place, and the list is walked later on that thread, so the
     * caller shouldn't change it meanwhile.
     */
    void insertDoctors(List<DoctorNamesWithoutSalutation> doctorNamesWithoutSalutationList , Integer patientId){

        executor.execute(new Runnable() {
            @Override
            public void run() {

                for ( DoctorNamesWithoutSalutation doctorNameWithoutSalutation : doctorNamesWithoutSalutationList )
                {
                    doctorNameWithoutSalutation.setPatientId(patientId);
                    doctorNameWithoutSalutationDao.insertDoctor(doctorNameWithoutSalutation);
                }

            }
        });
    }

    /**
     * Returns the DAO's query for this patient id as is.
     */
    LiveData<List<DoctorNamesWithoutSalutation>> getDoctorNamesListWithoutSalutation(Integer patientId){
        return doctorNameWithoutSalutationDao.getDoctorNamesWithoutSalutation(patientId);
    }
}
