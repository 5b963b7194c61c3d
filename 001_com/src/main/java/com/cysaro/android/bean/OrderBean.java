package com.cysaro.android.bean;

/**
 * Gson model of one order of tradeQuery/getOrderList.
 */
public class OrderBean {
    private String orderId;
    private String status;
    private String type;
    private String content;
    /**
     * Boxed types, so a missing key stays null instead of 0. Check for null before unboxing.
     */
    private Long gmtCreate;
    private Double tradeAmount;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }
}
