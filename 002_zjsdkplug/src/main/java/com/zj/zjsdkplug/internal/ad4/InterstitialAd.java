/*
 * Wraps the SDK's new-interstitial handler as an interstitial ad. The flow matches the full-screen
 * video wrapper: load2 creates the handler on the UI thread and the handler's load callbacks
 * report to the loader. showAd displays the ad at most once per load, guarded by the inherited
 * loaded and shown flags. Events go to a FeedAdListener, and video completion is not forwarded.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class InterstitialAd extends InterstitialAdBase implements NewInterstitialListener {
    private MBNewInterstitialHandler handler;

    public InterstitialAd(AdLoader loader, Activity activity, AdRule adParams, FeedAdListener listener, BaseConfig config) {
        super(loader, activity, adParams, listener, config);
    }

    @Override
    public void showAd(boolean callWith) {
        try {
            // No handler or not loaded yields 999001; loaded but already shown or not ready yields
            // 999002; only the remaining case calls show.
            if (handler!=null&&loaded) {
                if (!shown&&handler.isReady()) {
                    handler.show();
                    // Set after show() returns, so an exception thrown by show() leaves the ad
                    // eligible for another attempt.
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
            Logger.errorWithThrowable("InterstitialAd", "show error", e);
            // Any exception during showing is reported to the listener with the describe text
            // appended after "-6_".
            if (listener != null) listener.onAdError(adParams, 999000, "-6" + "_" + ThrowableUtils.describe(e), true);
        }
    }

    @Override
    public void load2() {
        // Resetting the handler and flags before the asynchronous rebuild keeps showAd from using
        // the previous load's handler.
        if (handler != null) {
            handler = null;
        }
        loaded=false;
        shown = false;
        // Only a null or destroyed activity stops the load here; unlike the full-screen video
        // wrapper, a finishing activity is still used.
        if (activity == null || activity.isDestroyed()) {
            if (loader != null) loader.onAdError(adParams, 999000, "-5" + "-1");
            return;
        }
        // Handler construction runs on the UI thread, and load2 returns before it does.
        activity.runOnUiThread(() -> {
            try {
                handler = new MBNewInterstitialHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
                handler.setInterstitialVideoListener(InterstitialAd.this);
                // config.visible picks the value passed to the mute setting: 2 when true, 1 when
                // false.
                handler.playVideoMute(config.visible?2:1);//静音播放
                handler.load();
            } catch (Throwable e) {
                Logger.errorWithThrowable("InterstitialAd", "load error", e);
                if (loader != null) loader.onAdError(adParams, 999000, "-5" + "_"+ThrowableUtils.describe(e));
            }
        });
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
        // Load failures are reported with code 1001 and logged to AdLimiter under event type 4,
        // only when a loader exists.
        if (loader!=null) {
            loader.onAdError(adParams, 1001, arg1);
            AdLimiter.recordEvent(adParams,4,1001, arg1);
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds arg0) {
        if (loader!=null) {
            // loaded is set before the loader is notified, so a show issued from onAdLoaded
            // succeeds.
            loaded=true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onShowFail(MBridgeIds arg0, String arg1) {
        if (listener!=null) {
            // Show failures are reported to the listener with code 1002 and also recorded with
            // AdLimiter.
            listener.onAdError(adParams, 1002, arg1, true);
            AdLimiter.recordEvent(adParams,4,1002, arg1);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds arg0) {
    }
}
