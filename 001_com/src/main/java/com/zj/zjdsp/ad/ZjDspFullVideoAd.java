/*
 * Public wrapper for a full-screen video ad created through AdFactory.createFullVideoAd. It uses
 * the reward video callback type and reports to a ZjDspRewardVideoAdListener. A factory failure
 * sends INIT_ERROR to that listener, after which isValid returns false and the other methods do
 * nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.RewardVideoCallback;

public class ZjDspFullVideoAd {
    private final RewardVideoCallback fullVideoAdImpl;

    public ZjDspFullVideoAd(Activity activity, String slotId, ZjDspRewardVideoAdListener listener) {
        RewardVideoCallback impl = null;
        try {
            impl = AdFactory.createFullVideoAd(activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onRewardVideoAdError(AdErrorCode.INIT_ERROR);
        }
        fullVideoAdImpl = impl;
    }

    /**
     * 检验广告是否已就绪
     * @return 广告是否已经就绪加载
     */
    public boolean isValid() {
        // False both when creation failed and when the implementation reports that it is not
        // ready.
        return (fullVideoAdImpl != null) && fullVideoAdImpl.isReady();
    }

    /**
     * 加载全屏视频广告
     */
    public void loadAd() {
        if (fullVideoAdImpl != null) {
            fullVideoAdImpl.load();
        }
    }

    /**
     * 设置APPID
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (fullVideoAdImpl != null) {
            fullVideoAdImpl.setAppId(appId);
        }
    }

    /**
     * 设置是否有声
     * @param volumeOn 是否有声
     */
    public void setVolumeOn(boolean volumeOn) {
        if (fullVideoAdImpl != null) {
            fullVideoAdImpl.setVolumeOn(volumeOn);
        }
    }

    /**
     * 展示全屏视频广告
     */
    public void showAd() {
        if (fullVideoAdImpl != null) {
            // showAd takes no activity, so null is passed to the implementation's show.
            fullVideoAdImpl.show((Activity) null);
        }
    }
}
