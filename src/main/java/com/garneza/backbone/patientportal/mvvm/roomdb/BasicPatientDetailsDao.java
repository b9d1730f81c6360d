/*
 * Room access interface for the basic_patient_info_for_add_patient table. It offers a bulk
 * replace-on-conflict insert and two observable lookups by iReg_No, one emitting a single row and
 * one emitting every matching row.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;

import java.util.List;

@Dao
public interface BasicPatientDetailsDao {
    /**
     * Conflicting rows are deleted and replaced by the incoming ones, so re-inserting refreshed
     * details overwrites the stored copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBasicPatientDetails(List<BasicPatientDetails> basicPatientDetails);
    /**
     * If several rows share an iReg_No, this emits only the first one; with no match it emits
     * null.
     */
    @Query("SELECT * FROM basic_patient_info_for_add_patient WHERE iReg_No = :registrationNumber")
    LiveData<BasicPatientDetails> getBasicPatientInfoForAddingPatient(String registrationNumber); // to get single data

    /**
     * Same filter as the single-row form, but yields every match, and an empty list when none
     * match.
     */
    @Query("SELECT * FROM basic_patient_info_for_add_patient WHERE iReg_No = :registrationNumber")
    LiveData<List<BasicPatientDetails>> getBasicPatientInfoForAddingPatientAsList(String registrationNumber); // to get list of data

}
