/*
 * Holds payment-screen state for the lifetime of the ViewModel: PayU parameters, the selected
 * payment method and a redirect URL, each stored and read through plain accessors. Hash requests
 * go to a PayUWebServiceRepository built with the application in the constructor.
 */
package com.garneza.backbone.patientportal.payupayment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.patientportal.networkutils.Resource;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;

public class PayUViewModel extends AndroidViewModel {

    private String TAG = PayUViewModel.class.getSimpleName();
    private PayUWebServiceRepository payUWebServiceRepository;

    public PayUViewModel(@NonNull Application application) {
        super(application);
        payUWebServiceRepository = new PayUWebServiceRepository(application);
    }

    private PayUParams payUParams;

    public PayUParams getPayUParams() {
        return payUParams;
    }

    public void setPayUParams(PayUParams payUParams) {
        this.payUParams = payUParams;
    }

    /**
     * Each call starts a new network request and returns a new LiveData; observers of an earlier
     * call's LiveData do not receive this result.
     */
    public MutableLiveData<Resource<String>> getPayUHash(String concatPipedString) {
        return payUWebServiceRepository.getPayUHash(concatPipedString);
    }


    private AvailablePaymentMethods selectedPaymentMethod;

    public AvailablePaymentMethods getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    /**
     * Stores the single value returned by getSelectedPaymentMethod.
     */
    public void setPaymentOptions(AvailablePaymentMethods selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String payu_redirect_url) {
        this.redirectUrl = payu_redirect_url;
    }
}
