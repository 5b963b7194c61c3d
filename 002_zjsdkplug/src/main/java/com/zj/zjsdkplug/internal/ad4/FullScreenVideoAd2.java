/*
 * Wraps the SDK's new-interstitial handler as a full-screen video ad. load2 builds and configures
 * the handler on the UI thread, and the handler's callbacks report load success or failure back to
 * the loader. show plays the ad once it has loaded and is ready. The inherited loaded and shown
 * flags tie these steps together: load2 clears both, onResourceLoadSuccess sets loaded, and show
 * sets shown, so a second show on the same load is refused with an error. Click, show, close and
 * completion events are forwarded to the listener, keyed by adParams.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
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

public class FullScreenVideoAd2 extends FullScreenVideoAdBase implements NewInterstitialListener {
    private MBNewInterstitialHandler handler;

    public FullScreenVideoAd2(AdLoader loader, Activity activity, AdRule adParams, InterstitialAdListener listener, BaseConfig config) {
        super(loader, activity, adParams, listener, config);
    }

    @Override
    public void load2() {
        // Clearing the handler and both flags up front means a show() made before the new load
        // finishes gets the not-loaded error instead of reusing the previous ad.
        if (handler != null) {
            handler = null;
        }
        loaded=false;
        shown = false;
        // A missing, finishing or destroyed activity cannot host the ad, so the loader is told
        // synchronously and no handler is built.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loader != null) loader.onAdError(adParams, 999000, "-7" + "-1");
            return;
        }
        // load2 returns before this runs, so results arrive only through the callbacks below or
        // through the catch branch.
        activity.runOnUiThread(() -> {
            try {
                handler = new MBNewInterstitialHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
                handler.setInterstitialVideoListener(FullScreenVideoAd2.this);
                // config.visible picks the value passed to the mute setting: 2 when true, 1 when
                // false.
                handler.playVideoMute(config.visible?2:1);//静音播放
                handler.load();
            } catch (Throwable e) {
                Logger.errorWithThrowable("FullScreenVideoAd", "load error", e);
                if (loader!=null) loader.onAdError(adParams, 999000, "-7"+"_" + ThrowableUtils.describe(e));
            }
        });
    }

    @Override
    public void show() {
        try {
            // Three outcomes: no handler or not loaded gives 999001; loaded but already shown or
            // not ready gives 999002; otherwise the ad is shown.
            if (handler!=null&&loaded) {
                if (!shown&&handler.isReady()) {
                    handler.show();
                    // shown is set only after show() returns normally, so if it throws the flag
                    // stays false and a later call can try again.
                    shown = true;
                } else {
                    if (listener != null)
                        listener.onAdError(adParams, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
            } else {
                if (listener != null)
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "show error", e);
            // Exceptions here go to the listener, not the loader, because loading has already
            // completed.
            if (listener != null) listener.onAdError(adParams, 999000, "-8" + "_" + ThrowableUtils.describe(e), true);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds arg0) {
        if(listener!=null)listener.onAdClick(adParams);
    }

    @Override
    public void onAdClose(MBridgeIds arg0, RewardInfo arg1) {
        if(listener!=null)listener.onAdClose(adParams);
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds arg0, RewardInfo arg1) {
    }

    @Override
    public void onAdShow(MBridgeIds arg0) {
        if(listener!=null)listener.onAdShow(adParams);
    }

    @Override
    public void onEndcardShow(MBridgeIds arg0) {
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds arg0) {
    }

    @Override
    public void onResourceLoadFail(MBridgeIds arg0, String arg1) {
        // Load failures are reported and recorded with AdLimiter as event type 4, code 1001, but
        // only while a loader is attached.
        if (loader!=null) {
            loader.onAdError(adParams, 1001, arg1);
            AdLimiter.recordEvent(adParams,4,1001, arg1);
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds arg0) {
        if (loader!=null) {
            // loaded is set before onAdLoaded, so a loader that calls show from inside that
            // callback passes the check in show.
            loaded=true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onShowFail(MBridgeIds arg0, String arg1) {
        // Show failures go to the listener with code 1002 and are also recorded with AdLimiter.
        if (listener!=null) {
            listener.onAdError(adParams, 1002, arg1, true);
            AdLimiter.recordEvent(adParams,4,1002, arg1);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds arg0) {
        // Video completion is forwarded to the listener as onAdSkip.
        if(listener!=null)listener.onAdSkip(adParams);
    }
}
