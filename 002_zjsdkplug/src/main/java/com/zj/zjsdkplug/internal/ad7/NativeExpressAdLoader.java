/*
 * Loads one or several native express ads for a placement by walking the configured rule groups
 * and building one adapter per rule. loadAd checks the request and writes size, bidding flag and
 * count into the InterstitialConfig that every adapter shares. It then fetches the slot and hands
 * its groups to AdLoader2, which calls createAd for each rule it tries. Adapter callbacks arrive
 * at adapterListener, which reports and records limiter events and forwards each event as a
 * message to a main-looper Handler that calls the app's listener. The loading flag blocks a new
 * load until a loaded or error callback clears it.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdkplug.internal.adapter.GdtNativeExpressAd;
import com.zj.zjsdkplug.internal.ad2.BaiduExpressAdapter;
import com.zj.zjsdkplug.internal.ad2.BaiduFeedAdapter;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.feedbanner.KsFeedAdLoader;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.ad4.NativeExpressAd2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.ad3.FeedAdLoader;

import java.lang.ref.WeakReference;

public class NativeExpressAdLoader extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, INativeExpress {
    private static final String TAG = "NativeExpress";
    /**
     * Message codes from adapterListener to the handler; the switch dispatches on these values, so
     * each must stay distinct.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_CLOSE = 5;

    /**
     * Bound to the main looper, so the app listener runs on the main thread whatever thread the
     * adapter callbacks come from.
     */
    private final Handler handler;
    private final DrawAdListener adapterListener;

    private final ViewGroup container;
    private final ZjNativeExpressAdListener listener;
    /**
     * Passed to every adapter built in createAd; loadAd fills it before loading, and the handler
     * reads its count to choose single or list delivery.
     */
    private final InterstitialConfig state;
    /**
     * Assigned only in onAdLoaded when the loaded object is a NativeExpressAdBase; the handler
     * renders it or reads its ads.
     */
    private NativeExpressAdBase adapter;

    private final String posId;
    /**
     * Set once loadAd's checks pass and cleared by onAdLoaded or onAdError; while it is true,
     * loadAd returns at once.
     */
    private boolean loading;

    /**
     * Passes a null container, so loadAd rejects a request count of 0 here and only multi-ad
     * requests can proceed.
     */
    public NativeExpressAdLoader(Activity activity, String posId,
                                 ZjNativeExpressAdListListener listener) {
        this(activity, posId, null, listener);
    }

    public NativeExpressAdLoader(Activity activity, String posId, ViewGroup container,
                                 ZjNativeExpressAdListener listener) {
        adInfo = new AdInfo(posId, TAG);
        activityRef = new WeakReference<>(activity);

        this.posId = posId;
        this.state = new InterstitialConfig();
        this.listener = listener;
        this.container = container;

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        // A count of 0 means one ad: notify loaded, then render into the
                        // container. Otherwise the listener is cast to the list type, which loadAd
                        // already checked, and receives the adapter's ads; any throw is logged and
                        // reported as error 999004.
                        if (state.count == 0) {
                            listener.onZjAdLoaded();
                            if (adapter != null) {
                                adapter.render();
                            }
                        } else {
                            try {
                                ((ZjNativeExpressAdListListener) listener)
                                        .onZjAdLoaded(adapter.getAds());
                            } catch (Throwable e) {
                                Logger.errorWithThrowable("NativeAd", "loaded error " +
                                        state.count, e);
                                listener.onZjAdError(
                                        new ZjAdError(999004, "解析失败"));
                            }
                        }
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
                    case MSG_CLOSE:
                        listener.onZjAdClosed();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });

        // One callback sink handed both to AdLoader2 and to every adapter; each event is reported
        // or recorded here before it is forwarded to the handler.
        adapterListener = new DrawAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                // Cleared before the type check, so a later loadAd can run even when the cast
                // fails. adInfo takes the rule's key and id so later reports name the source that
                // filled.
                loading = false;
                if (adapter instanceof NativeExpressAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    setAdapter((NativeExpressAdBase) adapter);
                    sendMessage(handler, MSG_LOADED);
                } else {
                    sendMessageWithPayload(handler, MSG_ERROR,
                            new ZjAdError(999993, "cast to neadapter error"));
                }
            }

            @Override
            public void onAdShow(AdRule rule) {
                // Two limiter events are recorded for each show, after the show message is queued.
                reportShow(rule);
                sendMessage(handler, MSG_SHOW);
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
                sendMessage(handler, MSG_CLOSE);
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String message,
                                  boolean report) {
                // The message is sanitized before reaching the app; it is reported only when
                // report is true, so loadAd's own check failures, which pass false, reach the
                // listener unreported.
                loading = false;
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
        NativeExpressAdBase adapter = null;
        switch (rule.adKey) {
            case "ZJ":
                adapter = new FeedAdLoader(loader, activityRef.get(), rule, adapterListener, container,
                        state);
                break;
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                adapter = new GdtNativeExpressAd(loader, activityRef.get(), rule,
                        adapterListener, container, state);
                break;
            case "TT":
                initTt(activityRef.get(), rule);
                adapter = new com.zj.zjsdkplug.internal.ads.NativeExpressAdLoader(loader, activityRef.get(), rule,
                        adapterListener, container, state);
                break;
            case "BD":
                initBaidu(activityRef.get(), rule);
                // express_type defaults to 1: value 1 builds the feed adapter, 2 the express
                // adapter, and any other value leaves adapter null.
                int ver = rule.extraConfig.getInt("express_type", 1);

                if (ver == 1) {
                    adapter = new BaiduFeedAdapter(loader, activityRef.get(), rule,
                            adapterListener, container, state);
                } else if (ver == 2) {
                    adapter = new BaiduExpressAdapter(loader, activityRef.get(), rule,
                            adapterListener, container, state);
                }
                break;
            case "ks":
                initKs(activityRef.get(), rule);
                adapter = new KsFeedAdLoader(loader, activityRef.get(), rule,
                        adapterListener, container, state);
                break;
            case "MTG":
                adapter = new NativeExpressAd2(loader, activityRef.get(), rule, adapterListener,
                        container, state);
                break;
        }
        return adapter;
    }

    /**
     * A request count of 0 asks for one ad rendered into the container; any other count needs a
     * list listener. Failed checks go through onAdError with report false. Example: a count of -1
     * passes the list-listener check, but Math.max stores 0, so the handler takes the single-ad
     * path.
     */
    public void loadAd(ZjSize viewSize, boolean bidding, int requestedAdCount) {
        if (loading) {
            return;
        }
        // Runs before the checks, so even a rejected request starts from fresh ad info.
        resetAdInfo();

        if (requestedAdCount == 0) {
            if (container == null) {
                adapterListener.onAdError(null, 999998, "请求单条时container不能为空", false);
                return;
            }
        } else {
            // 请求时没有传入多条监听器
            if (!(listener instanceof ZjNativeExpressAdListListener)) {
                adapterListener.onAdError(null, 999997, "请求多条时需要传入ZjNativeExpressAdListListener", false);
                return;
            }
        }

        this.loading = true;
        state.visible = bidding;
        state.size = viewSize;
        state.count = Math.max(0, requestedAdCount);
        AdSlot2 slot = fetchAdConfig(posId, TAG);

        // An empty or missing slot gives 888888 when the slot is marked preload, else 999999;
        // onAdError clears loading again.
        if (slot == null || slot.groups == null || slot.groups.size() <= 0) {
            if (slot != null && slot.preload) {
                adapterListener.onAdError(null, 888888, "广告数据为空", false);
            } else {
                adapterListener.onAdError(null, 999999, "未找到广告位", false);
            }
            return;
        }

        // Besides adapterListener, the loader gets its own callback that reports failures and
        // records limiter event 1 for each loaded rule; passing this to load makes createAd build
        // each adapter.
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
     * The returned value goes unused; onAdLoaded calls this only for the assignment.
     */
    private NativeExpressAdBase setAdapter(NativeExpressAdBase adapter) {
        return this.adapter = adapter;
    }

}
