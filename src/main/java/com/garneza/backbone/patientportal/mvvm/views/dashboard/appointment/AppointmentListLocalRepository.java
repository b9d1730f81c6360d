/*
 * Wraps the Room AppointmentModelDao. Inserts run on the application executor, off the calling
 * thread, and reads come back as LiveData filtered by registration number.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;

import java.util.List;

public class AppointmentListLocalRepository {
    private AppointmentModelDao appointmentModelDao;
    private Application application;

    public AppointmentListLocalRepository(Application application) {
        this.application = application;
        // Builds the Room database from the Application context, so the repository holds no
        // Activity reference.
        PatientPortalDatabase db = PatientPortalDatabase.getDatabase(this.application);
        appointmentModelDao = db.getAppointmentModelDao();
    }

    /**
     * Returns at once, without signaling completion. Observers of the matching LiveData see the
     * rows once the background insert lands.
     */
    public void insertAppointments(List<AppointmentModel> responseClass) {
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                appointmentModelDao.insertPatientAppointments(responseClass);
            }
        });
    }

    /**
     * Room runs this query off the main thread and emits again whenever the underlying table
     * changes.
     */
    public LiveData<List<AppointmentModel>> getAppointmentListLiveData(String regNo) {
        return appointmentModelDao.getAppointmentsForThisPatient(regNo);
    }

}
