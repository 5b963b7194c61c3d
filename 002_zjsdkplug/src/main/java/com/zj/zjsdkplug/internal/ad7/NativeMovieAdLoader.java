/*
 * Loads one native video ad for a placement and passes its lifecycle to a ZjNativeMovieAdListener
 * on the main thread. loadAd writes the autoplay flag and maximum video duration into the
 * CountConfig shared by every adapter, fetches the slot and gives its groups to AdLoader2, which
 * calls createAd for each rule. Only two adKey groups produce an adapter. Adapter callbacks pass
 * through adapterListener, which reports and records limiter events and posts messages to a
 * main-looper Handler. After a load, onResume and onDestroy forward to the loaded adapter.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.MovieAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.NativeAdListener;
import com.zj.zjsdkplug.internal.model.CountConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class NativeMovieAdLoader extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory,
        INativeMovie {
    /**
     * Used for the config lookup in loadAd, while AdInfo is built with "Native" instead.
     */
    private static final String TAG = "NativeAd";
    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOWN = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_SKIP = 5;
    private static final int MSG_COMPLETED = 6;

    /**
     * Shared with each adapter; loadAd stores maxVideoDuration in its count field and autoPlay in
     * visible.
     */
    private final CountConfig config;
    private final ZjNativeMovieAdListener listener;
    private final NativeAdListener adapterListener;

    private final Handler handler;
    private final ViewGroup container;

    private MovieAdBase adapter;
    /**
     * Set by loadAd before the slot check and cleared by onAdLoaded or onAdError; while true,
     * loadAd returns at once.
     */
    private boolean loading;

    private final String posId;

    public NativeMovieAdLoader(Activity activity, String posId, ViewGroup container,
                               ZjNativeMovieAdListener listener) {
        adInfo = new AdInfo(posId, "Native");
        activityRef = new WeakReference<>(activity);

        this.posId = posId;
        this.container = container;
        this.config = new CountConfig();
        this.listener = listener;

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // There is no multi-ad path here: notify loaded, then render. A throw from
                    // either call is logged and reported as error 999004.
                    case MSG_LOADED:
                        try {
                            listener.onZjAdLoad();
                            adapter.render();
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("NativeMovieAd", "loaded error", e);
                            listener.onZjAdError(
                                    new ZjAdError(999004, "解析失败"));
                        }
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_SHOWN:
                        listener.onZjAdShown();
                        break;
                    case MSG_CLICK:
                        listener.onZjAdClicked();
                        break;
                    case MSG_SKIP:
                        listener.onZjVideoSkip();
                        break;
                    case MSG_COMPLETED:
                        listener.onZjVideoCompleted();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage.
                return false;
            }
        });

        adapterListener = new NativeAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                // Cleared before the type check, so a later load can run even when the cast fails;
                // adInfo records the filling rule's key and id for later reports.
                loading = false;
                if (adapter instanceof MovieAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    setAdapter((MovieAdBase) adapter);
                    sendMessage(handler, MSG_LOADED);
                } else {
                    sendMessageWithPayload(handler, MSG_ERROR,
                            new ZjAdError(999993, "cast to nmadapter error"));
                }
            }

            @Override
            public void onAdShow(AdRule rule) {
                reportShow(rule);
                sendMessage(handler, MSG_SHOWN);
                // Two limiter events are recorded for each show, after the shown message is
                // queued.
                AdLimiter.recordEvent(rule, 2);
                AdLimiter.recordEvent(rule, 3);
            }

            @Override
            public void onAdClick(AdRule rule) {
                reportClick(rule);
                sendMessage(handler, MSG_CLICK);
            }

            // The adapter's destroy callback reaches the app as onZjVideoSkip.
            @Override
            public void onAdDestroy(AdRule rule) {
                sendMessage(handler, MSG_SKIP);
            }

            // onAdExpose, unlike onAdExposed which only reports a start, reaches the app as
            // onZjVideoCompleted.
            @Override
            public void onAdExpose(AdRule rule) {
                sendMessage(handler, MSG_COMPLETED);
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String message,
                                  boolean report) {
                loading = false;
                // The message is sanitized for the app and reported only when report is true;
                // loadAd's slot errors pass false.
                ZjAdError error = new ZjAdError(errorCode, BrandNameSanitizer.sanitize(message));
                if (report)
                    reportError(rule, error);
                sendMessageWithPayload(handler, MSG_ERROR, error);
            }
        };
    }

    @Override
    public AdBase createAd(AdRule rule, AdLoader loader) {
        adapterListener.onAdExposed(rule);
        // 根据供应商代码判断需要构造的广告对象
        MovieAdBase adapter = null;
        switch (rule.adKey) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                adapter = new com.zj.zjsdkplug.internal.adapter.NativeMovieAd(loader,
                        activityRef.get(), rule, container, adapterListener, config);
                break;
            case "ks":
                initKs(activityRef.get(), rule);
                adapter = new com.zj.zjsdkplug.internal.feedbanner.NativeMovieAd(loader, activityRef.get(), rule, container,
                        adapterListener, config);
                break;
        }
        return adapter;
    }

    /**
     * Unlike the express loader, there is no container or listener check; loading is set before
     * the slot lookup, and a slot error clears it again through onAdError.
     */
    public void loadAd(int maxVideoDuration, boolean autoPlay) {
        if (loading) return;
        resetAdInfo();
        this.loading = true;
        config.visible = autoPlay;
        config.count = maxVideoDuration;
        AdSlot2 slot = fetchAdConfig(posId, TAG);
        if (slot == null || slot.groups == null || slot.groups.size() <= 0) {
            if (slot != null && slot.preload) {
                adapterListener.onAdError(null, 888888, "广告数据为空", false);
            } else {
                adapterListener.onAdError(null, 999999, "未找到广告位", false);
            }
            return;
        }
        // The separate callback reports failures and records limiter event 1 for each loaded rule;
        // passing this makes createAd build the adapters.
        AdLoader2 loader = new AdLoader2(posId, adapterListener);
        // 单独设置callback，用来处理广告次数
        loader.setCallback(new AdLoader.AdCallback() {
            @Override
            public void onAdFailed(AdRule rule, ZjAdError error) {
                reportError(rule, error);
            }

            @Override
            public void onAdLoadedCallback(AdRule rule) {
                AdLimiter.recordEvent(rule, 1);
            }
        });
        loader.load(slot.groups, this);
    }

    /**
     * Does nothing until a load has succeeded, because adapter stays null until then.
     */
    public void onResume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    /**
     * The adapter reference is kept after destroy, so a later onResume still reaches it.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    private MovieAdBase setAdapter(MovieAdBase adapter) {
        return this.adapter = adapter;
    }
}
