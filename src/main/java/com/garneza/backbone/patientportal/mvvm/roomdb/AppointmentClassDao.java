/*
 * Room access interface for the appointment_class table: a replace-on-conflict insert of one row,
 * a full-table delete, and an observable per-doctor select.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.AppointmentClass;

import java.util.List;

@Dao
public interface AppointmentClassDao {
    /**
     * On a constraint conflict, SQLite removes the existing row and inserts this one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppointmentClass appointmentClassList);

    @Query("DELETE FROM appointment_class")
    void deleteAll();

    /**
     * A null doctorId matches no rows, because doctorIdSelected = NULL is never true in SQL.
     */
    @Query("SELECT * FROM appointment_class where doctorIdSelected=:doctorId")
    LiveData<List<AppointmentClass>> getAppointmentClassList(Integer doctorId);

}
