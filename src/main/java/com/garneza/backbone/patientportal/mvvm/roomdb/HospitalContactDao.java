/*
 * Declares bulk insertion of hospital contact numbers, returning one row id per element, and an
 * observable read of all stored contacts.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers;

import java.util.List;

public interface HospitalContactDao {

    long[] insertAllContacts(List<HospitalContactNumbers> hospitalContactNumbersList);

    LiveData<List<HospitalContactNumbers>> getAllHospitalContactNumbers();
}
