/*
 * Holds the state of the add-patient screens and passes each action to one of two repositories
 * built in the constructor: the lookup and its one-time patient event go to
 * BasicPatientInfoRepository, while the add call, OTP verification and OTP resend go to
 * AddPatientToMyListWebServiceRepository. Results come back as LiveData or StateLiveData, or
 * through a MyGeneralApiResponseListener for the add and resend calls. The pending add request
 * sits in a LiveData that delivers each value once, so the observer acting on a posted request
 * runs at most once per set.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.MyEvent;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.revisit.AddPatientRequest;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.UserInputAddPatient;
import com.garneza.backbone.patientportal.mvvm.repository.AddPatientToMyListWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.repository.basicpatientinfo.BasicPatientInfoRepository;

import java.util.List;

/**
 * Linking an existing hospital patient to the user's list: the patient lookup, the add request,
 * and the OTP that confirms the link.
 */
public class AddPatientToMyListViewModel extends AndroidViewModel {

    private final AddPatientToMyListWebServiceRepository addPatientToMyListWebServiceRepository;
    private final BasicPatientInfoRepository basicPatientInfoRepository;

    /**
     * Each request is delivered once: a new view observing it does not send the add call again.
     */
    private final MutableLiveData<AddPatientRequest> addPatientRequestMutableLiveData = new MutableLiveData<AddPatientRequest>() {
        // True from setValue until one wrapped observer has received the value; the flag is shared
        // by every observer of this LiveData.
        private boolean pending;

        @Override
        public void setValue(AddPatientRequest value) {
            // Set before super.setValue because setValue dispatches to active observers at once,
            // and they must already see the flag.
            pending = true;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super AddPatientRequest> observer) {
            // Each observer is wrapped, and the first wrapper to run clears the flag, so with two
            // observers only one gets a given value, and a view re-observing after rotation
            // receives the cached value but ignores it.
            super.observe(owner, value -> {
                if (pending) {
                    pending = false;
                    observer.onChanged(value);
                }
            });
        }
    };

    public AddPatientToMyListViewModel(@NonNull Application application) {
        super(application);
        addPatientToMyListWebServiceRepository = new AddPatientToMyListWebServiceRepository(application);
        basicPatientInfoRepository = new BasicPatientInfoRepository(application);
    }

    public LiveData<AddPatientRequest> getAddPatientRequestMutableLiveData() {
        return addPatientRequestMutableLiveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setAddPatientRequestMutableLiveData(AddPatientRequest addPatientRequest) {
        addPatientRequestMutableLiveData.setValue(addPatientRequest);
    }

    public void addPatientToMyList(AddPatientRequest addPatientRequest, MyGeneralApiResponseListener<String> myGeneralApiResponseListener) {
        addPatientToMyListWebServiceRepository.addPatientToMyList(addPatientRequest, myGeneralApiResponseListener);
    }

    /**
     * Each call asks the repository again and returns the LiveData it supplies; the caller
     * observes that instance.
     */
    public LiveData<Resource<List<BasicPatientDetails>>> getBasicPatientDetails(UserInputAddPatient userInputAddPatient) {
        return basicPatientInfoRepository.getBasicPatientDetailsFromDb(userInputAddPatient);
    }

    public LiveData<MyEvent<BasicPatientDetails>> getBasicPatientDetailsLiveDataEventForSingleEvent() {
        return basicPatientInfoRepository.getBasicPatientDetailsLiveDataEvent();
    }

    public void setBasicPatientDetailsMyEvent(BasicPatientDetails basicPatientDetails) {
        basicPatientInfoRepository.setBasicPatientDetailsMyEvent(basicPatientDetails);
    }

    public void resetOnTimeEvent() {
        basicPatientInfoRepository.resetOnTimeEvent();
    }

    public StateLiveData<String> verifyOTPForReviewLinking(String otp, String newUserId) {
        return addPatientToMyListWebServiceRepository.verifyOTPOfRevisitLinking(otp, newUserId);
    }

    public void requestOTPAgain(MyGeneralApiResponseListener<String> myGeneralApiResponseListener, String name, String mobile, String newUserId) {
        addPatientToMyListWebServiceRepository.requestOTPAgain(myGeneralApiResponseListener, name, mobile, newUserId);
    }
}
