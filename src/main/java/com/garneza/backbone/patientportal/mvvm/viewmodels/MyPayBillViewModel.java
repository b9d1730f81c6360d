/*
 * Forwards payment and admission requests, with their arguments, to a
 * MyPaymentWebServiceRepository created once per ViewModel. Results reach the caller through the
 * MyResponseListener passed with each call, not through LiveData, so the caller handles threading
 * and screen lifetime itself.
 */
package com.garneza.backbone.patientportal.mvvm.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.garneza.backbone.patientportal.mvvm.repository.MyPaymentWebServiceRepository;

public class MyPayBillViewModel extends AndroidViewModel {

    private MyPaymentWebServiceRepository myPaymentRepository;

    public MyPayBillViewModel(@NonNull Application application) {
        super(application);
        myPaymentRepository = new MyPaymentWebServiceRepository(application);
    }

    /**
     * The out-patient advance payment maps to the repository's
     * get_Admin_OutPatient_AdvancePayment; amount and ids are passed on as strings.
     */
    public void get_Admin_OP_AdvancePayment(String s_PatientID, String s_PayableAmount, String s_OPID, MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        myPaymentRepository.get_Admin_OutPatient_AdvancePayment(s_PatientID, s_PayableAmount, s_OPID, myResponseListener);
    }

    public void get_Admin_IP_Outstanding(String patientId, String s_Amount, String s_IPID, MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        myPaymentRepository.get_Admin_IP_Outstanding(patientId, s_Amount, s_IPID, myResponseListener);
    }

    public void get_Admin_IP_Deposit(String patientId, String s_Amount, String s_IPID, MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
    }

    /**
     * Admission details are requested by registration number, and the outcome arrives on the
     * listener.
     */
    public void get_PatientAdmissionDetails(String iReg_no, MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        myPaymentRepository.get_PatientAdmissionDetailsFromWebService(iReg_no, myResponseListener);
    }

    public void get_IPOutstandingAmount(String s_ipid, MyPaymentWebServiceRepository.MyResponseListener myResponseListener) {
        // The outstanding amount is looked up by in-patient id alone.
        myPaymentRepository.get_IPOutstandingAmount(s_ipid, myResponseListener);
    }
}
