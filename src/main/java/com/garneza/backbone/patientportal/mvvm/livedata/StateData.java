/*
 * Holds one snapshot of a loading state for observed data: a status, the payload on success and
 * the throwable on failure. Each transition method overwrites the status, clears the fields it
 * does not own and returns this, so calls can be chained straight off the constructor, as
 * StateLiveData does.
 */
package com.garneza.backbone.patientportal.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.core.MyLog;

public class StateData<T> {

    private String TAG = StateData.class.getSimpleName();
    private DataStatus status;
    @Nullable
    private T data;
    @Nullable
    private Throwable error;

    /**
     * A new instance starts as CREATED with no payload and no error, so getData returns null until
     * success is called.
     */
    public StateData() {
        MyLog.i(TAG,"StateData:Constructor");
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
    }

    public StateData<T> loading() {
        MyLog.i(TAG,"StateData:loading");
        this.status = DataStatus.LOADING;
        this.data = null;
        this.error = null;
        return this;
    }

    public StateData<T>  success(@NonNull T data) {
        MyLog.i(TAG,"StateData:success");
        this.status = DataStatus.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

    public StateData<T>  error(@NonNull Throwable error) {
        MyLog.i(TAG,"StateData:error");
        this.status = DataStatus.ERROR;
        this.data = null;
        this.error = error;
        return this;
    }

    /**
     * Only the status and payload change here; any stored throwable keeps its value.
     */
    public StateData<T> reset() {
        MyLog.i(TAG,"StateData:reset");
        this.status = DataStatus.RESET;
        this.data = null;
        return this;
    }

    /**
     * Changes only the status, so payload and error keep whatever the previous transition left.
     */
    public StateData<T> complete() {
        MyLog.i(TAG,"StateData:complete");
        this.status = DataStatus.COMPLETE;
        return this;
    }

    public DataStatus getStatus() {
        return status;
    }

    public @Nullable
    T getData() {
        return data;
    }

    /**
     * Returns a fixed user-facing sentence when no throwable is stored, which is the case after
     * construction, loading or success; otherwise it returns the throwable's own message.
     */
    public String getError() {
        if (error == null)
            return "Sorry, Something Went Wrong, Please Try Again.";
        else
            return error.getMessage();
    }

    public enum DataStatus {CREATED, SUCCESS, ERROR, LOADING, COMPLETE, RESET}
}
