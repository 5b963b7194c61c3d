package com.cysaro.android.bean;

/**
 * Gson model of a bill: the totals of bill/titleList, or one row of bill/list.
 */
public class AccountBean implements java.io.Serializable {
    /**
     * All amounts stay strings as sent. Fields the response lacks stay null: totals in list rows,
     * and row fields in totals.
     */
    private String withdrawableAmount;
    private String incomeTotalAmount;
    private String incomeThisMonth;
    private String estimatedIncome;
    private String title;
    private String amount;
    private String createTime;

    public String getWithdrawableAmount() {
        return withdrawableAmount;
    }

    public String getIncomeTotalAmount() {
        return incomeTotalAmount;
    }

    public String getIncomeThisMonth() {
        return incomeThisMonth;
    }

    public String getEstimatedIncome() {
        return estimatedIncome;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
