/*
 * Room access interface for appointment_list. It offers single and bulk inserts that overwrite by
 * TRegId and a RegNo lookup returned as observable LiveData.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppointmentModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPatientAppointment(AppointmentModel appointmentModel);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertPatientAppointments(List<AppointmentModel> appointmentModels);

    /**
     * The result updates whenever appointment_list changes.
     */
    @Query("SELECT * FROM appointment_list WHERE RegNo=:RegNo")
    LiveData<List<AppointmentModel>> getAppointmentsForThisPatient(String RegNo);
}
