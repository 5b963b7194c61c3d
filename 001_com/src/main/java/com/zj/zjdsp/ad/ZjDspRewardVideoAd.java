/*
 * Public wrapper for a reward video ad created through AdFactory. Before loadAd, the caller sets
 * the app id, sound and reward options; isValid can be checked before calling showAD. If the
 * factory throws, the listener gets INIT_ERROR from the constructor, isValid then returns false
 * and the other methods do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.RewardVideoCallback;

public class ZjDspRewardVideoAd {
    private final RewardVideoCallback rewardVideoAdImpl;

    public ZjDspRewardVideoAd(Activity activity, String slotId, ZjDspRewardVideoAdListener listener) {
        RewardVideoCallback impl = null;
        try {
            impl = AdFactory.createRewardVideoAd(activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onRewardVideoAdError(AdErrorCode.INIT_ERROR);
        }
        rewardVideoAdImpl = impl;
    }

    /**
     * 检验激励视频广告是否已就绪
     * @return 广告是否已经就绪加载
     */
    public boolean isValid() {
        // Returns false when creation failed, without calling the implementation.
        return (rewardVideoAdImpl != null) && rewardVideoAdImpl.isReady();
    }

    /**
     * 激励视频广告加载
     */
    public void loadAd() {
        if (rewardVideoAdImpl != null) {
            rewardVideoAdImpl.load();
        }
    }

    /**
     * 设置APPID
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (rewardVideoAdImpl != null) {
            rewardVideoAdImpl.setAppId(appId);
        }
    }

    /**
     * 设置是否有声
     * @param volumeOn 是否有声
     */
    public void setVolumeOn(boolean volumeOn) {
        if (rewardVideoAdImpl != null) {
            rewardVideoAdImpl.setVolumeOn(volumeOn);
        }
    }

    /**
     * 设置奖励参数
     * @param options 参数
     */
    public void setRewardOptions(ZjDspRewardVideoAd.RewardOptions options) {
        if (rewardVideoAdImpl != null) {
            rewardVideoAdImpl.setRewardOptions(options);
        }
    }

    /**
     * 展示激励视频广告
	 * @param activity 当前activity
     */
    public void showAD(Activity activity) {
        if (rewardVideoAdImpl != null) {
            rewardVideoAdImpl.show(activity);
        }
    }

    /**
     * A plain holder passed whole to setRewardOptions. userId, rewardName and extraData start as
     * null and rewardAmount starts at -1 until the caller assigns them.
     */
    public static class RewardOptions {
        public String userId = null;

        public int rewardAmount = -1;

        public String rewardName = null;

        public String extraData = null;
    }
}
