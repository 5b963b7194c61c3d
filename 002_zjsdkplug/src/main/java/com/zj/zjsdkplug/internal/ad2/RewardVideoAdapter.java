/*
 * Adapts Baidu's RewardVideoAd to the plugin's rewarded-video slot. The constructor builds the ad
 * once, with an optional per-slot app id and reward-verification data, and load2 reuses that
 * instance. The SDK's download callbacks set loaded and report to the AdLoader. showVideo gates on
 * checkAdLoaded before calling show, and display, completion and reward callbacks are forwarded to
 * the DownloadAdListener. onResult passes bidding outcomes back to the SDK.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class RewardVideoAdapter extends RewardVideoAdBase implements AdStateCallback,
        RewardVideoAd.RewardVideoAdListener {
    /**
     * Created once in the constructor and stays null if that threw, in which case load2 reports
     * "ad == null".
     */
    private RewardVideoAd ad;

    public RewardVideoAdapter(AdLoader loader, Activity activity, AdRule p, DownloadAdListener listener, RewardVerifyConfig config) {
        super(loader, activity, p, listener, config);
        try {
            ad = new RewardVideoAd(activity, p.adId, this, false);
            // The per-slot app id is applied only when "init_switch" is 1 and the id isn't blank.
            if (p.extraConfig.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, p);
                if (StringUtils.isNotBlank(appSid)) {
                    ad.setAppSid(appSid);
                }
            }
            // Only signed configs with sdkVersion above 1 (for example 2) hand the user id and
            // verify JSON to the SDK; otherwise neither is set.
            if (config.signed && config.sdkVersion > 1) {
                ad.setUserId(config.userId);
                ad.setExtraInfo(config.verifyJson);
            }
        } catch (Throwable e) {
            // Construction failures are only logged; they surface later when load2 finds no ad.
            Logger.errorWithThrowable("RewardVideo", "new RewardVideoAd error", e);
        }
    }

    @Override
    public void onResult(boolean success, int sdkId, int price, int mappedCode) {
        try {
            if (success) {
                ad.biddingSuccess(String.valueOf(price));
            } else {
                ad.biddingFail(String.valueOf(mapAdCode(mappedCode)));
            }
        } catch (Throwable t) {
            Logger.warnWithStack("RewardVideo", "biddingReportError...", t);
        }
    }

    @Override
    public boolean isValid2() {
        try {
            // Requires a cached video (loaded) as well as the SDK's own readiness.
            return ad != null && loaded && ad.isReady();
        } catch (Throwable e) {
            Logger.warnWithStack("RewardVideo", "isReady error", e);
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        // -1 stays the result when ad is null, because the resulting exception is caught, or when
        // the level isn't numeric.
        int lv = -1;
        try {
            lv = Integer.parseInt(ad.getECPMLevel());
        } catch (Throwable e) {
            // The log line reads the level again only when ad is non-null, so nothing is thrown
            // out of the method.
            Logger.errorWithThrowable("RewardVideo", "cast ECPMLevel error, lv = " + (ad != null ? ad.getECPMLevel() : null), e);
        }
        return lv;
    }

    @Override
    public String getErrorMessage() {
        return adParams != null ? adParams.adId : "";
    }

    @Override
    public void load2() {
        // Cleared before loading so isValid2 and showVideo reject the ad until
        // onVideoDownloadSuccess fires again.
        loaded = false;
        String errorMsg;
        try {
            if (ad != null) {
                // With a confirm dialog configured, download confirm policy 2 is set before each
                // load.
                if (adParams.extraConfig.isConfirmDialog()) {
                    ad.setDownloadAppConfirmPolicy(2);
                }
                ad.load();
                // The early return skips the error report. Only the null-ad and exception paths
                // fall through to report 999000 with a "-35_" prefix.
                return;
            } else {
                errorMsg = "ad == null";
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo", "load error", e);
            errorMsg = ThrowableUtils.describe(e);
        }
        if (loader != null)
            loader.onAdError(adParams, 999000,
                    "-35_" + errorMsg);
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdClose(float v) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    public void onAdFailed(String errorMessage) {
        if (loader != null) {
            loader.onAdError(adParams, 10000, errorMessage);
            AdLimiter.recordEvent(adParams, 4, 10000, errorMessage);
        }
    }

    public void onAdLoaded() {

    }

    @Override
    public void showVideo() {
        String errorMsg;
        try {
            if (checkAdLoaded()) {
                if (listener != null) {
                    listener.onShowStart(adParams);
                }
                ad.show();
                return;
            } else {
                errorMsg = "ad == null";
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo", "show error", e);
            errorMsg = ThrowableUtils.describe(e);
        }
        if (listener != null)
            listener.onAdError(adParams, 999000, "-36_" + errorMsg, true);
    }


    /**
     * Reports error 999001 to the listener itself and returns false when the video isn't loaded or
     * the ad is null.
     */
    private boolean checkAdLoaded() {
        if (!loaded || ad == null) {
            listener.onAdError(adParams, 999001, "成功加载广告后再进行广告展示！", true);
            return false;
        }
        return true;
    }

    @Override
    public void onAdSkip(float v) {
    }

    @Override
    public void onVideoDownloadFailed() {
        if (loader != null) {
            loader.onAdError(adParams, 10000, "视频缓存失败，请重新加载");
            AdLimiter.recordEvent(adParams, 4, 10000, "视频缓存失败，请重新加载");
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // This is the only place loaded becomes true, and it happens only when a loader is
        // present.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void playCompletion() {
        if (listener != null) {
            listener.onVideoComplete(adParams);
        }
    }

    @Override
    public void onRewardVerify(boolean b) {
        if (listener != null) {
            listener.onReward(adParams);
        }
    }
}
