/*
 * Wraps a reward video ad from the plugin's AdApi. Volume is fixed at construction and defaults to
 * on in the three-argument constructor. User ID, reward name, amount and extra are stored by
 * setters and pushed to the ad in one setParams call right before each load. A missing API reports
 * error 999992 to the listener and leaves rewardVideo null. Loads and shows then do nothing, and
 * hasShown returns false.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Reward Video <p>【ZH】 激励视频
 * 使用说明：
 * 1.创建{@link ZjRewardVideoAd}实例，传入activity，adListener
 * 2.设置是否开启声音{@link #ZjRewardVideoAd(Activity, String, ZjRewardVideoAdListener, boolean)}
 * 3.设置用户ID{@link #setUserId(String)}
 * 4.设置奖励名称{@link #setRewardName(String)}
 * 5.设置奖励数量{@link #setRewardAmount(int)}
 * 6.设置广告透传字段{@link #setExtra(String)}
 * 7.加载广告{@link #loadAd()}
 * 8.展示广告{@link #showAD()} 或者 {@link #showAD(Activity)}
 */
public class ZjRewardVideoAd {

    public IRewardVideo rewardVideo;
    /**
     * Defaults apply when a setter is not called: "defaultUserId", an empty reward name and extra,
     * and an amount of 0.
     */
    public String userId = "defaultUserId";
    public String rewardName = "";
    public int rewardAmount;
    public String extra = "";

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener, boolean volumeOn) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            rewardVideo = api.rewardVideo(activity, posId, volumeOn, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }


    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this(activity, posId, listener, true);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (null != rewardVideo) {
            // Params go first so this load uses them; values set after loadAd reach the ad only on
            // the next loadAd.
            rewardVideo.setParams(userId, rewardName, rewardAmount, extra);
            rewardVideo.loadAd();
        }
    }

    /**
     * 展示广告
     */
    public void showAD() {
        if (null != rewardVideo) {
            rewardVideo.showAd();
        }
    }

    /**
     * @param activity 展示广告的activity
     */
    public void showAD(Activity activity) {
        if (null != rewardVideo) {
            rewardVideo.showAd(activity);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param rewardName 用于设置奖励名称
     */
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /**
     * @param rewardAmount 用于设置奖励数量
     */
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /**
     * 用于透传用户自定义参数
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getECPM() {
        return rewardVideo.getECPM();
    }

    /**
     * 用于判断广告是否已经展示
     */
    public boolean hasShown() {
        // Reports false both when no ad was created and when the ad has not been shown yet.
        return null != rewardVideo && rewardVideo.hasShown();
    }
}
