/*
 * Loads and shows one rewarded video ad from the ad SDK. load2 builds an ad slot carrying the
 * configured user id and, when config.signed is set and config.sdkVersion is above 1, the
 * verification JSON as media extra, then requests the ad. onRewardVideoCached stores the ad,
 * registers this object for playback events and reports to the AdLoader. show4 plays the stored ad
 * once, after which rewardAd is cleared and rewardAdUsed blocks reuse until the next load.
 * Playback events, including reward and video errors, are forwarded to the DownloadAdListener.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class RewardVideoAdLoader extends RewardVideoAdBase implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private TTRewardVideoAd rewardAd;
    /**
     * Set after a show and reset on each load and on each cache, so show4 accepts each cached ad
     * once.
     */
    private boolean rewardAdUsed;

    public RewardVideoAdLoader(AdLoader loader, Activity activity, AdRule adRule, DownloadAdListener listener, RewardVerifyConfig config) {
        super(loader, activity, adRule, listener, config);
    }

    @Override
    public void show4(Activity activity) {
        try {
            // Not loaded, no stored ad, or already used all end in error 999001. onShowStart is
            // sent before playing, so a throw from showRewardVideoAd follows a start that was
            // already reported.
            if (this.loaded && this.rewardAd != null && !this.rewardAdUsed) {
                if (this.listener != null) {
                    this.listener.onShowStart(this.adParams);
                }
                // Falls back to the activity given at construction when null is passed; showVideo
                // passes that same activity.
                this.rewardAd.showRewardVideoAd(activity == null ? this.activity : activity);
                this.rewardAd = null;
                this.rewardAdUsed = true;
            } else {
                if (this.listener != null) {
                    this.listener.onAdError(this.adParams, 999001, "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a", true);
                }
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "showRewardVideoAd error", t);
            if (this.listener != null) {
                this.listener.onAdError(this.adParams, 999000, "-116_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (ttan == null) {
                if (this.loader != null) {
                    this.loader.onAdError(this.adParams, 999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
            } else {
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.adParams.adId).setSupportDeepLink(true).setExpressViewAcceptedSize(500.0F, 500.0F).setUserID(this.config.userId).setOrientation(1);
                // For example, signed true with sdkVersion 2 attaches verifyJson, while sdkVersion
                // 1 or an unsigned config sends no media extra.
                if (this.config.signed && this.config.sdkVersion > 1) {
                    builder.setMediaExtra(this.config.verifyJson);
                }

                // The flags are reset only after the slot is built, so a null factory or a throw
                // while building leaves the previous load state untouched.
                this.loaded = false;
                this.rewardAdUsed = false;
                ttan.loadRewardVideoAd(builder.build(), this);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "loadRewardVideoAd error", t);
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999000, "-115_" + ThrowableUtils.describe(t));
            }
        }

    }

    @Override
    public void showVideo() {
        this.show4(this.activity);
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {

    }


    /**
     * Nothing is taken on load; the ad is stored only once it is cached, through the overload
     * below.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        if (this.loader != null) {
            // A null cached ad is reported as error 99879 and recorded; with no loader, nothing is
            // stored and loaded stays false.
            if (ad == null) {
                this.loader.onAdError(this.adParams, 99879, "\u5e7f\u544a\u4e3a\u7a7a");
                AdLimiter.recordEvent(this.adParams, 4, 99879, "\u5e7f\u544a\u4e3a\u7a7a");
            } else {
                this.rewardAd = ad;
                this.rewardAdUsed = false;
                this.loaded = true;
                // The interaction listener is set at cache time, so events are routed here even if
                // show4 is never called.
                ad.setRewardAdInteractionListener(this);
                this.loader.onAdLoaded(this.adParams, this);
            }
        }
    }

    @Override
    public void onAdShow() {
        if (this.listener != null) {
            this.listener.onAdShow(this.adParams);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (this.listener != null) {
            this.listener.onAdClick(this.adParams);
        }
    }

    @Override
    public void onAdClose() {
        if (this.listener != null) {
            this.listener.onAdClose(this.adParams);
        }

    }

    @Override
    public void onVideoComplete() {
        if (this.listener != null) {
            this.listener.onVideoComplete(this.adParams);
        }
    }

    @Override
    public void onVideoError() {
        // Playback errors go to the listener with code 999994 and are recorded only when a
        // listener is set.
        if (this.listener != null) {
            this.listener.onAdError(this.adParams, 999994, "onVideoError", true);
            AdLimiter.recordEvent(this.adParams, 4, 999994, "onVideoError");
        }

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // The listener receives only adParams; the verification flag, amount, name and error
        // values from the SDK are not passed on.
        if (this.listener != null) {
            this.listener.onReward(this.adParams);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Load-time SDK errors go to the AdLoader with the SDK's code and message and are
        // recorded; both steps are skipped without a loader.
        if (this.loader != null) {
            this.loader.onAdError(this.adParams, code, message);
            AdLimiter.recordEvent(this.adParams, 4, code, message);
        }
    }

}
