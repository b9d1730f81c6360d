/*
 * Groups a local and a web-service timeline repository, both built from the same Application, next
 * to a StateLiveData and a MediatorLiveData for the timeline list's state. The web-service
 * repository creates its own MyTimelineLocalRepository too, so constructing this class yields two
 * local repository instances over the same database.
 */
package com.garneza.backbone.patientportal.mvvm.repository.options.billing;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.garneza.backbone.patientportal.mvvm.livedata.StateData;
import com.garneza.backbone.patientportal.mvvm.livedata.StateLiveData;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;

import java.util.List;

public class MyTimelineRepository {

    private String TAG = MyTimelineRepository.class.getSimpleName();

    private StateLiveData<List<MyTimeline>> myTimelineStatus = new StateLiveData<>();
    /**
     * Its values are StateData-wrapped lists, the same shape StateLiveData carries, so it can
     * forward states from other sources.
     */
    private MediatorLiveData<StateData<List<MyTimeline>>> mediatorLiveData = new MediatorLiveData<>();

    private MyTimelineLocalRepository myTimelineLocalRepository;
    private MyTimelineWebServiceRepository myTimelineWebServiceRepository;

    public MyTimelineRepository(Application application) {
        myTimelineLocalRepository = new MyTimelineLocalRepository(application);
        myTimelineWebServiceRepository = new MyTimelineWebServiceRepository(application);
    }

}
