/*
 * Builds the order-request URL by appending a fixed handler path and query to the pay_url_hdfc
 * string resource. OPID, order id and amount come from the registration or appointment response,
 * and the gateway name comes from the chosen payment method.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.NewRegAndAppointmentCommonResponse;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;

public class NewHDFCURLGenerator {

    private String TAG=NewHDFCURLGenerator.class.getSimpleName();

    public NewHDFCURLGenerator(){}

    public String getHDFCPaymentParameter(AvailablePaymentMethods selectedPaymentMethod, Context context,NewRegAndAppointmentCommonResponse newRegAndAppointmentCommonResponseGlobalAccess) {
        String myUrl;
        String url1;

        // The registration number is sent as orderidvalue and the bill amount as amountvalue. For
        // example, OPID 42, registration 1001, amount 500 and gateway CC give
        // /ccavRequestHandler.aspx?action=neworder&OPID=42&orderidvalue=1001&amountvalue=500&paymentmode=CC.
        if(newRegAndAppointmentCommonResponseGlobalAccess.getNewVisit()) {
            url1="/ccavRequestHandler.aspx?action=neworder" +"&OPID="+newRegAndAppointmentCommonResponseGlobalAccess.getOpId()+"&orderidvalue="+newRegAndAppointmentCommonResponseGlobalAccess.getRegistrationNumber()+
                    "&amountvalue="+newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount()+"&paymentmode="+selectedPaymentMethod.getPayGateway();
        }
        else
        {
            url1="/ccavRequestHandler.aspx?action=neworder" +"&OPID="+newRegAndAppointmentCommonResponseGlobalAccess.getOpId()+"&orderidvalue="+newRegAndAppointmentCommonResponseGlobalAccess.getRegistrationNumber()+
                    "&amountvalue="+newRegAndAppointmentCommonResponseGlobalAccess.getBillAmount()+"&paymentmode="+selectedPaymentMethod.getPayGateway();
        }
        MyLog.i(TAG,"URL to build:"+url1);
        // The resource supplies the scheme and host, and url1 begins with '/'.
        myUrl =context.getResources().getString(R.string.pay_url_hdfc) + url1;
        MyLog.i(TAG,"Full URL t:"+myUrl);

        return myUrl;
    }

}
