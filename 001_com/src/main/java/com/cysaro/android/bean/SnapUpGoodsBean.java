package com.cysaro.android.bean;

/**
 * Gson model of one one-yuan draw goods of goods/noauth/api/goodsList.
 */
public class SnapUpGoodsBean {
    private String drawLotteryId;
    private String goodsName;
    private String goodsUrl;
    private String goodsPrices;
    /**
     * Primitive fields, so a missing count reads as 0 and a missing canjia as false.
     */
    private int count;
    private boolean canjia;

    public String getDrawLotteryId() {
        return drawLotteryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getGoodsPrices() {
        return goodsPrices;
    }

    public int getCount() {
        return count;
    }

    public boolean isCanjia() {
        return canjia;
    }
}
