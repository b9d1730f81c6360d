/*
 * Declares access to the recent_docs table: a batch insert in which each row replaces any existing
 * row with the same key, and a LiveData list of all rows sorted by cDocName ascending.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;

import java.util.List;

@Dao
public interface RecentDoctorsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecentDoctors(List<RecentDoctorsListResponse> doctorListResponseList);

    @Query("SELECT * FROM recent_docs ORDER BY cDocName ASC")
    LiveData<List<RecentDoctorsListResponse>> getAllMyRecentDoctors();

}
