package com.garneza.backbone.patientportal.mvvm.advancedmvvm;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.networkutils.AppExecutors;

/*This class performs the following logic
        1. Load from Cache
        2. Determine if fetch from network
        3. Fetch from network
        4. Saving network result to cache
        5. Load from cache
        6. Set the Resource<ObjectType> in MediatorLiveData

 */
// CacheObject: Data type that will be used/referenced locally .

public abstract class  NetworkBoundResource<CacheObject, RequestObject> {
    /**
     * Emits loading(null), then reads the cache and either serves it or shows it as loading while
     * the network call runs. Every update of results must happen on the main thread.
     */
    private  String TAG = NetworkBoundResource.class.getSimpleName();
    private AppExecutors appExecutors;
    // Main Mediator class , the data will return via this class only
    private MediatorLiveData<Resource<CacheObject>> results = new MediatorLiveData<>();

    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors=appExecutors;
        // Runs inside this constructor, so loadFromDb runs before the subclass's field
        // initializers. Construct on the main thread, because setValue requires it.
        init();
    }
    private void init() {
        // Observers see loading before any cache value arrives.
        results.setValue(Resource.loading(null));
        final LiveData<CacheObject> dbSource = loadFromDb();

        // observe the defined source
        results.addSource(dbSource,
                new Observer<CacheObject>() {
                    // Only the first cache value decides. The source is removed so later DB
                    // changes do not call shouldFetch again. cacheObject is null when the cache is
                    // empty.
                    @Override
                    public void onChanged(@Nullable CacheObject cacheObject) {
                        //From cache
                        //once object will be received, no need to observer
                        results.removeSource(dbSource);

                        //now as data is fetched from Cache , should we again fetch again from Network ?
                        if (shouldFetch(cacheObject)) {
                            fetchFromNetwork(dbSource);
                        } else {
                            //check the same source of cache , no need to fetch from Network
                            results.addSource(dbSource,
                                    new Observer<CacheObject>() {
                                        @Override
                                        public void onChanged(@Nullable CacheObject cacheObject) {
                                            // Adding the source again redelivers the current cache
                                            // value at once, then reports success on every later
                                            // DB change.
                                            setValue(Resource.success(cacheObject));
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Called on the main thread from the first cache emission; the addSource calls here must stay
     * on it.
     */
    private void fetchFromNetwork(final LiveData<CacheObject> dbSource) {
        MyLog.d(TAG, "fetchFromNetwork: called.");

        // Show current data in DB because currently it is LoadFromDB
        results.addSource(dbSource,
                new Observer<CacheObject>() {
                    @Override
                    public void onChanged(@Nullable CacheObject cacheObject) {
                        MyLog.d(TAG, "onChanged: addSource(dbSource.");
                        // Shows the cached data as loading until the response arrives.
                        setValue(Resource.loading(cacheObject));
                    }
                });

        // Now need to get RequestObject from network using ApiResponse
        MyLog.d(TAG, "RequestObject.");
        // Only the first emission of this LiveData decides the outcome.
        final LiveData<ApiResponse<RequestObject>> apiResponse = createCall();

        //Once got the Request Object , observer is no more needed
        results.addSource(apiResponse,
                new Observer<ApiResponse<RequestObject>>() {
                    @Override
                    public void onChanged(@Nullable ApiResponse<RequestObject> requestObjectApiResponse) {
                        MyLog.d(TAG, "onChanged: addSource(apiResponse.");
                        // Both sources are removed before handling, so no later loading value can
                        // overwrite the result and further emissions of apiResponse are ignored.
                        results.removeSource(dbSource);
                        // A null response, or any other subtype, matches none of the branches
                        // below and leaves results at its last loading value.
                        results.removeSource(apiResponse);

                        /*3 cases.
                         * 1 - SUCCESS
                         * 2 - ERROR
                         * 3 - EMPTY RESPONSE
                         */
                        if (requestObjectApiResponse instanceof ApiResponse.ApiSuccessResponse) {
                            Log.d(TAG, "onChanged: ApiSuccessResponse.");

                            // At this point Network is successful , now process the responseReceived
                            // And save the result into the cache(DB)
                            appExecutors.diskIO().execute(new Runnable() {
                                // saveCallResult is a worker-thread step, so the save runs on
                                // diskIO. addSource must run on the main thread, hence the hop
                                // back.
                                @Override
                                public void run() {
                                    MyLog.d(TAG, "saveCallResult: .");
                                    // save the API response to local DB
                                    saveCallResult((RequestObject) processResponse(
                                            (ApiResponse.ApiSuccessResponse) requestObjectApiResponse));
                                    appExecutors.mainThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A fresh loadFromDb is observed so the saved data is
                                            // read. It is never removed, so later DB changes keep
                                            // emitting success.
                                            results.addSource(loadFromDb(),
                                                    new Observer<CacheObject>() {
                                                        @Override
                                                        public void onChanged(@Nullable CacheObject cacheObject) {
                                                            MyLog.d(TAG, "results.addSource(loadFromDb(): called.");
                                                            setValue(Resource.success(cacheObject));
                                                        }
                                                    });
                                        }
                                    });
                                }
                            });


                        } else if (requestObjectApiResponse instanceof ApiResponse.ApiEmptyResponse) {
                            Log.d(TAG, "onChanged: ApiEmptyResponse");
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {

                                    // if data is null
                                    results.addSource(loadFromDb(),
                                            new Observer<CacheObject>() {
                                                @Override
                                                public void onChanged(@Nullable CacheObject cacheObject) {
                                                    // Nothing was saved; success carries whatever the
                                                    // cache holds, which may be null.
                                                    setValue(Resource.success(cacheObject));
                                                }
                                            });

                                }
                            });

                        } else if (requestObjectApiResponse instanceof ApiResponse.ApiErrorResponse) {
                            Log.d(TAG, "onChanged: ApiErrorResponse.");
                            // The original source is added again so the error carries the cached
                            // data; it redelivers the current value at once.
                            results.addSource(dbSource,
                                    new Observer<CacheObject>() {
                                        @Override
                                        public void onChanged(@Nullable CacheObject cacheObject) {
                                            setValue(
                                                    Resource.error(
                                                            ((ApiResponse.ApiErrorResponse) requestObjectApiResponse)
                                                                    .getErrorMessage(),
                                                            cacheObject)
                                            );
                                        }
                                    });
                        }
                    }
                });
    }

    // At this point Network is successful , now process the ApiSuccessResponse
    // And save the result into the cache(DB)
    @WorkerThread
    private CacheObject processResponse(ApiResponse.ApiSuccessResponse response) {
        // Returns the body unchanged. The cast is unchecked, so a type mismatch shows only where
        // the value is used.
        return (CacheObject) response.getBody();
    }

    private void setValue(Resource<CacheObject> newValue) {
        // Compares references: only the very same Resource instance is skipped, and a new one with
        // equal content is still dispatched. Main thread only.
        if (results.getValue() != newValue) {
            results.setValue(newValue);
        }
    }

    //method will  be used  the cached data
    @MainThread
    protected abstract LiveData<CacheObject> loadFromDb();

    // method will be used to decide if from Network or use cached / local data
    @MainThread
    protected abstract boolean shouldFetch(@Nullable CacheObject data);

    // method called to create the API call
    @MainThread
    protected abstract MutableLiveData<ApiResponse<RequestObject>> createCall();

    // called only if new data is fetched from  Network
    // then save the fetched data into the cache
    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestObject item);

    // it returns  LiveData wrapper  value based on -Loading(Init)/ Success/Error
    public final LiveData<Resource<CacheObject>> getAsLiveData() {
        // Returns the same instance on every call. Sources added in the constructor are only
        // observed once this has an active observer.
        return results;
    }
}
