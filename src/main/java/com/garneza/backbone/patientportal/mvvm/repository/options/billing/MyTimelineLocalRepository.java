/*
 * Local store for a patient's timeline entries backed by the Room DAO. Inserts are queued on the
 * shared application executor, and reads return the DAO's LiveData filtered by patient id. The DAO
 * and executor are obtained once in the constructor.
 */
package com.garneza.backbone.patientportal.mvvm.repository.options.billing;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.repository.BaseDbRepository;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.MyTimelineDao;

import java.util.List;
import java.util.concurrent.Executor;

public class MyTimelineLocalRepository extends BaseDbRepository {

    private MyTimelineDao myTimelineDao;
    private Executor executor;

    private LiveData<List<MyTimeline>> myTimelineList = new MutableLiveData<>();

    public MyTimelineLocalRepository(Application application) {
        myTimelineDao = PatientPortalDatabase.getDatabase(application).getMyTimelineDao();
        executor = MyApplicationClass.getExecutor();
    }

    public LiveData<List<MyTimeline>> getMyTimelineListFromDb(String PatId){
        // The patient id goes unchanged to the DAO. Callers must observe the returned LiveData to
        // get rows.
        return myTimelineDao.getMyTimeline(PatId);
    }


    public void insertTimelineIntoDb(List<MyTimeline> responseClass) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the hospital contact insert, this has no null check. The web-service
                // caller only calls it with a non-null list.
                myTimelineDao.insert(responseClass);
            }
        });
    }

}
