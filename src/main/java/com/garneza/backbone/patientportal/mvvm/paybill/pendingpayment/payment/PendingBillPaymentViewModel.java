/*
 * Holds the bill chosen for payment as LiveData, so that one screen can publish it and
 * PendingBillPayDialogFragment, which shares the activity-scoped instance, can observe it and load
 * its pay link.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;

public class PendingBillPaymentViewModel extends AndroidViewModel {

    private String TAG = PendingBillPaymentViewModel.class.getSimpleName();

    /**
     * Starts empty, so observers receive nothing until setURLForPayment supplies a bill.
     */
    private MutableLiveData<PaymentPendingBillsModel> modelMutableLiveDataURLData = new MutableLiveData<>();


    public MutableLiveData<PaymentPendingBillsModel> getURLToLoadPayment() {
        return modelMutableLiveDataURLData;
    }

    public PendingBillPaymentViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * A null bill is ignored and the last value stays. setValue must run on the main thread, and
     * it notifies observers even when the same model is set again.
     */
    public void setURLForPayment(PaymentPendingBillsModel data) {

        if (data != null) {
            MyLog.i(TAG, "Selected Item:" + data.getBillNo());
            MyLog.i(TAG, "Selected Item:" + data.getBillDate());
            MyLog.i(TAG, "Selected Item:" + data.getBType());
            modelMutableLiveDataURLData.setValue(data);
        }
    }

    /**
     * Returns the same object as getURLToLoadPayment.
     */
    public MutableLiveData<PaymentPendingBillsModel> getModelMutableLiveDataURLData() {
        return modelMutableLiveDataURLData;
    }
}
