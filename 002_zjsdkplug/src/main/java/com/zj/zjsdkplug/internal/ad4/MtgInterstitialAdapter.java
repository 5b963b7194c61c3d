/*
 * Adapts an MBridge interstitial video handler to FullScreenVideoAdBase. load2 clears the previous
 * handler and the loaded and shown flags. It then builds, configures and loads a new handler on
 * the UI thread. onVideoLoadSuccess sets loaded and notifies loader, and show() checks loaded,
 * shown and the handler's readiness before displaying. Load results go to loader, while display
 * events (show, click, close, completion and show failure) go to listener.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * Interstitial video adapter. Each load2() builds a fresh handler and resets state, and each load
 * allows one show.
 */
public class MtgInterstitialAdapter extends FullScreenVideoAdBase implements InterstitialVideoListener {

    private MBInterstitialVideoHandler videoHandler;

    public MtgInterstitialAdapter(AdLoader adLoader, Activity activity, AdRule adRule, InterstitialAdListener adListener, BaseConfig adConfig) {
        super(adLoader, activity, adRule, adListener, adConfig);
    }

    @Override
    public void load2() {
        // Clearing the handler and flags before the post means show() reports not loaded until the
        // new load succeeds.
        if (videoHandler != null) {
            videoHandler = null;
        }
        loaded = false;
        shown = false;
        // A finishing or destroyed activity gets no handler and is reported at once with "-15-1".
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The handler is created on the UI thread. Its unit id comes from
                        // extraConfig under the key unitID.
                        videoHandler = new MBInterstitialVideoHandler(activity, adParams.adId,
                                adParams.extraConfig.getStringOrEmpty("unitID"));
                        videoHandler.setInterstitialVideoListener(MtgInterstitialAdapter.this);
                        // 2 plays with sound, 1 plays muted
                        videoHandler.playVideoMute(config.visible ? 2 : 1);
                        // The result arrives through onVideoLoadSuccess or onVideoLoadFail. Any
                        // exception thrown while building the handler is reported to loader with a
                        // "-15_" prefix.
                        videoHandler.load();
                    } catch (Throwable th) {
                        Logger.errorWithThrowable("FullScreenVideoAd", "load error", th);
                        if (loader != null) {
                            loader.onAdError(adParams, 999000, "-15_" + ThrowableUtils.describe(th));
                        }
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-15-1");
            }
        }
    }

    @Override
    public void show() {
        try {
            if (videoHandler != null && loaded) {
                // A handler that is not ready gets the same 999002 report as one already shown.
                if (shown || !videoHandler.isReady()) {
                    if (listener != null) {
                        listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                } else {
                    // If the activity check fails, suffix stays empty and the 999003 error has no
                    // throwable text. This is the only show error passed with false.
                    String suffix = "";
                    try {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            videoHandler.show();
                            // shown is set only after handler.show() returns normally. The return
                            // skips the render error below.
                            shown = true;
                            return;
                        }
                    } catch (Throwable th) {
                        Logger.errorWithThrowable("FullScreenVideoAd", "show error", th);
                        suffix = "_" + ThrowableUtils.describe(th);
                    }
                    if (listener != null) {
                        listener.onAdError(adParams, 999003, "渲染失败" + suffix, false);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable th) {
            Logger.errorWithThrowable("FullScreenVideoAd", "show error", th);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-16_" + ThrowableUtils.describe(th), true);
            }
        }
    }

    /**
     * Left empty: loaded waits for onVideoLoadSuccess instead.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
        // As with the banner, the failure is reported and recorded under code 1001 only when
        // loader exists.
        if (loader != null) {
            loader.onAdError(adParams, 1001, msg);
            AdLimiter.recordEvent(adParams, 4, 1001, msg);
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
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String msg) {
        if (listener != null) {
            // A display failure is reported to listener and recorded with AdLimiter under code
            // 1002.
            listener.onAdError(adParams, 1002, msg, true);
            AdLimiter.recordEvent(adParams, 4, 1002, msg);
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
        // Video completion is forwarded to listener as onAdSkip.
        if (listener != null) {
            listener.onAdSkip(adParams);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
    }

}
