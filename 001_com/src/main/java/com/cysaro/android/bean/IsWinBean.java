package com.cysaro.android.bean;

/**
 * Gson model of secondsKill/getIsWin: the user's latest one-yuan draw and whether it won ("Y").
 */
public class IsWinBean {
    private String dateNumber;
    /**
     * A string flag here, unlike the int winStatus of LotteryResultBean and ZendaRaBean.
     */
    private String winStatus;

    public String getDateNumber() {
        return dateNumber;
    }

    public String getWinStatus() {
        return winStatus;
    }
}
