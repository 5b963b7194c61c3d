/*
 * Builds one concrete ad from the adType string and forwards loadAd and showAd to it, so callers
 * hold a single object whatever the ad format is. The second constructor also passes user and
 * reward details. A reward video gets the user, reward name and amount. A red ad gets the user ID.
 * Matching is exact and case-sensitive: "rewardVideo" builds a RewardVideoAd2, but "RewardVideo"
 * builds nothing.
 */
package com.zj.zjsdkplug.internal.ad5;

import android.app.Activity;

/**
 * 根据广告类型创建对应的广告实现，并将加载与展示转交给它
 */

public class AdWrapper extends BaseAd {

    /**
     * Stays null when adType matches none of the three cases, and then loadAd and showAd do
     * nothing.
     */
    public BaseAd delegate ;

    public AdWrapper(Activity activity, String adId, String adType, EventListener listener) {
        super(activity, adId, adType, listener);
        // adType is also kept in the inherited extra field; a null adType makes this string switch
        // throw a NullPointerException.
        switch (adType) {
            case "rewardVideo":
                delegate = new RewardVideoAd2(activity, adId, listener);
                break;
            case "InterstitialAd":
                delegate = new InterstitialAd(activity, adId, listener);
                break;
            case "VoliceRedAD":
                delegate = new RedAd(activity, adId, listener);
                break;
        }
    }

    public AdWrapper(Activity activity, String adId, String userId, String rewardName, int rewardAmount, String adType, EventListener listener) {
        super(activity, adId, adType, listener);
        switch (adType) {
            case "rewardVideo":
                delegate = new RewardVideoAd2(activity, adId, userId, rewardName, rewardAmount, listener);
                break;
            case "InterstitialAd":
                delegate = new InterstitialAd(activity, adId, listener);
                break;
            case "VoliceRedAD":
                delegate = new RedAd(activity, adId, userId, listener);
                break;
        }
    }

    @Override
    public void loadAd() {
        if (delegate != null) {
            delegate.loadAd();
        }
    }

    @Override
    public void showAd() {
        if (delegate != null) {
            delegate.showAd();
        }
    }
}
