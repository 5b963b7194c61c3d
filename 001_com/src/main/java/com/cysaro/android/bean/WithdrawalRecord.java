package com.cysaro.android.bean;

/**
 * Gson model of one withdrawal of withdrawal/withdrawalList.
 */
public class WithdrawalRecord {
    private String amount;
    /**
     * status and paymentType are strings, so unknown values still parse. The amount stays a string
     * as sent.
     */
    private String status;
    private String paymentType;
    private String account;
    private String createTime;

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getAccount() {
        return account;
    }

    public String getCreateTime() {
        return createTime;
    }
}
