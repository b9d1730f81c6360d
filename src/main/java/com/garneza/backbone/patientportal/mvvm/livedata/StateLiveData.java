/*
 * Publishes StateData values, with each helper building a fresh StateData in one state so
 * observers never see a shared instance change under them. The post helpers queue through
 * postValue and may be called from any thread; if several run before the main thread handles them,
 * only the last one is delivered. setSuccess uses setValue, which must run on the main thread and
 * notifies observers at once.
 */
package com.garneza.backbone.patientportal.mvvm.livedata;

import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyLog;

public class StateLiveData<T> extends MutableLiveData<StateData<T>> {

    private String TAG = StateLiveData.class.getSimpleName();


    public void postLoading() {
        MyLog.i(TAG,"StateLiveData:postLoading()");
        postValue(new StateData<T>().loading());
    }

    public void postError(Throwable throwable) {
        MyLog.i(TAG,"StateLiveData:postError()");
        postValue(new StateData<T>().error(throwable));
    }

    public void setSuccess(T data) {
        MyLog.i(TAG,"StateLiveData:postSuccess()");
        setValue(new StateData<T>().success(data));
    }

    public void postSuccess(T data) {
        MyLog.i(TAG,"StateLiveData:postSuccess()");
        postValue(new StateData<T>().success(data));
    }

    public void postComplete() {
        MyLog.i(TAG,"StateLiveData:postComplete()");
        postValue(new StateData<T>().complete());
    }

    public void postReset() {
        MyLog.i(TAG,"StateLiveData:postReset()");
        postValue(new StateData<T>().reset());
    }
}
