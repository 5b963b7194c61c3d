package com.cysaro.android.bean;

/**
 * EventBus event: a payment's result, 0 = paid.
 */
public class EventPay {
    /**
     * An EventPay posted without setPayStatus reads as paid, since the int defaults to 0.
     */
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
