/*
 * Adapts ZjRedAd to BaseAd by passing itself to the SDK as listener and relaying its callbacks as
 * events. Some names change on the way out: onZjAdClose is sent as "onZjAdClosed", and
 * onZjAdSuccess is sent as "onZjAdReward".
 */
package com.zj.zjsdkplug.internal.ad5;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;

public class RedAd extends BaseAd implements ZjRedAdListener {

    public ZjRedAd redAd;

    public RedAd(Activity activity, String adId, EventListener listener) {
        super(activity, adId, listener);
        redAd = new ZjRedAd(activity, this, adId);
    }

    public RedAd(Activity activity, String adId, String userId, EventListener listener) {
        super(activity, adId, listener);
        redAd = new ZjRedAd(activity, this, adId);
        // Set right after the SDK object is created, so the user ID is already in place before
        // loadAd can be called.
        redAd.setUserId(userId);
    }

    @Override
    public void loadAd() {
        if (redAd != null) {
            redAd.loadRedAd();
        }
    }

    @Override
    public void showAd() {
        redAd.showRedAd();
    }

    @Override
    public float onGetRewardInfo(int adCount, int currentAdCount, boolean isLevelUp) {
        return 0;
    }

    @Override
    public void onZjAdClose() {
        notifyEvent("onZjAdClosed", "");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        // Unlike the other adapters, the data here is the error code as a decimal string, not the
        // error message.
        notifyEvent("onZjAdError", String.valueOf(zjAdError.getErrorCode()));
    }

    @Override
    public void onZjAdLoad() {
        notifyEvent("onZjAdLoad", "");
    }

    @Override
    public void onZjAdShow() {
        notifyEvent("onZjAdShow", "");
    }

    @Override
    public void onZjAdSuccess(int reward, int adCount, boolean isLevelUp) {
        // The JSON is built by string concatenation. For reward 5, adCount 2 and isLevelUp true,
        // the data is {"reward":5,"step:":2,"isMultipleReward":true}.
        notifyEvent("onZjAdReward", "{\"reward\":"+reward+",\"step:\":"+adCount+",\"isMultipleReward\":"+isLevelUp+"}");
    }

    public void onZjVoiceComplete() {
        notifyEvent("onZjVoiceComplete", "");
    }
}
