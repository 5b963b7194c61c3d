package com.cysaro.android.bean;

/**
 * Gson model of tradeQuery/getOrder: the order's status (PROCESSING, SUCCESS, PAYMENT, ...).
 */
public class OrderStatus {
    private String requestId;
    /**
     * A string rather than an enum, so new statuses still parse. It is null if the key is absent.
     */
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
