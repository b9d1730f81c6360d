package com.garneza.backbone.patientportal.payupayment;

/**
 * PayU form values held by PayUViewModel; the PayU page is built from URL parameters, so it holds none yet.
 */
public class PayUParams {
}
