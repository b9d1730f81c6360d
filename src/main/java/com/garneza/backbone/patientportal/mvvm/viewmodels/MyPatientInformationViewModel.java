/*
 * Holds patient details for a screen, looked up by registration number through
 * PatientInformationGeneralRepo. Setting a registration number drives a switchMap that asks the
 * repository for that patient's LiveData, so observers of getPatientDetailsLiveData follow
 * whichever number was set last. A one-shot MyEvent channel forwards a received PatientDetails
 * only while the current event is not yet handled, and resetEvent opens it again. On ON_STOP the
 * repository's in-flight requests are cancelled.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.livedata.MyEvent;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.repository.PatientInformationGeneralRepo;

public class MyPatientInformationViewModel extends AndroidViewModel implements LifecycleEventObserver {

    /**
     * Stored only so callers can read it back; nothing else in this class uses it.
     */
    private BasicPatientDetails basicPatientDetailsForReference;

    private String TAG = MyPatientInformationViewModel.class.getSimpleName();

    private PatientInformationGeneralRepo patientInformationGeneralRepo;

    /**
     * Input of the switchMap below; each non-empty value set here replaces the patient source
     * being observed.
     */
    private MutableLiveData<String> registrationNumberLiveData = new MutableLiveData<>();

    /**
     * The initializer refers to patientInformationGeneralRepo, which is assigned later in the
     * constructor; this works because the function only runs when a registration number is present
     * while this LiveData is observed, which is after construction.
     */
    private final LiveData<PatientDetails> patientDetailsLiveData = Transformations.switchMap(registrationNumberLiveData, new Function<String, LiveData<PatientDetails>>() {
        @Override
        public LiveData<PatientDetails> apply(String regNo) {
            MyLog.i(TAG, "TRANSFORMATION » » » ◄ ◄ ◄");

            return patientInformationGeneralRepo.getPatientDetailsLiveData(regNo);

        }
    });

    private final MutableLiveData<MyEvent<PatientDetails>> eventHasHappenedPatietnInfo = new MutableLiveData<>();
    /**
     * Holds the event last published, so once it reports handled, onResponseForPatientInfoGot
     * drops further responses until resetEvent replaces it.
     */
    private MyEvent<PatientDetails> myEvent = new MyEvent<PatientDetails>(new PatientDetails());

    public MyPatientInformationViewModel(@NonNull Application application) {
        super(application);
        MyLog.i(TAG, "CONSTRUCTOR CALL ▲ ▼ ▼ ▲");
        patientInformationGeneralRepo = new PatientInformationGeneralRepo(application);
    }

    /**
     * Hands out the repository's own mediator directly, so every state update on it comes from the
     * repository.
     */
    public MediatorLiveData<StateData<Void>> getMediator() {
        return patientInformationGeneralRepo.getMediatorLiveData();
    }


    public void setRegistrationNumber(final String registrationNumber) {
        MyLog.i(TAG, "setRegistrationNumber");
        // A null or empty number is ignored and the previous lookup stays in place; setValue must
        // also be called on the main thread.
        if (registrationNumber == null || registrationNumber.isEmpty()) {
            return;

        }
        MyLog.i(TAG, "setting regno... ...");
        registrationNumberLiveData.setValue(registrationNumber);
    }

    public LiveData<PatientDetails> getPatientDetailsLiveData() {
        MyLog.i(TAG, "Listening for events .... ... ...");
        return patientDetailsLiveData;
    }

    /**
     * Passes the duplicate check for this patient id to the repository and returns its
     * state-tracking LiveData.
     */
    public StateLiveData<Boolean> isDuplicate(String iPatientId) {
        return patientInformationGeneralRepo.isDuplicatePresent(iPatientId);
    }

    public LiveData<MyEvent<PatientDetails>> onEventPatientInfoReceived() {
        return eventHasHappenedPatietnInfo;
    }


    public void onResponseForPatientInfoGot(PatientDetails myPatientDetails) {
        MyLog.i(TAG, "Already Hanled ?");
        // Example: a first response publishes a new event; if that event is marked handled before
        // a second response arrives, the second response is only logged and dropped.
        if (!myEvent.hasBeenHandled()) {
            MyLog.i(TAG, "Not Yet Handled-----");
            myEvent = new MyEvent<PatientDetails>(myPatientDetails);
            eventHasHappenedPatietnInfo.setValue(myEvent);
        } else {
            MyLog.i(TAG, " ALREADY HANDLED, NO NEED TO TRIGGER AGAIN");
        }
    }

    public void resetEvent() {
        MyLog.i(TAG, "Reset Event");
        MyLog.i(TAG, "Reset done");
        // Replaces the stored event with a fresh one around an empty PatientDetails without
        // publishing it, so the next response is checked against this new event.
        myEvent = new MyEvent<PatientDetails>(new PatientDetails());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        MyLog.i(TAG, "State changed:");

        if (Lifecycle.Event.ON_STOP == event) {
            MyLog.i(TAG, "onStop ___ ■ ■ ");
            // Stopping the owner cancels requests still running in the repository.
            patientInformationGeneralRepo.cancelOnGoingNetworkRequests();

        }

        if (Lifecycle.Event.ON_DESTROY == event) {
            MyLog.i(TAG, "onDestroy X-X");
        }

        if (Lifecycle.Event.ON_PAUSE == event) {
            MyLog.i(TAG, "onPause--> ►►► → →");

        }

        if (Lifecycle.Event.ON_RESUME == event) {
            MyLog.i(TAG, "onResume<<--- ◄◄◄");

        }

    }

    public void setBasicDetailsForReference(BasicPatientDetails basicDetails) {
        basicPatientDetailsForReference = basicDetails;
    }

    public BasicPatientDetails getBasicPatientDetailsForReference() {
        return basicPatientDetailsForReference;
    }


}
