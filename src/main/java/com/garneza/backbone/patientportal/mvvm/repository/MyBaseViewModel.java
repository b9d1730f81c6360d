/*
 * Gives view models a shared AndroidViewModel base that holds the Application passed in at
 * construction.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class MyBaseViewModel extends AndroidViewModel {

    public MyBaseViewModel(@NonNull Application application) {
        super(application);
    }
}
