package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.repository.AppointmentWebServiceWebServiceRepository;

/**
 * Events of the appointment stepper that its steps hand to the host activity.
 */
public class AppointmentStepViewModel extends AndroidViewModel {

    /**
     * Holds no value until first set. The host sets it back to false after acting on it.
     */
    private final MutableLiveData<Boolean> payNowClicked = new MutableLiveData<>();
    private final AppointmentWebServiceWebServiceRepository appointmentWebServiceWebServiceRepository;

    public AppointmentStepViewModel(@NonNull Application application) {
        super(application);
        appointmentWebServiceWebServiceRepository = new AppointmentWebServiceWebServiceRepository(application);
    }

    /**
     * Set to true once the appointment is confirmed with "pay now", so the host moves to payment.
     */
    public void setPayNowClicked(boolean clicked) {
        payNowClicked.setValue(clicked);
    }

    public LiveData<Boolean> getPayNowClicked() {
        return payNowClicked;
    }

    /**
     * ERROR carries the clash message when the patient already has an appointment with this doctor
     * on that date (yyyy-MM-dd); SUCCESS when there is none.
     */
    public StateLiveData<String> checkExistingAppointment(String doctorId, String patientId, String dateYMD,
                                                          String doctorName, String patientName) {
        // Each call makes a new request and a new StateLiveData. Observers of an earlier call do
        // not see its result.
        return appointmentWebServiceWebServiceRepository.checkIfUserHasExistingAppointment(doctorId, patientId, dateYMD, doctorName, patientName);
    }
}
