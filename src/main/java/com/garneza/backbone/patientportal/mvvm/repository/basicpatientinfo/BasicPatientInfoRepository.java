/*
 * Provides basic patient details by caching the web service result in the local database. It also
 * passes single-use detail events to observers. getBasicPatientDetailsFromDb builds a
 * NetworkBoundResource whose overrides read rows by registration number, decide whether to
 * refetch, call the add-patient web service, and store the response. The refetch decision uses a
 * last-called time kept in shared preferences under the key "bas_pt_dtl". The event fields act as
 * a gate: setBasicPatientDetailsMyEvent posts only while the held event is unhandled, and
 * resetOnTimeEvent opens the gate again.
 */
package com.garneza.backbone.patientportal.mvvm.repository.basicpatientinfo;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.ApiResponse;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.NetworkBoundResource;
import com.garneza.backbone.patientportal.mvvm.advancedmvvm.Resource;
import com.garneza.backbone.patientportal.mvvm.livedata.MyEvent;
import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;
import com.garneza.backbone.patientportal.mvvm.model.revisit.UserInputAddPatient;
import com.garneza.backbone.patientportal.mvvm.repository.AddPatientToMyListWebServiceRepository;
import com.garneza.backbone.patientportal.mvvm.response.BasicPatientDetailsResponse;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;
import com.garneza.backbone.patientportal.networkutils.ResponseHelpers;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.util.List;

public class BasicPatientInfoRepository {
    private String TAG=BasicPatientInfoLocalRepository.class.getSimpleName();
private BasicPatientInfoLocalRepository basicPatientInfoLocalRepository;
private AddPatientToMyListWebServiceRepository addPatientToMyListWebServiceRepository;

private  Application application;


    /**
     * Starts as an event wrapping empty details, so the hasBeenHandled gate in
     * setBasicPatientDetailsMyEvent has an object to check before any real details arrive.
     */
    private MyEvent<BasicPatientDetails> basicPatientDetailsMyEvent=new MyEvent<>(new BasicPatientDetails());
    private MutableLiveData<MyEvent<BasicPatientDetails>> basicPatientDetailsLiveDataEvent=new MutableLiveData<>();
    public BasicPatientInfoRepository(final Application application) {
        this.basicPatientInfoLocalRepository=new BasicPatientInfoLocalRepository(application);
        this.addPatientToMyListWebServiceRepository=new AddPatientToMyListWebServiceRepository(application);
        this.application=application;
    }




    public LiveData<Resource<List<BasicPatientDetails>>> getBasicPatientDetailsFromDb(final UserInputAddPatient userInputAddPatient){
        MyLog.i(TAG,"TestingAddpatNodataissue:getBasicPatientDetailsFromDb..netoworkbound");
        // The four overrides share the userInputAddPatient captured here. getAsLiveData returns
        // the combined result as a Resource.
        return new NetworkBoundResource<List<BasicPatientDetails>, BasicPatientDetailsResponse>(AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(BasicPatientDetailsResponse item) {
                MyLog.i(TAG,"TestingAddpatNodataissue:saveCallResult");
                // A null list stores nothing and leaves the timestamp alone, so the next freshness
                // check still sees the older call time.
                if (item.getBasicPatientDetailsResponse() != null) {
                    // This insert finishes on the current thread before the timestamp below is
                    // updated. The stored time therefore never runs ahead of the stored rows.
                    basicPatientInfoLocalRepository.insertBasicPatientInfo(item.getBasicPatientDetailsResponse());
                    MySharedPref.getInstance().updateApiLastCalledTimeToCurrentTime(application,"bas_pt_dtl");
                }
            }
            @Override
            protected boolean shouldFetch(List<BasicPatientDetails> data) {
                MyLog.i(TAG,"TestingAddpatNodataissue:shouldFetch");
                // With no cached rows there is nothing to show, so the service is called whatever
                // the timestamp says.
                if( (data==null) || (data.size()==0)){
                    MyLog.d(TAG,"shouldFetch: SHOULD REFRESH getBasicPatientDetailsFromDb?getPatientInfoNetworkBound! true because empty");
                    return true;
                }else{
                    int lastThisApiWasCalled=MySharedPref.getInstance().getThisApiLastCalledTime(application,"bas_pt_dtl");
                    int currentTime=MyDateUtils.getCurrentTimeMillsForCache();
                    ResponseHelpers.printLastCalledTime(lastThisApiWasCalled,currentTime,"getBasicPatientDetailsFromDb");
                    // Refetches once the gap since the last saved call reaches the cache-time
                    // constant. Example: with last call L and current time L + the constant, the
                    // gap equals the constant and the method returns true. One unit less returns
                    // false.
                    if(((currentTime-lastThisApiWasCalled)>= MyConstants.ADVANCED_MVVM_CACHE_TIME_VERY_LOW_PRIORITY_DATA)){
                        MyLog.d(TAG,"shouldFetch: SHOULD REFRESH getBasicPatientDetailsFromDb?getPatientInfoNetworkBound! true");
                        return true;
                    }else{
                        MyLog.d(TAG,"shouldFetch: SHOULD REFRESH getBasicPatientDetailsFromDb?: NOT REQUIRED");
                        return false;
                    }


                }

            }

            @Override
            protected LiveData<List<BasicPatientDetails>> loadFromDb() {
                MyLog.i(TAG,"TestingAddpatNodataissue:loadFromDb");

                // Rows are looked up by the registration number the user entered, which is the
                // same number sent to the service in createCall.
                return basicPatientInfoLocalRepository.getBasicPatientDetailsAsList(userInputAddPatient.getRegistrationNumber());
            }

            @Override
            protected MutableLiveData<ApiResponse<BasicPatientDetailsResponse>> createCall() {

                MyLog.i(TAG,"TestingAddpatNodataissue:createCall");
                // The service request is built from the same user input, so the stored response
                // matches the rows loadFromDb looks up.
                return addPatientToMyListWebServiceRepository
                        .toAddPatientToMyListGetPatientInfo_NetworkBound(userInputAddPatient);
            }
        }.getAsLiveData();

    }


    /**
     * Null details are ignored. While the held event reports it has been handled, new details are
     * dropped until resetOnTimeEvent replaces that event. setValue requires the main thread.
     */
    public void setBasicPatientDetailsMyEvent(BasicPatientDetails basicPatientDetails) {
        if(basicPatientDetails!=null){
            if(!basicPatientDetailsMyEvent.hasBeenHandled()){
                basicPatientDetailsMyEvent=new MyEvent<>(basicPatientDetails);
                basicPatientDetailsLiveDataEvent.setValue(basicPatientDetailsMyEvent);
            }


        }
    }

    public MutableLiveData<MyEvent<BasicPatientDetails>> getBasicPatientDetailsLiveDataEvent() {
        return basicPatientDetailsLiveDataEvent;
    }

    /**
     * Only replaces the held event with a fresh one wrapping empty details. Nothing is posted to
     * the LiveData, but the next non-null details can be sent again.
     */
    public void resetOnTimeEvent() {
        basicPatientDetailsMyEvent=new MyEvent<>(new BasicPatientDetails());
    }
}
