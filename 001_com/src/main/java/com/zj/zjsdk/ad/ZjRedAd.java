/*
 * Wraps a red-envelope ad from the plugin's AdApi. The user ID and reward name are stored and sent
 * with loadRedAd, while the nickname goes straight to the ad. A missing API reports error 999992
 * to the listener, and every call then does nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Red envelopes <p>【ZH】 红包 <p>
 * <pre>
 * 使用说明：
 * 1.创建{@link ZjRedAd}实例，传入activity，adListener，posId
 * 2.设置用户ID{@link #setUserId(String)}
 * 3.设置用户昵称{@link #setNickName(String)}
 * 4.设置奖励名称{@link #setRewardName(String)}
 * 5.加载广告{@link #loadRedAd()}
 * 6.展示广告{@link #showRedAd()}
 * </pre>
 */
public class ZjRedAd {
    public IRed red;
    public String userId;
    public String rewardName;

    public ZjRedAd(Activity activity, ZjRedAdListener listener, String posId) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            red = api.red(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void loadRedAd() {
        if (null != red) {
            red.loadAd(userId, rewardName);
        }
    }

    public void showRedAd() {
        if (null != red) {
            red.showAd();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Forwarded immediately rather than held for loadRedAd, so it is dropped while red is null.
     */
    public void setNickName(String name) {
        if (null != red) red.setNickName(name);
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
