/*
 * Adapts the MBridge new-interstitial SDK to the plugin's splash-style ad base. load2 builds and
 * loads an MBNewInterstitialHandler on the UI thread, the SDK then calls back into this object as
 * its NewInterstitialListener, and show plays the cached ad. Load outcomes go to the loader
 * through onAdLoaded or onAdError, while display events go to the content listener. The inherited
 * loaded flag is the shared state: load2 clears it, onResourceLoadSuccess sets it, and show
 * refuses to play until it is set.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class InterstitialAdapter extends SplashAdBase implements NewInterstitialListener {

    /**
     * Created anew on every load2 call and null until the first UI-thread run; show treats null
     * the same as not loaded.
     */
    private MBNewInterstitialHandler interstitialHandler;

    public InterstitialAdapter(AdLoader loader, Activity activity, AdRule params, ContentAdListener contentListener, ViewGroup container, ClampedCount splashConfig) {
        super(loader, activity, params, contentListener, container, splashConfig);
    }

    @Override
    public void show(ViewGroup container) {
        try {
            String str = null;
            // Either a missing handler or a load that has not reached onResourceLoadSuccess gives
            // error 999001 instead of a show attempt.
            if (interstitialHandler == null || !loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);

                }
            } else if (interstitialHandler.isReady()) {
                try {
                    // Shows only on a live activity. If the activity is finishing or destroyed, or
                    // if show throws, control falls past the return to the 999003 report below,
                    // whose last argument is false unlike the other branches.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        interstitialHandler.show();
                        return;
                    }
                } catch (Throwable e) {
                    Logger.errorWithThrowable("SplashAd", "show error", e);
                    // Suffix for the 999003 message, so the exception summary travels with the
                    // error.
                    str = "_" + ThrowableUtils.describe(e);
                }

                if (listener != null) {
                    listener.onAdError(adParams, 999003, "渲染失败" + str, false);
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-131_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2() {
        // Dropping the previous handler and clearing loaded means a repeated load starts fresh,
        // and show cannot play an earlier ad while the new one is loading.
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        loaded = false;
        // With no usable activity the load fails at once with 999000 and -15-1, because the
        // handler is built from this activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-15-1");
            }
            return;
        }
        // Handler creation and load run on the UI thread; errors there reach the loader with a
        // -130_ prefix instead of being thrown to the caller.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The placement id is adParams.adId and the unit id comes from the unitID key
                    // of the rule's extra config.
                    interstitialHandler = new MBNewInterstitialHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
                    interstitialHandler.setInterstitialVideoListener(InterstitialAdapter.this);
                    // The config.visible flag is passed as 2 when true and 1 when false.
                    interstitialHandler.playVideoMute(config.visible ? 2 : 1);
                    interstitialHandler.load();
                } catch (Throwable e) {
                    Logger.errorWithThrowable("SplashAd", "load error", e);
                    if (loader != null) {
                        loader.onAdError(adParams, 999000, "-130_" + ThrowableUtils.describe(e));
                    }
                }
            }
        });
    }

    /**
     * Campaign data alone does not count as loaded; the ad is reported only once resources finish
     * in onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // loaded is set only when a loader exists, so without one show keeps reporting 999001.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, InterstitialAdapter.this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
        // Load failures go both to the loader and to AdLimiter.recordEvent with code 1001 and the
        // SDK message.
        if (loader != null) {
            loader.onAdError(adParams, 1001, s);
            AdLimiter.recordEvent(adParams, 4, 1001, s);
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // Display failures use code 1002 with the same kind of AdLimiter record.
        if (listener != null) {
            listener.onAdError(adParams, 1002, s, true);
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
            listener.onAdExpose(adParams);
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
