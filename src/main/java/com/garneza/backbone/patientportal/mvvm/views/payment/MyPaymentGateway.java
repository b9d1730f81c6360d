/*
 * Names the payment gateways, plus two error values, that a configured-gateway LiveData can carry.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment;

public enum MyPaymentGateway {
    PAYTM,HDFC,Q_PAY,PAY_PAL,RESPONE_ERROR,WORD_LINE,RESPONE_ERROR_404;


}
