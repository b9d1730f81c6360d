/*
 * Byte codes naming each payment option, where NONE (zero) means none chosen.
 */
package com.garneza.backbone.paymentmethods;

public interface PaymentMethods {
    byte NONE = 0;
    byte HDFC = 1;
    byte PAY_U = 2;
    byte WORLD_LINE = 3;
    byte RAZORPAY = 4;
    byte AT_HOSPITAL =5;
}
