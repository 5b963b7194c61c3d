package com.cysaro.android.bean;

/**
 * Gson model of one goods item of the goods lists and search; handed between screens as an extra.
 */
public class HomeGoods implements java.io.Serializable {
    /**
     * Passed as an extra, so every field must stay Serializable. Prices and commission are strings
     * as sent: parse them before doing arithmetic, and expect null when a key is missing.
     */
    private String goodsId;
    private String itemId;
    private String name;
    private String shortName;
    private String url;
    private String img;
    private String linkUrl;
    private String price;
    private String oldPrice;
    private String couponsPrice;
    private String commission;
    private String monthPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getCouponsPrice() {
        return couponsPrice;
    }

    public String getCommission() {
        return commission;
    }

    public String getMonthPrice() {
        return monthPrice;
    }
}
