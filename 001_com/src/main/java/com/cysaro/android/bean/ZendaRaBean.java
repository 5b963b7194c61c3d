package com.cysaro.android.bean;

/**
 * Gson model of a draw the user joined (secondsKill/getSecondsKillList) or grabbed
 * (secondsStageKill/participateInActivity): win status 2 lost, 3 won, 4 won but given up.
 */
public class ZendaRaBean {
    private String id;
    private String requestId;
    private String drawLotteryId;
    private String dateNumber;
    private String goodsName;
    private String goodsUrl;
    /**
     * A long, so a missing key reads as 0.
     */
    private long participateTime;
    private String participateCode;
    /**
     * 2 lost, 3 won, 4 won but given up. A missing key reads as 0, which is none of these.
     */
    private int winStatus;
    /**
     * payStatus and addressStatus are strings, unlike the int winStatus.
     */
    private String payStatus;
    private String addressStatus;
    private String address;

    public String getId() {
        return id;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getDrawLotteryId() {
        return drawLotteryId;
    }

    public String getDateNumber() {
        return dateNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public long getParticipateTime() {
        return participateTime;
    }

    public String getParticipateCode() {
        return participateCode;
    }

    public int getWinStatus() {
        return winStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getAddressStatus() {
        return addressStatus;
    }

    public String getAddress() {
        return address;
    }
}
