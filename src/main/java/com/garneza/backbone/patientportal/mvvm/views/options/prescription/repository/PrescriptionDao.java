/*
 * Room DAO for medicine-line rows that supports inserting or replacing one row, clearing the
 * table, and observing every row.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;

import java.util.List;

@Dao
public interface PrescriptionDao {
    /**
     * A row whose key already exists is replaced. The returned long is the SQLite rowid of the
     * written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPrescription(MyPrescriptionDetail prescription);

    @Query("DELETE FROM myPrescriptionDetailTable ")
    void deleteAllPrescriptions();

    /**
     * The LiveData emits again whenever the table changes, in ascending key order.
     */
    @Query("SELECT * FROM myPrescriptionDetailTable ORDER BY iEmr_Meds_id ASC")
    LiveData<List<MyPrescriptionDetail>> getMyPrescriptionDetails();
}
