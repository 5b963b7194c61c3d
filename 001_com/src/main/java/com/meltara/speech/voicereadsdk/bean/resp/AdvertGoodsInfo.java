package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The goods of a mall-video ad: when skip shows, the buy button's animation, the video's play
 * type, the buy link (its type, the apps it opens, the tip when none is installed) and the
 * landing page's type.
 */
public class AdvertGoodsInfo {
    /**
     * Kept as a string, so it needs parsing before use as a time.
     */
    private String videoJumpShowTime;
    private int buyBtnAnimatorType;
    private int playType;
    private int buyUrlType;
    private String buyUrl;
    /**
     * Null until set; check it before matching installed packages.
     */
    private List<String> packageNames;
    private String unInstallTips;
    /**
     * landingPlayVideo and pageType are int codes with no named values here.
     */
    private int landingPlayVideo;
    private int pageType;

    public String getVideoJumpShowTime() {
        return videoJumpShowTime;
    }

    public int getBuyBtnAnimatorType() {
        return buyBtnAnimatorType;
    }

    public int getPlayType() {
        return playType;
    }

    public int getBuyUrlType() {
        return buyUrlType;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }

    public int getLandingPlayVideo() {
        return landingPlayVideo;
    }

    public int getPageType() {
        return pageType;
    }
}
