/*
 * Declares the doctor list storage contract: single and bulk inserts, observable LiveData reads
 * that take Integer ids, one plain List read, and a no-argument deleteAll.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;

import java.util.List;

public interface DoctorsListResponseDao {

    void insert(DoctorsListResponse doctorsListResponse);

    void insertAllDoctors(List<DoctorsListResponse> alldoctorsList);

    LiveData<List<DoctorsListResponse>> getAllDoctorsFromDb(Integer retrievedLocId);

    // Returns List for testing
    List<DoctorsListResponse> getAllDoctorsFromDbTesting();

    LiveData<List<DoctorsListResponse>> getDoctorsFromDbById(Integer deptId, Integer retrievedLocId);

    LiveData<DoctorsListResponse> getDoctorById(Integer docId, Integer retrievedLocId);

    void deleteAll();

}
