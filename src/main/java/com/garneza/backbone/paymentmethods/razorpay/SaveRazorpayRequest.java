/*
 * Mutable holder for a Razorpay payment's identifiers, amount, currency, signature and status,
 * filled through setters and read back through getters. Every field is a String and starts as
 * null. The transaction time has two setters: one stores the text as given, and the other turns a
 * timestamp in seconds into a yyyy-MM-dd date. Whichever of the two runs last decides the stored
 * value.
 */
package com.garneza.backbone.paymentmethods.razorpay;

import android.text.format.DateFormat;

import com.garneza.backbone.core.MyConstants;

import java.util.Calendar;

public class SaveRazorpayRequest {
        private String razorpayPaymentID;
        private String registrationNumber;

        private String currency;
        private String amountWithoutMultiplication;
        private String transactionTime;
        private String merchantKeyId;
        private String signature;
        private String transactionStatus;
        private String orderIdAtTimeOfPaymentInitiation;


        /**
         * Stores the text unchanged, with no format check, replacing any date set by
         * setTransactionTimeAsString.
         */
        public void setTransactionTime(String transactionTime) {
                        this.transactionTime = transactionTime;
                }

        public String getRazorpayPaymentID() {
                return razorpayPaymentID;
        }

        public void setRazorpayPaymentID(String razorpayPaymentID) {
                this.razorpayPaymentID = razorpayPaymentID;
        }

        public String getRegistrationNumber() {
                return registrationNumber;
        }

        public void setRegistrationNumber(String registrationNumber) {
                this.registrationNumber = registrationNumber;
        }

        public String getCurrency() {
                return currency;
        }

        public void setCurrency(String currency) {
                this.currency = currency;
        }

        public String getAmountWithoutMultiplication() {
                return amountWithoutMultiplication;
        }

        public void setAmountWithoutMultiplication(String amountWithoutMultiplication) {
                this.amountWithoutMultiplication = amountWithoutMultiplication;
        }

        public String getTransactionTime() {
                return transactionTime;
        }

        /**
         * The Long is unboxed when passed to convertTimeStampToString, so a null argument throws
         * NullPointerException.
         */
        public void setTransactionTimeAsString(Long transactionTime) {
                this.transactionTime = convertTimeStampToString(transactionTime);
        }

        // Converts a timestamp in seconds to a yyyy-MM-dd date string
        private String convertTimeStampToString(long time) {
                Calendar cal = Calendar.getInstance(MyConstants.GLOBAL_APP_LOCALE);
                // Seconds become milliseconds in long arithmetic: 1700000000 becomes
                // 1700000000000. The same multiply in int would overflow.
                cal.setTimeInMillis(time * 1000);
                // Only the calendar date is kept and the time of day is dropped. The day is taken
                // in the device's default time zone, which is what Calendar.getInstance(Locale)
                // uses.
                return DateFormat.format("yyyy-MM-dd",cal).toString();
        }

        public String getMerchantKeyId() {
                return merchantKeyId;
        }

        public void setMerchantKeyId(String merchantKeyId) {
                this.merchantKeyId = merchantKeyId;
        }

        public String getSignature() {
                return signature;
        }

        public void setSignature(String signature) {
                this.signature = signature;
        }

        public String getTransactionStatus() {
                return transactionStatus;
        }

        public void setTransactionStatus(String transactionStatus) {
                this.transactionStatus = transactionStatus;
        }

        public String getOrderIdAtTimeOfPaymentInitiation() {
                return orderIdAtTimeOfPaymentInitiation;
        }

        public void setOrderIdAtTimeOfPaymentInitiation(String orderIdAtTimeOfPaymentInitiation) {
                this.orderIdAtTimeOfPaymentInitiation = orderIdAtTimeOfPaymentInitiation;
        }
}
