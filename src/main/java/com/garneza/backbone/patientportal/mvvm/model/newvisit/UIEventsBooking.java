/*
 * Records two payment button presses as independent flags that start false; nothing here clears
 * one when the other is set, so both can be true.
 */
package com.garneza.backbone.patientportal.mvvm.model.newvisit;

public class UIEventsBooking {


    private boolean payNowClicked;
    private boolean payLaterClicked;


    public boolean isPayNowClicked() {
        return payNowClicked;
    }

    public void setPayNowClicked(boolean payNowClicked) {
        this.payNowClicked = payNowClicked;
    }

    public boolean isPayLaterClicked() {
        return payLaterClicked;
    }

    public void setPayLaterClicked(boolean payLaterClicked) {
        this.payLaterClicked = payLaterClicked;
    }
}
