package com.cysaro.android.bean;

/**
 * One payment method offered in the pay dialog (client side).
 */
public class PaymentTypeBean {
    /**
     * Filled only through setters. Until set, the strings are null and payIcon is 0.
     */
    private String payName;
    private int payIcon;
    private String payType;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
