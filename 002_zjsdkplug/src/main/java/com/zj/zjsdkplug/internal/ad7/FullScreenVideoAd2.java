/*
 * Loads one full-screen video ad for a placement, shows it on request and passes its lifecycle
 * events to the listener. loadAd reads the slot config and gives both its flat rules and its
 * groups to an AdLoader2, which calls createAd to build an adapter for each rule key it tries.
 * Source events arrive on adCallback, which reports them, records limiter events and posts a
 * message to a main-looper handler. The handler turns each message into listener calls. A
 * successful load keeps the adapter for showAd, and the loaded flag blocks a new load until the
 * current one succeeds or fails.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdkplug.internal.ad2.FullScreenAd;
import com.zj.zjsdkplug.internal.ad3.ZjFullScreenAdapter;
import com.zj.zjsdkplug.internal.ad4.MtgInterstitialAdapter;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.adapter.GdtFullScreenAdapter;
import com.zj.zjsdkplug.internal.ads.FullScreenVideoAdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.FullScreenVideoAdapter;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.sigmob.SigmobInitializer;
import com.zj.zjsdkplug.internal.sigmob.SigmobInterstitialAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;

import java.lang.ref.WeakReference;

public class FullScreenVideoAd2 extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IFullScreenVideo {

    private static final String AD_TYPE = "FullScreenVideoAd";

    /**
     * Message codes for the handler. Each code maps to one listener method, except MSG_LOADED,
     * which fires both onZjAdLoaded and onZjAdVideoCached.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_VIDEO_COMPLETE = 5;
    private static final int MSG_CLOSED = 6;

    @SuppressWarnings("FieldCanBeLocal")
    private final String placementId;
    /**
     * One config shared by every adapter createAd builds; loadAd stores its zdMuted argument in
     * the visible field before loading.
     */
    private final BaseConfig loadParams;
    private final ZjFullScreenVideoAdListener listener;
    private final Handler handler;
    private final InterstitialAdListener adCallback;

    private FullScreenVideoAdBase adapter;
    /**
     * Set when loadAd starts a load and cleared by onAdLoaded or onAdError; while it is true,
     * further loadAd calls do nothing.
     */
    private boolean loaded;

    public FullScreenVideoAd2(Activity activity, String placementId, ZjFullScreenVideoAdListener listener) {
        adInfo = new AdInfo(placementId, "FullScreenVideo");
        activityRef = new WeakReference<>(activity);
        this.placementId = placementId;
        loadParams = new BaseConfig();
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        listener.onZjAdLoaded();
                        // Loaded and cached are sent back to back, so the listener sees the video
                        // as cached as soon as any adapter reports a load.
                        listener.onZjAdVideoCached();
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_SHOW:
                        listener.onZjAdShow();
                        break;
                    case MSG_CLICK:
                        listener.onZjAdClicked();
                        break;
                    case MSG_VIDEO_COMPLETE:
                        listener.onZjAdVideoComplete();
                        break;
                    case MSG_CLOSED:
                        listener.onZjAdClosed();
                        break;
                }
                return false;
            }
        });
        adCallback = new InterstitialAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                // The flag is cleared before the type check, so a load that returns the wrong
                // adapter type can be retried; that case is only sent to the listener, as code
                // 999993.
                loaded = false;
                if (adapter instanceof FullScreenVideoAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    FullScreenVideoAd2.this.adapter = (FullScreenVideoAdBase) adapter;
                    sendMessage(handler, MSG_LOADED);
                } else {
                    sendMessageWithPayload(handler, MSG_ERROR, new ZjAdError(999993, "cast to fsvadapter error"));
                }
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String prompt, boolean report) {
                loaded = false;
                ZjAdError error = new ZjAdError(errorCode, BrandNameSanitizer.sanitize(prompt));
                if (report) {
                    reportError(rule, error);
                }
                sendMessageWithPayload(handler, MSG_ERROR, error);
            }

            @Override
            public void onAdShow(AdRule rule) {
                reportShow(rule);
                sendMessage(handler, MSG_SHOW);
                // A show is reported, relayed, and then recorded with the limiter as two events, 2
                // and 3.
                AdLimiter.recordEvent(rule, 2);
                AdLimiter.recordEvent(rule, 3);
            }

            @Override
            public void onAdClick(AdRule rule) {
                reportClick(rule);
                sendMessage(handler, MSG_CLICK);
            }

            @Override
            public void onAdClose(AdRule rule) {
                // A close is only relayed to the listener; no report and no limiter event is made
                // for it.
                sendMessage(handler, MSG_CLOSED);
            }

            @Override
            public void onAdSkip(AdRule rule) {
                // A skip from the source is reported as video completion and reaches the listener
                // as onZjAdVideoComplete.
                reportVideoComplete(rule);
                sendMessage(handler, MSG_VIDEO_COMPLETE);
            }
        };
    }

    @Override
    public AdBase createAd(AdRule rule, AdLoader loader) {
        adCallback.onAdExposed(rule);
        AdBase adapter = null;
        switch (rule.adKey) {
            case "ZJ":
                adapter = new ZjFullScreenAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "MTG":
                // For the "MTG" key the rule's extra config picks the adapter. Type 2 gives the
                // video adapter; any other value, including the default 0 when the key is absent,
                // gives the interstitial adapter.
                int type = rule.extraConfig.getInt("type", 0);
                if (type == 2) {
                    adapter = new com.zj.zjsdkplug.internal.ad4.FullScreenVideoAd2(loader, activityRef.get(), rule, adCallback, loadParams);
                } else {
                    adapter = new MtgInterstitialAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                }
                break;
            case "TT":
                initTt(activityRef.get(), rule);
                adapter = new FullScreenVideoAdLoader(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "BD":
                initBaidu(activityRef.get(), rule);
                adapter = new FullScreenAd(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                adapter = new GdtFullScreenAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "ks":
                initKs(activityRef.get(), rule);
                adapter = new FullScreenVideoAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "sig":
                // detectSdk is read before initSigmob runs. True picks the interstitial adapter
                // and false picks the full-screen video adapter.
                Boolean ok = SigmobInitializer.detectSdk();
                initSigmob(activityRef.get(), rule);
                // a null result leaves this source without an adapter
                if (ok != null) {
                    if (ok) {
                        adapter = new SigmobInterstitialAd(loader, activityRef.get(), rule, adCallback, loadParams);
                    } else {
                        adapter = new com.zj.zjsdkplug.internal.sigmob.FullScreenVideoAd2(loader, activityRef.get(), rule, adCallback, loadParams);
                    }
                }
                break;
            default:
                break;
        }
        return adapter;
    }

    @Override
    public void loadAd(boolean zdMuted) {
        if (!loaded) {
            resetAdInfo();
            loaded = true;
            loadParams.visible = zdMuted;
            AdSlot2 adSlot2 = fetchAdConfig(placementId, AD_TYPE);
            // A null slot fails at once with 999999 and no report, because there is no preload
            // flag to check.
            if (adSlot2 == null) {
                adCallback.onAdError(null, 999999, "未找到广告位", false);
                return;
            }
            // The slot counts as empty only when both its rules and its groups are null or empty;
            // either list alone is enough to start a load.
            boolean r = adSlot2.rules == null || adSlot2.rules.size() == 0;
            boolean g = adSlot2.groups == null || adSlot2.groups.size() == 0;
            if (r && g) {
                if (adSlot2.preload) {
                    adCallback.onAdError(null, 888888, "广告数据为空", false);
                } else {
                    adCallback.onAdError(null, 999999, "未找到广告位", false);
                }
                return;
            }
            AdLoader2 loader = new AdLoader2(placementId, this.adCallback);
            // onAdErrorCode reports the code through reportLoadWithEcpm and records limiter event
            // 1, as a successful load does; onAdFailed only reports the error.
            loader.setCallback(new AdLoader.AdErrorCallback() {
                @Override
                public void onAdLoadedCallback(AdRule rule) {
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdErrorCode(AdRule rule, int code) {
                    reportLoadWithEcpm(rule, code);
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdFailed(AdRule rule, ZjAdError error) {
                    reportError(rule, error);
                }
            });
            loader.load(adSlot2.rules, adSlot2.groups, this);
        }
    }

    @Override
    public void showAd() {
        // Before a successful load this does nothing. The adapter is not cleared after showing, so
        // a later call reaches the same adapter again.
        if (adapter != null) {
            adapter.show();
        }
    }
}
