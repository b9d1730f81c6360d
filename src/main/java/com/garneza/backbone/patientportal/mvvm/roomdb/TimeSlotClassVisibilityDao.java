/*
 * Declares access to the TimeSlotClassVisibilityProperty table: an insert-or-replace of one row, a
 * delete of all rows, and a LiveData read. In the read, the condition 1 = :dummyPK compares the
 * argument with the constant 1 rather than with a column, so passing 1 yields the first row and
 * any other value yields null.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty;

@Dao
public interface TimeSlotClassVisibilityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTimeslotClass(TimeSlotClassVisibilityProperty timeSlotClassVisibilityProperty);

    @Query("SELECT * FROM TimeSlotClassVisibilityProperty WHERE 1 = :dummyPK")
    LiveData<TimeSlotClassVisibilityProperty> getVisibilitySettings(Integer dummyPK);

    @Query("DELETE FROM TimeSlotClassVisibilityProperty")
    void deleteAll();
}
