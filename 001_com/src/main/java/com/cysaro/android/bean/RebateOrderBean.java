package com.cysaro.android.bean;

/**
 * Gson model of one Taobao rebate order of dtk/list.
 */
public class RebateOrderBean {
    private String itemId;
    /**
     * Boxed Integer, null when absent, so check for null before unboxing. Prices and revenue stay
     * strings as sent.
     */
    private Integer tkStatus;
    private String tkStatusStr;
    private String itemImg;
    private String itemTitle;
    private String tkCreateTime;
    private String alipayTotalPrice;
    private String estimatedRevenue;

    public String getItemId() {
        return itemId;
    }

    public Integer getTkStatus() {
        return tkStatus;
    }

    public String getTkStatusStr() {
        return tkStatusStr;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getTkCreateTime() {
        return tkCreateTime;
    }

    public String getAlipayTotalPrice() {
        return alipayTotalPrice;
    }

    public String getEstimatedRevenue() {
        return estimatedRevenue;
    }
}
