/*
 * Holds the Google Fit access settings and a progress value for the Fit screens. The
 * FitnessOptions lists each data type with read access, and the fragment passes this same instance
 * when it looks up the signed-in account, so every type read there needs an entry here. The
 * progress value is exposed as mutable LiveData that observers can watch.
 */
package com.garneza.backbone.patientportal.mvvm.views.googlefit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

public class GoogleFitViewModel extends AndroidViewModel {

    /**
     * Starts with no value, so observers get nothing until setGoogleFitProgress is first called.
     */
    private MutableLiveData<Integer> googleFitProgressLiveData = new MutableLiveData<>();
    /**
     * Built once per view model; the same instance is returned on every call to getFitnessOptions.
     */
    private FitnessOptions fitnessOptions =
            FitnessOptions.builder()
                    .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_BASAL_METABOLIC_RATE, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_HEART_POINTS,FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.AGGREGATE_HEART_POINTS, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_HEIGHT,FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.AGGREGATE_HEIGHT_SUMMARY, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_WEIGHT,FitnessOptions.ACCESS_READ)
                    .build();
    public GoogleFitViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getGoogleFitProgress() {
        return googleFitProgressLiveData;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setGoogleFitProgress(Integer googleFitProgress) {
        this.googleFitProgressLiveData.setValue(googleFitProgress);
    }

    public FitnessOptions getFitnessOptions() {
        return fitnessOptions;
    }
}
