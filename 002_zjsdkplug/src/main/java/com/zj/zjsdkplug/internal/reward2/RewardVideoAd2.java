/*
 * Adapts one reward-video slot of the Ym SDK to the plugin's RewardVideoAdBase: load2() requests
 * an ad, show4() displays it, and the SDK's callbacks are passed on. Load-phase results go to the
 * AdLoader as onAdLoaded or onAdError, while show-phase events go to the DownloadAdListener. A
 * load must succeed before show4() can show anything.
 */
package com.zj.zjsdkplug.internal.reward2;

import android.app.Activity;

import com.iBookStar.YmLoadManager;
import com.iBookStar.YmRewardAd;
import com.iBookStar.YmScene;
import com.iBookStar.views.YmConfig;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * Maps the reward SDK's events onto DownloadAdListener methods whose names don't match the events:
 * show goes to onAdShow, click to onAdClick, close to onAdClose, complete to
 * onVideoComplete, and reward to onReward.
 */
public class RewardVideoAd2 extends RewardVideoAdBase implements YmLoadManager.RewardAdListener, YmRewardAd.RewardAdInteractionListener {

    /**
     * Set only by onRewardAdLoad and null until the first successful load, in which case show4()
     * reports an error instead of showing.
     */
    private YmRewardAd rewardAd = null;


    public RewardVideoAd2(AdLoader loader, Activity activity, AdRule adParams, DownloadAdListener downloadListener, RewardVerifyConfig verifyConfig) {
        super(loader, activity, adParams, downloadListener, verifyConfig);
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public void showVideo() {
        // Shows in the activity held by the base class rather than in one supplied by the caller.
        show4(activity);
    }

    @Override
    public void show4(Activity activity) {

        try {

            // Reports onShowStart before showing as the show-started signal; the ad is shown
            // only if it was loaded and the SDK still reports it enabled.
            if (rewardAd != null && rewardAd.isAdEnable()) {

                if (listener != null) {

                    listener.onShowStart(adParams);
                }

                // The interaction listener is registered just before showing, so show-phase events
                // reach this object.
                rewardAd.setRewardAdInteractionListener(this);
                rewardAd.showRewardAd(activity);
            } else {

                if (listener != null) {

                    listener.onAdError(adParams, 999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", true);
                }
            }
        } catch (Throwable e) {

            Logger.errorWithThrowable("RewardVideo", "showRewardAd error", e);
            if (listener != null) {

                // Failures thrown while showing go to the listener with the throwable's
                // description, not to the loader.
                listener.onAdError(adParams, 999000, "-139_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2() {

        // loaded is cleared before each request and set again only in onRewardAdLoad.
        loaded = false;
        try {

            // The slot id from adParams and the user id from config identify this request to the
            // SDK.
            YmScene scene = new YmScene.Builder().setPosId(adParams.adId)
                    .setThirdUserId(config.userId).build();

            YmLoadManager loadManager = YmConfig.getLoadManager();

            // Passing this routes the result to onRewardAdLoad or onError below.
            loadManager.loadRewardAd(scene, this);
        } catch (Throwable e) {

            Logger.errorWithThrowable("RewardVideo", "loadRewardAd error", e);
            if (loader != null) {

                loader.onAdError(adParams, 999000, "-138_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void onAdSkipped() {

    }

    @Override
    public void onAdClick() {

        if (listener != null) {

            listener.onAdClick(adParams);
        }
    }

    /**
     * The error is recorded with AdLimiter only when a listener exists, because both calls sit
     * inside the same null check.
     */
    @Override
    public void onAdError() {

        if (listener != null) {

            listener.onAdError(adParams, 1003, "onAdError", true);
            AdLimiter.recordEvent(adParams, 4, 1003, "onAdError");
        }
    }

    @Override
    public void onAdComplete() {

        if (listener != null) {

            listener.onVideoComplete(adParams);
        }
    }

    @Override
    public void onAdClose() {

        if (listener != null) {

            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onAdShow() {

        if (listener != null) {

            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onRewardAdLoad(YmRewardAd ad) {

        // A null ad or a missing loader leaves loaded false and rewardAd unchanged, and nothing is
        // reported.
        if (loader != null && ad != null) {

            loaded = true;
            rewardAd = ad;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onError(int code, String message) {

        if (loader != null) {

            loader.onAdError(adParams, code, message);
            // Load failures are recorded with the SDK's own code and message, and again only when
            // a loader is present.
            AdLimiter.recordEvent(adParams, 4, code, message);
        }
    }

    @Override
    public void onRewardVerify() {

        if (listener != null) {

            listener.onReward(adParams);
        }
    }
}
