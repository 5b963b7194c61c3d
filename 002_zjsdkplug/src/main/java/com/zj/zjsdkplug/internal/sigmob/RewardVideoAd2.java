/*
 * Wraps a Sigmob rewarded video ad in the RewardVideoAdBase contract. load2 builds a request from
 * the ad id, config.userId and, for signed configs, an options map. It registers this object as
 * the SDK listener and starts loading. The load-success callback sets the inherited loaded flag
 * and notifies the loader. showVideo and show4 then pass through checkReady before asking the SDK
 * to show. Playback, click, close, error and reward callbacks go to the listener, and SDK errors
 * are also recorded through AdLimiter.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob激励广告
 */
public class RewardVideoAd2 extends RewardVideoAdBase implements WindRewardVideoAdListener {
    /**
     * Each load2 call creates this anew. It is null before the first load.
     */
    private WindRewardVideoAd rewardVideoAd;

    public RewardVideoAd2(AdLoader loader, Activity activity, AdRule adParams, DownloadAdListener listener, RewardVerifyConfig verifyConfig) {
        super(loader, activity, adParams, listener, verifyConfig);
    }

    /**
     * Returns true only when an ad exists, loaded is set and the SDK reports it ready. In every
     * other case it returns false, and the listener is told with 999001 when one is attached.
     */
    private boolean checkReady() {
        boolean fine;

        boolean ready = false;
        // If isReady throws, ready stays false, so the check below treats the ad as not ready.
        try {
            ready = rewardVideoAd.isReady();
        } catch (Throwable ignored) {
        }

        try {
            if (rewardVideoAd == null || !loaded || !ready) {
                fine = false;
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "成功加载广告后再进行广告展示！", true);
                }
            } else {
                fine = true;
            }
        } catch (Throwable t) {
            // An exception thrown here, including one from the listener's own onAdError, is logged
            // and counts as not ready.
            fine = false;
            Logger.errorWithThrowable("RewardVideo", "isReady error", t);
        }
        return fine;
    }

    /**
     * Returns quietly after checkReady has already reported the error. The listener is notified
     * through onShowStart before show is called. A show exception gives 999000 with a "-100_"
     * prefix.
     */
    @Override
    public void show4(Activity activity) {
        if (!checkReady()) {
            return;
        }
        if (listener != null) {
            listener.onShowStart(adParams);
        }
        try {
            rewardVideoAd.show(null);
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "show error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-100_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        // Only loaded is reset because this class keeps no shown flag. Whether an ad can be shown
        // again depends on the SDK's isReady.
        loaded = false;
        try {
            Map<String, Object> map = null;
            // Worked example: with signed true and sdkVersion 2, the request carries a map
            // {"extra": verifyJson}. With sdkVersion 1, or with an unsigned config, the map stays
            // null.
            if (config.signed && config.sdkVersion > 1) {
                map = new HashMap<>();
                map.put("extra", config.verifyJson);
            }
            WindRewardAdRequest request = new WindRewardAdRequest(adParams.adId, config.userId, map);
            // The request is built the same way as the interstitial one, with
            // setEnableKeepOn(true), and is then handed to a new SDK ad.
            request.setEnableKeepOn(true);
            rewardVideoAd = new WindRewardVideoAd(request);
            rewardVideoAd.setWindRewardVideoAdListener(this);
            rewardVideoAd.loadAd();
        } catch (Throwable t) {
            Logger.errorWithThrowable("RewardVideo", "loadAd error", t);
            if (loader != null) {
                // The "-99_" prefix marks an exception raised during load. The "-100_" prefix in
                // show4 marks one raised during show.
                loader.onAdError(adParams, 999000, "-99_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void showVideo() {
        // The activity stored by the base class is passed on to show4.
        show4(activity);
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {
    }

    @Override
    public void onRewardAdPreLoadFail(String s) {
    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        // loaded is set before the loader callback, so a show call made from inside onAdLoaded
        // passes checkReady.
        loaded = true;
        if (loader != null) {
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        if (listener != null) {
            // The end of playback reaches the listener as onVideoComplete. Rewards arrive
            // separately through onRewardAdRewarded.
            listener.onVideoComplete(adParams);
        }
    }

    @Override
    public void onRewardAdClicked(String s) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onRewardAdClosed(String s) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        if (loader != null) {
            loader.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage());
            // The AdLimiter record is inside the loader check here, so a load error with no loader
            // attached is not recorded.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        if (listener != null) {
            listener.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage(), true);
        }
        // This record sits outside the listener check, so a play error is recorded even when no
        // listener is attached.
        AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
    }

    /**
     * The listener hears onReward only when the reward info says a reward is due. An exception
     * while checking is logged and no event is sent.
     */
    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        if (listener != null) {
            try {
                if (windRewardInfo.isReward()) {
                    listener.onReward(adParams);
                }
            } catch (Throwable t) {
                Logger.errorWithThrowable("RewardVideo", "isReward error", t);
            }
        }
    }
}
