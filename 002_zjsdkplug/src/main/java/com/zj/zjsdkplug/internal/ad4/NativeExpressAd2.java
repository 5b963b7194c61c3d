/*
 * Wraps the SDK's native advanced handler as an express ad that is drawn into a caller-supplied
 * container. load2 builds the handler on the UI thread, sized by computeWidth by 320, and starts
 * loading. The load callbacks set the inherited loaded flag and notify the loader. render then
 * moves the handler's view into the container, and onClose empties and hides the container,
 * notifies the listener and releases the handler. getAds exposes the current handler wrapped as a
 * single NativeExpressAd.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd2 extends NativeExpressAdBase implements NativeAdvancedAdListener {
    private MBNativeAdvancedHandler handler;

    public NativeExpressAd2(AdLoader loader, Activity activity, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        super(loader, activity, adParams, listener, container, config);
    }

    @Override
    public void closeFullScreen(MBridgeIds arg0) {
    }

    @Override
    public void load2() {
        // Unlike the interstitial wrappers, the old handler is kept until the UI-thread task
        // replaces it, so getAds can still wrap it in the meantime.
        loaded = false;
        // A missing, finishing or destroyed activity fails the load at once with the "-9-1" text.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loader != null) loader.onAdError(adParams, 999000, "-9" + "-1");
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                handler = new MBNativeAdvancedHandler(activity, adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
                handler.setAdListener(NativeExpressAd2.this);
                // Width is computed on the UI thread at load time, so the container's width is
                // used only if it has already been laid out.
                handler.setNativeViewSize(computeWidth(), 320);
                handler.setCloseButtonState(MBMultiStateEnum.positive);
                handler.setPlayMuteState(1);
                handler.autoLoopPlay(3);
                handler.load();
            } catch (Throwable e) {
                Logger.errorWithThrowable("NativeExpressAd", "load error", e);
                if (loader != null)
                    loader.onAdError(adParams, 999000, "-9" + "_" + ThrowableUtils.describe(e));
            }
        });
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // The list is empty until load2's UI task has created a handler, and it holds one element
        // afterwards, even if loading has not yet succeeded.
        List<ZjNativeAd> array = new ArrayList<>();
        if(handler!=null)array.add(new NativeExpressAd(handler));
        return array;
    }

    @Override
    public void render() {
        try {
            // Rendering before onLoadSuccessed has set loaded reports 999001 and leaves the
            // container untouched.
            if (!loaded) {
                if (listener != null)
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                return;
            }
            View adView = handler.getAdViewGroup();
            // The view is added only when it has no parent; re-adding an attached view would throw
            // in Android, so a repeated render leaves the container unchanged.
            if (adView != null && adView.getParent() == null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adView);
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "addView error", e);
            if (listener != null) listener.onAdError(adParams, 999000, "-10" + "_" + ThrowableUtils.describe(e), true);
        }
    }

    @Override
    public void onClick(MBridgeIds campaign) {
        if(listener!=null)listener.onAdClick(adParams);
    }

    /**
     * The container is cleared and hidden first, the listener is then told, and the handler is
     * released last; any exception is only logged, so no error reaches the listener.
     */
    @Override
    public void onClose(MBridgeIds campaign) {
        try {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            if(listener!=null)listener.onAdClose(adParams);
            if (handler != null) {
                handler.release();
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "release error", e);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds arg0) {
    }

    @Override
    public void onLoadFailed(MBridgeIds arg0, String arg1) {
        // Load failures are reported with code 1001 and recorded with AdLimiter as event type 4,
        // only while a loader is attached.
        if (loader!=null) {
            loader.onAdError(adParams, 1001, arg1);
            AdLimiter.recordEvent(adParams,4,1001, arg1);
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds arg0) {
        if (loader!=null) {
            // loaded is set before onAdLoaded, so a render triggered from that callback passes its
            // check.
            loaded=true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds arg0) {
        // The SDK's impression callback is what counts as the ad being shown.
        if(listener!=null)listener.onAdShow(adParams);
    }

    @Override
    public void showFullScreen(MBridgeIds arg0) {
    }

    /**
     * The result is the smallest of three widths: the screen width, the configured size scaled by
     * density, and the container's width when it is positive. For example, a 1080 px screen with a
     * scaled size of 900 px and a 720 px container gives 720; with a container width of 0, the
     * result is 900.
     */
    private int computeWidth() {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        ZjSize size = config.size;
        int width = displayMetrics.widthPixels;
        if (size != null) {
            int widthInPx = ScreenUtils2.multiplyDensity(displayMetrics.density, size.getWidth());
            if (widthInPx < width) width = widthInPx;
        }
        if (container != null && container.getWidth() > 0 && container.getWidth() < width) {
            width = container.getWidth();
        }
        return width;
    }
}
