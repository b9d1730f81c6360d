package com.garneza.backbone.patientportal.mvvm.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the host of the booking-completed ticket that its close button was pressed.
 */
public class BookingCompleteViewModel extends ViewModel {

    /**
     * Starts at false, so the first callback to an observer is not taken as a click.
     */
    private final MutableLiveData<Boolean> closeButtonClicked = new MutableLiveData<>(false);

    public LiveData<Boolean> getCloseButtonClicked() {
        return closeButtonClicked;
    }

    public void closeButtonClickEvent() {
        closeButtonClicked.setValue(true);
    }

    /**
     * Call after handling the click. Otherwise an observer that attaches again gets the old true
     * and closes again.
     */
    public void resetEvents() {
        closeButtonClicked.setValue(false);
    }
}
