package com.garneza.backbone.paymentmethods.razorpay;

/**
 * The order the server created for a Razorpay checkout (its "Attributes.id").
 */
public class RazorpayOrderResponse {
    /**
     * Stays null until setOrderId runs; nothing here checks it.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
