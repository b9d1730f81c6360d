package com.garneza.backbone.paymentmethods.razorpay;

/**
 * The server's check of a Razorpay payment: its status and creation time (epoch seconds).
 */
public class RazorpayVerifyPaymentResponse {
    private String status;
    /**
     * Boxed, so it is null when never set, and unboxing it to long then throws.
     */
    private Long timeCreated;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(Long timeCreated) {
        this.timeCreated = timeCreated;
    }
}
