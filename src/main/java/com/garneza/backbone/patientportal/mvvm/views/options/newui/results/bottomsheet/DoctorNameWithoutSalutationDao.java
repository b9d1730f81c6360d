/*
 * Room access to the doc_names_withoug_salut table: inserts one row at a time and reads a
 * patient's rows as LiveData, which emits again when the table changes.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DoctorNameWithoutSalutationDao {

    /**
     * Returns the new row id; on a key clash, REPLACE deletes the existing row first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDoctor(DoctorNamesWithoutSalutation doctor);

    @Query("SELECT * FROM doc_names_withoug_salut where patientId =:patientId")
    LiveData<List<DoctorNamesWithoutSalutation>> getDoctorNamesWithoutSalutation(Integer patientId);
}
