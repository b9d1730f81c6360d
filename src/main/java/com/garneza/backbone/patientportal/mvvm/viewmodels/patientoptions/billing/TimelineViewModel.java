/*
 * Loads a patient's timeline from the web service whenever a patient is set. setPatientInfoGlobal
 * stores the patient in a LiveData and wires it into the timeline mediator. When the mediator sees
 * the patient, it starts a web call through the web-service repository and listens to that call's
 * state. Successful data goes to the timeline mediator, and every state, including waiting and
 * failure, goes to the progress-bar mediator. That state only flows while
 * getTimelineLiveDataFromApi has an active observer, because a mediator listens to its sources
 * only while it is active.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.repository.options.billing.MyTimelineRepository;
import com.garneza.backbone.patientportal.mvvm.repository.options.billing.MyTimelineWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.viewmodels.patientoptions.PatientInfoGlobalAccess;

import java.util.List;

/**
 * ViewModel for the timeline
 */
public class TimelineViewModel extends AndroidViewModel {
    private String TAG = TimelineViewModel.class.getSimpleName();


    private MutableLiveData<PatientInfoGlobalAccess> patientInfoGlobal = new MutableLiveData<>();
    private MediatorLiveData<List<MyTimeline>> timelineLiveDataFromApi = new MediatorLiveData<>();


    /**
     * Replaced by the LiveData the repository returns for each new patient, so it always holds the
     * latest call's state stream.
     */
    StateLiveData<List<MyTimeline>> myWebService = new StateLiveData<>();

    private MediatorLiveData<StateData<List<MyTimeline>>> progressBarHelper = new MediatorLiveData<>();

    private MyTimelineRepository myTimelineRepository;
    private MyTimelineWebServiceRepository myTimelineWebServiceRepository;

    public TimelineViewModel(@NonNull Application application) {
        super(application);
        myTimelineRepository = new MyTimelineRepository(application);
        myTimelineWebServiceRepository = new MyTimelineWebServiceRepository(application);
    }

    /**
     * Returns the MediatorLiveData used for the progressbar visibility
     *
     * @return a live data carrying the state of the web service call
     */
    public MediatorLiveData<StateData<List<MyTimeline>>> getMediatorLiveData() {
        return progressBarHelper;
    }

    /**
     * Sets a patient info global livedata
     *
     * @param patientInfoGlobalAccess the selected patient info
     */
    public void setPatientInfoGlobal(PatientInfoGlobalAccess patientInfoGlobalAccess) {

        patientInfoGlobal.setValue(patientInfoGlobalAccess);
        // Each call passes a new Observer, and MediatorLiveData throws when one source is added
        // twice with different observers, so the old link is removed first.
        timelineLiveDataFromApi.removeSource(patientInfoGlobal);

        timelineLiveDataFromApi.addSource(patientInfoGlobal, new Observer<PatientInfoGlobalAccess>() {
            @Override
            public void onChanged(PatientInfoGlobalAccess patientInfoGlobalAccess) {
                MyLog.i(TAG, "Got patient info>>");
                // Detaching the patient source at once gives one web call per setPatientInfoGlobal
                // call. Dropping the previous web source keeps a slower, earlier call from
                // overwriting the new patient's timeline.
                timelineLiveDataFromApi.removeSource(patientInfoGlobal);
                timelineLiveDataFromApi.removeSource(myWebService);
                myWebService = myTimelineWebServiceRepository.getMyTimelineFromWebService(patientInfoGlobalAccess.getPatientId());

                //observe the web service state so the app can act on waiting, failure and success.
                timelineLiveDataFromApi.addSource(myWebService, new Observer<StateData<List<MyTimeline>>>() {
                    @Override
                    public void onChanged(StateData<List<MyTimeline>> listStateData) {
                        MyLog.i(TAG, "GotStateLiveDAta>>");
                        if(listStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                            MyLog.i(TAG, "Success>>");
                            timelineLiveDataFromApi.setValue(listStateData.getData());

                        }
                        // Every status reaches here, not only SUCCESS, so the view can react to
                        // waiting and failure as well as to success.
                        progressBarHelper.setValue(listStateData);
                    }
                });
            }
        });
    }

    public MediatorLiveData<List<MyTimeline>> getTimelineLiveDataFromApi() {
        return timelineLiveDataFromApi;
    }
}
