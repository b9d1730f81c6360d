/*
 * Declares two Room operations on doc_contact_info: an insert that replaces a conflicting row and
 * returns a long, and an observable lookup by DocId.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;

/**
 * Room DAO for doc_contact_info.
 */
@Dao
public interface DoctorContactInfoDao {

    /**
     * The returned long is the SQLite rowid of the row just written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DoctorContactInfo doctorContactInfo);

    /**
     * Room emits null while no row has that DocId and reruns the query when doc_contact_info
     * changes.
     */
    @Query("SELECT * from doc_contact_info WHERE DocId = :doctorId")
    LiveData<DoctorContactInfo> getDoctorContactInfo(String doctorId);
}
