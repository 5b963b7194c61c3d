package com.cysaro.android.bean;

/**
 * Gson model of one winner of goods/noauth/api/getStageWinList.
 */
public class PrizeRecordBean {
    /**
     * Kept as a string, as sent. It is null if the key is missing.
     */
    private String phone;
    private String goodsName;

    public String getPhone() {
        return phone;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
