/*
 * Adapts the MBridge splash SDK to the plugin's splash base. load2 creates and preloads an
 * MBSplashHandler on the UI thread, and show puts the ad into the given container. The class is
 * both the load listener and the show listener, sending preload results to the loader and display
 * events to the content listener. show depends on load2 having run first, since the handler only
 * exists after that UI-thread task.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class SplashAdapter extends SplashAdBase implements MBSplashLoadListener, MBSplashShowListener {
    public SplashAdapter(AdLoader loader, Activity activity, AdRule params, ContentAdListener contentListener, ViewGroup container, ClampedCount splashConfig) {
        super(loader, activity, params, contentListener, container, splashConfig);
    }

    /**
     * Null until the load2 task runs on the UI thread. A show before that throws inside the try
     * and is reported as 999000 with -2_.
     */
    private MBSplashHandler splashHandler;

    @Override
    public void show(ViewGroup container) {
        try {
            // The container passed to show replaces the one given at construction.
            this.container = container;
            // A preloaded ad is shown directly. Otherwise the handler loads and shows in one step,
            // so show can still succeed after a failed or unfinished preload.
            if (splashHandler.isReady()) {
                splashHandler.show(container);
            } else {
                splashHandler.loadAndShow(container);
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-2_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every call builds a new handler from adParams.adId and the unitID entry,
                    // replacing any earlier handler and its listeners.
                    splashHandler = new MBSplashHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"),true ,5);
                    // The load timeout is taken from the count in the splash config.
                    splashHandler.setLoadTimeOut(config.count);
                    splashHandler.setSplashLoadListener(SplashAdapter.this);
                    splashHandler.setSplashShowListener(SplashAdapter.this);
                    splashHandler.preLoad();
                } catch (Throwable e) {
                    Logger.errorWithThrowable("SplashAd", "preLoad error", e);
                    if (loader != null) {
                        loader.onAdError(adParams, 999000, "-1_" + ThrowableUtils.describe(e));
                    }
                }
            }
        });
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        // No loaded flag is set here; show relies on the handler's isReady instead.
        if (loader != null) {
            loader.onAdLoaded(adParams, SplashAdapter.this);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
        if (loader != null) {
            // The loader message joins the SDK code and text; for example, code 3 and message
            // timeout give 3-timeout. The same string goes to AdLimiter under code 1000.
            loader.onAdError(adParams, 1000, i + "-" + s);
            AdLimiter.recordEvent(adParams, 4, 1000, i + "-" + s);
        }
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String s) {
        if (listener != null) {
            // Show failures also use code 1000, but record only the message text.
            listener.onAdError(adParams, 1000, s, true);
            AdLimiter.recordEvent(adParams, 4, 1000, s);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {

    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }
}
