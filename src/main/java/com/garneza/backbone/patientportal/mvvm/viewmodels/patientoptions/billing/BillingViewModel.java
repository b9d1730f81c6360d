/*
 * Holds the selected patient's info for the billing screens in a single LiveData. A caller pushes
 * the patient in through setPatientInfoGlobalAccess and observers read it through the getter;
 * nothing is loaded from a repository or web service here.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;

/**
 * ViewModel for Billing
 */
public class BillingViewModel extends AndroidViewModel {

    //MutableLiveData which gets its value through setPatientInfoGlobalAccess.
    private MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobalAccessMutableLiveData = new MutableLiveData<>();

    public BillingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * setValue must run on the main thread; each call replaces the previous patient and notifies
     * the active observers.
     */
    public void setPatientInfoGlobalAccess(PatientInfoGlobalAccess patientInfoGlobalAccess) {
        this.patientInfoGlobalAccessMutableLiveData.setValue(patientInfoGlobalAccess);
    }

    public MutableLiveData<PatientInfoGlobalAccess> getPatientInfoGlobalAccessMutableLiveData() {
        return this.patientInfoGlobalAccessMutableLiveData;
    }
}
