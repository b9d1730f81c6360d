/*
 * Declares storage for patient list entries: inserts, an update, deletes by entity, by String id
 * or by Integer verification status, and reads that are either observed through LiveData or
 * returned as a plain List or a count.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;

import java.util.List;

public interface MyPatientListDao {

    void insertMyPatient(MyPatientListResponse myPatientListResponse);

    void updateMyPatient(MyPatientListResponse myPatientListResponse);

    void insertAllMyPatients(List<MyPatientListResponse> myPatientListResponseList);

    LiveData<List<MyPatientListResponse>> getMyPatientList();

    /**
     * Unlike getMyPatientList, the returned list is a one-off snapshot that does not update when
     * rows change.
     */
    List<MyPatientListResponse> getMyPatientListWithouLiveData();

    void delteMyPatient(MyPatientListResponse myPatientListResponse);

    void delteThisIOnlineRegListId(String onlineRegListId);

    void deleteAllMyPatients();

    void deleteAllMyPatientsWhereVerifyIs(Integer nVerifyStatus);

    LiveData<List<MyPatientListResponse>> getMyPatientListWithVerificationStatus(Integer nVerifyStatus);

    LiveData<List<MyPatientListResponse>> getMyPatientListVerified(Integer nVerifyStatus);

    LiveData<List<MyPatientListResponse>> getMyPatientListBothVerifiedAndUnverified();

    /*
     *  Getting row count for the given verification status
     */
    Integer getRowCountFor(Integer nVerifyStatus);

}
