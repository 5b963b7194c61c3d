/*
 * Adapts the MBridge reward-video SDK to the plugin's reward base. A single MBRewardVideoHandler
 * is created lazily and configured in the constructor, load2 loads it on the UI thread, and
 * showVideo plays it once the loaded flag is set. As the handler's RewardVideoListener, this class
 * turns SDK callbacks into loader results during loading, and into listener events for show,
 * click, completion, reward and close during playback.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class RewardVideoAdapter extends RewardVideoAdBase implements RewardVideoListener {
    public RewardVideoAdapter(AdLoader loader, Activity activity, AdRule adParams, DownloadAdListener downloadListener, RewardVerifyConfig rewardConfig) {
        super(loader, activity, adParams, downloadListener, rewardConfig);
        // Configuration failures are only logged, so a handler that failed here can still be used
        // by load2 and showVideo.
        try {
            getOrCreateHandler().setRewardVideoListener(this);
            // rewardConfig.visible is passed as 2 when true and 1 when false.
            getOrCreateHandler().playVideoMute(rewardConfig.visible ? 2 : 1);
            getOrCreateHandler().setRewardPlus(true);
        } catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo","setRewardPlus error", e);
        }
    }

    /**
     * Created once per adapter and reused for every load and show.
     */
    private MBRewardVideoHandler handler;

    private MBRewardVideoHandler getOrCreateHandler() {
        if (handler == null) {
            // Built from adParams.adId and the unitID entry of the extra config.
            handler = SdkManager.getInstance().createRewardVideoHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
        }
        return handler;
    }

    /**
     * Returns false and reports 999001 when no video has finished loading; the check may itself
     * create the handler through SdkManager if it does not exist yet.
     */
    private boolean checkReady() {
        boolean result = true;
        if (!loaded || getOrCreateHandler() == null) {
            if (listener != null) {
                listener.onAdError(adParams, 999001, "成功加载广告后再进行广告展示！", true);
            }
            result = false;
        }
        return result;
    }

    @Override
    public void load2() {
        // Cleared first, so a show between this call and onVideoLoadSuccess is refused by
        // checkReady.
        loaded = false;
        // Only isFinishing is checked here; a null or finishing activity fails at once with 999000
        // and -3-1.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getOrCreateHandler().load();
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("RewardVideo","load error", e);
                        if (loader != null) {
                            loader.onAdError(adParams, 999000, "-3_" + ThrowableUtils.describe(e));
                        }
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-3-1");
            }
        }
    }

    @Override
    public void showVideo() {
        try {
            if (checkReady()) {
                // onShowStart fires before the SDK show call, so it is reported even if show then
                // throws.
                listener.onShowStart(adParams);
                // Passing userId and verifyJson needs both the signed flag and an sdkVersion of at
                // least 2; for example, signed with sdkVersion 1 uses plain show().
                if (config.signed && config.sdkVersion > 1) {
                    getOrCreateHandler().show(config.userId, config.verifyJson);
                } else {
                    getOrCreateHandler().show();
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo","show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-4_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    /**
     * Load success is reported only after the video itself has loaded, in onVideoLoadSuccess.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        if (loader != null) {
            // As with loading, loaded is set only when a loader is present.
            loaded = true;
            loader.onAdLoaded(adParams, RewardVideoAdapter.this);
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        if (loader != null) {
            // Load and show failures both use code 1002 and record the SDK message with AdLimiter.
            loader.onAdError(adParams, 1002, s);
            AdLimiter.recordEvent(adParams, 4, 1002, s);
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (listener != null) {
            // Closing the ad reports the reward (onReward) when the video was fully viewed, and
            // then the close (onAdClose).
            if (rewardInfo != null && rewardInfo.isCompleteView()) {
                listener.onReward(adParams);
            }
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        if (listener != null) {
            listener.onAdError(adParams, 1002, s, true);
            AdLimiter.recordEvent(adParams, 4, 1002, s);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onVideoComplete(adParams);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }
}
