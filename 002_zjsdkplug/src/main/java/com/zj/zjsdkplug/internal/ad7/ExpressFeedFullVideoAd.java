/*
 * Loads a batch of express feed full-screen video ads for one placement and hands them to the
 * listener as a list. loadAd stores the size and count in a shared FeedConfig, reads the slot
 * config and passes all of its groups to an AdLoader2. The loader calls createAd to build a source
 * adapter for each rule key. adCallback keeps the adapter that loads and posts MSG_LOADED to a
 * main-looper handler, where the adapter's ads are read and delivered; errors take the same path
 * as MSG_ERROR. The loaded flag blocks overlapping loads: loadAd sets it when a load starts, and
 * either callback outcome clears it.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdkplug.internal.ad3.FeedFullVideoAdAdapter;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.ExpressFeedFullVideoAdBase;
import com.zj.zjsdkplug.internal.adapter.GdtExpressAdapter;
import com.zj.zjsdkplug.internal.ads.ExpressFeedFullVideoLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.KsExpressAdapter;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpressFeedFullVideoAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IExpressFeedFullVideo {

    private static final String AD_TYPE = "ExpressFullVideoFeed";

    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;

    @SuppressWarnings("FieldCanBeLocal")
    private final String placementId;
    private final FeedConfig loadParams;
    private final ZjExpressFeedFullVideoListener listener;
    private final Handler handler;
    private final BannerAdListener adCallback;

    private ExpressFeedFullVideoAdBase adapter;
    /**
     * True while a load is in flight: loadAd ignores calls while it is set, and onAdLoaded or
     * onAdError clears it.
     */
    private boolean loaded;

    public ExpressFeedFullVideoAd(Activity activity, String placementId, ZjExpressFeedFullVideoListener listener) {
        adInfo = new AdInfo(placementId, "ExpressFullVideoFeed");
        activityRef = new WeakReference<>(activity);
        this.placementId = placementId;
        loadParams = new FeedConfig();
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        // Reading the ads runs adapter code that may throw; any throwable is
                        // logged and turned into a listener error with code 999004 instead of
                        // escaping the handler.
                        try {
                            listener.onZjFeedFullVideoLoad(adapter.getAds());
                        } catch (Throwable throwable) {
                            Logger.errorWithThrowable("NativeFeedFullVideoAd", "loaded error", throwable);
                            listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                        }
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                }
                return false;
            }
        });
        adCallback = new BannerAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                // Limiter event 0 is recorded for every rule the loader tries, next to the start
                // report; the loader callback in loadAd records event 1 when a rule loads.
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                // The flag is cleared before the type check, so a new loadAd can run even when a
                // source returned the wrong adapter type.
                loaded = false;
                if (adapter instanceof ExpressFeedFullVideoAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    ExpressFeedFullVideoAd.this.adapter = (ExpressFeedFullVideoAdBase) adapter;
                    sendMessage(handler, MSG_LOADED);
                } else {
                    // An adapter of the wrong type goes to the listener as code 999993 without a
                    // reportError call.
                    sendMessageWithPayload(handler, MSG_ERROR, new ZjAdError(999993, "cast to effvadapter error"));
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
        };
    }

    @Override
    public AdBase createAd(AdRule rule, AdLoader loader) {
        adCallback.onAdExposed(rule);
        AdBase adapter = null;
        // "gdt" and "GDT2" share one adapter. The "ZJ" key builds its adapter without an SDK init
        // call, and any unlisted key returns null.
        switch (rule.adKey) {
            case "ZJ":
                adapter = new FeedFullVideoAdAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "TT":
                initTt(activityRef.get(), rule);
                adapter = new ExpressFeedFullVideoLoader(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                adapter = new GdtExpressAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            case "ks":
                initKs(activityRef.get(), rule);
                adapter = new KsExpressAdapter(loader, activityRef.get(), rule, adCallback, loadParams);
                break;
            default:
                break;
        }
        return adapter;
    }

    @Override
    public void loadAd(ZjSize size, int count) {
        if (!loaded) {
            resetAdInfo();
            loaded = true;
            loadParams.size = size;
            // The count is clamped to at least one, so a request for 0 or for -3 asks the sources
            // for 1 ad, while 5 stays 5.
            loadParams.count = Math.max(1, count);
            AdSlot2 slot = fetchAdConfig(placementId, AD_TYPE);
            if (slot == null || slot.groups == null || slot.groups.size() <= 0) {
                // With no usable groups, a slot marked preload fails with 888888; a null slot or
                // one without preload fails with 999999. Neither case is reported.
                if (slot != null && slot.preload) {
                    adCallback.onAdError(null, 888888, "广告数据为空", false);
                } else {
                    adCallback.onAdError(null, 999999, "未找到广告位", false);
                }
            } else {
                AdLoader2 loader = new AdLoader2(placementId, this.adCallback);
                loader.setCallback(new AdLoader.AdCallback() {
                    @Override
                    public void onAdLoadedCallback(AdRule rule) {
                        AdLimiter.recordEvent(rule, 1);
                    }

                    @Override
                    public void onAdFailed(AdRule rule, ZjAdError error) {
                        reportError(rule, error);
                    }
                });
                // Every group in the slot is passed, not only the first, and the loader decides
                // the order in which they are tried.
                loader.load(slot.groups, this);
            }
        }
    }

    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> list) {
        // The list is forwarded only after a successful load; before that, adapter is null and the
        // call does nothing.
        if (adapter != null) {
            adapter.onAdsLoaded(list);
        }
    }
}
