/*
 * Keeps the payment screen's shared state in an AndroidViewModel so that it outlives activity
 * recreation: the chosen payment method, the latest order response, the logo and theme colour, the
 * contact phone and email, and the appointment being paid for. Screens write these values through
 * the setters and read them back later. Only the order response is observable: it is held in a
 * MutableLiveData. The selectedPaymentMethod field is public, so it can also be written directly
 * without setPaymentGatewayParams.
 */
package com.garneza.backbone.paymentmethods;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.paymentmethods.razorpay.RazorpayOrderResponse;

import org.jetbrains.annotations.NotNull;

public class AllPaymentsViewModel extends AndroidViewModel {

    public AllPaymentsViewModel(@NonNull @NotNull Application application) {
        super(application);
    }
    public AvailablePaymentMethods selectedPaymentMethod = null;
    private MutableLiveData<RazorpayOrderResponse> razorpayOrderResponseMutableLiveData =
            new MutableLiveData<>();
    private int logoToDisplay;
    private int themeColor;
    private String phoneNumber;
    private String emailId;
    private AppointmentDetails appointmentDetails;

    public AvailablePaymentMethods getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setPaymentGatewayParams(AvailablePaymentMethods selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    /**
     * Returns the mutable holder itself, so any caller can observe it and can also push values
     * into it.
     */
    public MutableLiveData<RazorpayOrderResponse> getRazorpayOrderResponseListener() {
        return razorpayOrderResponseMutableLiveData;
    }

    /**
     * setValue delivers to active observers at once and must run on the main thread. Called from a
     * background thread, it throws.
     */
    public void setRazorPayOrderResponse(RazorpayOrderResponse data) {
        razorpayOrderResponseMutableLiveData.setValue(data);
    }

    public void setLogoToDisplay(int logoPathToDisplay) {
        this.logoToDisplay = logoPathToDisplay;
    }

    public int getLogoToDisplay() {
        return logoToDisplay;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public AppointmentDetails getAppointmentDetails() {
        return appointmentDetails;
    }

    public void setAppointmentDetails(AppointmentDetails appointmentDetails) {
        this.appointmentDetails = appointmentDetails;
    }
}
