package com.cysaro.android.bean;

/**
 * Gson model of one phone-bill tier: the bill amount and the price paid for it.
 */
public class RechargeMoneyBean {
    /**
     * Both stay strings as sent. Parse them before comparing or summing.
     */
    private String amount;
    private String price;

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
