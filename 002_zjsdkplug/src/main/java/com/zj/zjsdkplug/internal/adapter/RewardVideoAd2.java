/*
 * Wraps the qq.e SDK rewarded video ad behind RewardVideoAdBase. getRewardVideo creates the SDK
 * object lazily, and load, show, validity, eCPM and bidding calls all share it, with this object
 * as its listener. load2 clears loaded, and the ad counts as loaded only once onVideoCached fires.
 * show4 then checks availability before showing. SDK callbacks go to the loader during loading and
 * to listener afterwards.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class RewardVideoAd2 extends RewardVideoAdBase implements AdStateCallback, RewardVideoADListener {
    /**
     * Null until getRewardVideo first succeeds. It stays null if construction throws, and later
     * calls try construction again.
     */
    private RewardVideoAD rewardVideo = null;

    public RewardVideoAd2(AdLoader loader, Activity activity, AdRule adParams, DownloadAdListener listener, RewardVerifyConfig config) {
        super(loader, activity, adParams, listener, config);
    }

    @Override
    public void load2() {
        loaded = false;
        try {
            // getRewardVideo may return null; the resulting exception is caught and reported as
            // 999000 with a -69_ prefix.
            getRewardVideo().loadAD();
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "loadAD error", t);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-69_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void showVideo() {
        show4(activity);
    }

    @Override
    public int getVideoType() {
        // Returns the SDK eCPM, or 0 when it cannot be read.
        int ecpm = 0;
        try {
            ecpm = getRewardVideo().getECPM();
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "getECPM error", t);
        }
        return ecpm;
    }

    @Override
    public void show4(Activity activity) {
        // onShowStart is sent only after the ad passes the loaded, not-yet-shown and unexpired
        // checks.
        if (isAdAvailable(true)) {
            if (listener != null) {
                listener.onShowStart(adParams);
            }
            try {
                // The confirm listener is attached to the existing instance just before showing.
                if (adParams.extraConfig.isConfirmDialog()) {
                    if (rewardVideo != null) {
                        rewardVideo.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    }
                }
                getRewardVideo().showAD(activity);
            } catch (Throwable t) {
                Logger.errorWithThrowable("RewardVideo", "showAD error", t);
                if (listener != null) {
                    listener.onAdError(adParams, 999000, "-70_" + ThrowableUtils.describe(t), true);
                }
            }
        }
    }

    private RewardVideoAD getRewardVideo() {
        if (rewardVideo == null) {
            try {
                rewardVideo = new RewardVideoAD(activity, adParams.adId, this, config.visible);
                // Server-side verification with user id and custom data is set only when
                // config.signed is true and config.sdkVersion is above 1.
                if (config.signed && config.sdkVersion > 1) {
                    rewardVideo.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                            .setUserId(config.userId)
                            .setCustomData(config.verifyJson)
                            .build());
                }
            } catch (Throwable t) {
                Logger.errorWithThrowable("RewardVideo", "new RewardVideoAD error", t);
            }
        }
        return rewardVideo;
    }

    /**
     * Checks in order: loaded with an instance, not already shown, then not expired. Each failed
     * check reports its own code (999001, 999002, 999003) only when showErrorCallback is true.
     */
    private boolean isAdAvailable(boolean showErrorCallback) {
        try {
            if (!loaded || getRewardVideo() == null) {
                if (showErrorCallback && listener != null) {
                    listener.onAdError(adParams, 999001, "成功加载广告后再进行广告展示！", true);
                }
                return false;
            }
            if (getRewardVideo().hasShown()) {
                if (showErrorCallback && listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示！", true);
                }
                return false;
            }
        } catch (Throwable t) {
            // An exception in the first two checks is reported as 999000 regardless of
            // showErrorCallback.
            Logger.errorWithThrowable("RewardVideo", "isValid error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-70-1_" + ThrowableUtils.describe(t), true);
            }
            return false;
        }

        try {
            if (!getRewardVideo().isValid()) {
                if (showErrorCallback && listener != null) {
                    listener.onAdError(adParams, 999003, "激励视频广告已过期，请再次请求广告后进行广告展示！", true);
                }
                return false;
            }
        } catch (Throwable ignored) {
            // older SDKs without isValid(): check the expiry timestamp reflectively
            try {
                Class<?> clazz = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
                Method method = clazz.getMethod("getExpireTimestamp");
                Long expireTimestamp = (Long) method.invoke(getRewardVideo());
                // The ad counts as valid only while elapsedRealtime is more than 1000 ms before
                // the expiry. For example, an expiry of 50 000 accepts times below 49 000.
                if (expireTimestamp != null && SystemClock.elapsedRealtime() < expireTimestamp - 1000) {
                    return true;
                }
                if (showErrorCallback && listener != null) {
                    listener.onAdError(adParams, 999003, "激励视频广告已过期，请再次请求广告后进行广告展示！", true);
                }
                return false;
            } catch (Throwable ignored1) {}
        }
        // If neither isValid nor the reflective timestamp can be read, the ad is treated as
        // available.
        return true;
    }

    @Override
    public boolean isValid2() {
        // Runs the same checks as show4 without error callbacks, so it probes silently.
        return isAdAvailable(false);
    }

    @Override
    public void onResult(boolean result, int price, int extra, int reason) {
        try {
            if (result) {
                // A win sends the price. A loss sends the price, the reason mapped through
                // mapAdType, and a fixed string.
                rewardVideo.sendWinNotification(price);
            } else {
                rewardVideo.sendLossNotification(price, mapAdType(reason), "2");
            }
        } catch (Throwable t) {
            Logger.warnWithStack("RewardVideo", "sendNotification error", t);
        }
    }

    @Override
    public int getErrorCode() {
        // Unlike getVideoType, this returns -1 when the eCPM cannot be read.
        int ecpm = -1;
        try {
            ecpm = getRewardVideo().getECPM();
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "hECPM error", t);
        }
        return ecpm;
    }

    @Override
    public String getErrorMessage() {
        // Returns the ad id, or an empty string when adParams is null.
        return adParams != null ? adParams.adId : "";
    }

    public void onADClick() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    public void onADClose() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    /**
     * The load and expose callbacks are ignored; loading is signalled only by onVideoCached.
     */
    public void onADExpose() {}

    public void onADLoad() {}

    public void onADShow() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    public void onError(AdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    public void onReward(Map<String, Object> map) {
        if (listener != null) {
            listener.onReward(adParams);
        }
    }

    public void onVideoCached() {
        if (loader != null) {
            // loaded is set only when a loader is present, so without one the ad never becomes
            // showable.
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adParams);
        }
    }
}
