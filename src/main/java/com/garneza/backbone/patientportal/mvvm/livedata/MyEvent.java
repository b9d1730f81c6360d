package com.garneza.backbone.patientportal.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.core.MyLog;

/**
 * Wraps a value so that only the first getContentIfNotHandled call receives it. Later calls return
 * null, so a value delivered again is not acted on twice.
 */
public class MyEvent<T> {
    private String TAG = MyEvent.class.getSimpleName();
    private T mContent;
    private boolean hasBeenHandled = false;

    /**
     * Use this object as a wrapper in your data class.
     * @param content The data which needs to have a state.
     */
    public MyEvent(@NonNull T content) {
        // Null is rejected because a null return from getContentIfNotHandled means the event was
        // already handled.
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        mContent = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        MyLog.i(TAG,"");
        if (hasBeenHandled) {
            MyLog.i(TAG,"Event Already Handled");
            return null;
        } else {
            MyLog.i(TAG,"First time event");
            hasBeenHandled = true;
            return mContent;
        }
    }

    public boolean hasBeenHandled() {
        return hasBeenHandled;
    }
}
