package com.cysaro.android.bean;

import java.util.List;

/**
 * Gson model of secondsKill/activityResults: the drawn result of one draw.
 */
public class LotteryResultBean {
    private String drawLotteryId;
    private String dateNumber;
    private String goodsName;
    private String winCode;
    /**
     * An int, so a missing key reads as 0. IsWinBean carries its win status as a string instead.
     */
    private int winStatus;
    /**
     * Null, not an empty list, when absent.
     */
    private List<String> participateCodes;

    public String getDrawLotteryId() {
        return drawLotteryId;
    }

    public String getDateNumber() {
        return dateNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getWinCode() {
        return winCode;
    }

    public int getWinStatus() {
        return winStatus;
    }

    public List<String> getParticipateCodes() {
        return participateCodes;
    }
}
