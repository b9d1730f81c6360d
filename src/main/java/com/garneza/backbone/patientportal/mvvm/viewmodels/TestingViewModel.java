/*
 * A small ViewModel for a test button: its click handler logs the click and shows a short toast
 * using the application context.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.garneza.backbone.core.MyLog;

public class TestingViewModel extends AndroidViewModel {

    private String TAG = TestingViewModel.class.getSimpleName();

    public TestingViewModel(@NonNull Application application) {
        super(application);
    }

    public void onMyButtonClick() {
        MyLog.d(TAG, "onMyButtonClick");
        // Uses the application context, so no activity reference is held; the call must come from
        // a thread with a Looper, such as the main thread.
        Toast.makeText(getApplication(), "Testing", Toast.LENGTH_SHORT).show();
    }
}
