package com.garneza.backbone.patientportal.mvvm.advancedmvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.networkutils.AppExecutors;

import java.util.List;

/**
 * Extends NetworkBoundResource<List<String>, MyResponseClass>
 * Here <List<String>> ----is  CacheObject
 *      <MyResponseClass> ----is  RequestObject
 */
public class SampleRepo {
    private static final String REQUEST_TAG = "GETFROMEACHCALL OR PUT HERE";
    private Application application;

    public SampleRepo(Application application) {
        this.application=application;
    }


    /**
     * Each call builds a new NetworkBoundResource, and so starts its own network request and
     * returns its own LiveData.
     */
    public LiveData<Resource<List<String>>> searchRecipesApi() {
        return new NetworkBoundResource<List<String>, MyResponseClass>(AppExecutors.getInstance()) {

            @Override
            protected void saveCallResult(@NonNull MyResponseClass item) {

            }

            @Override
            protected boolean shouldFetch(@Nullable List<String> data) {
                // always fetch from network
                return true;
            }

            @NonNull
            @Override
            protected LiveData<List<String>> loadFromDb() {
                return null;
            }

            /**
             * need to get data i.e MyResponseClass and atach to Api response and return it
             * @return live data holding the Api response
             */
            @NonNull
            @Override
            protected MutableLiveData<ApiResponse<MyResponseClass>> createCall() {
                // A new SampleWebServiceRepo is built per call. The request is queued under the
                // tag "TAG".
                return new SampleWebServiceRepo(application).getAllList("TAG", "params_if_any");
            }
        }.getAsLiveData();
    }


}
