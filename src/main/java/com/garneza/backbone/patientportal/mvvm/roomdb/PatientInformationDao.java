/*
 * Declares storing a single patient details record and observing one record looked up by a String
 * id.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;

public interface PatientInformationDao {

    void insertOnePatientInformation(PatientDetails patientDetails);

    LiveData<PatientDetails> getPatientInformation(String onlineRegId);

}
