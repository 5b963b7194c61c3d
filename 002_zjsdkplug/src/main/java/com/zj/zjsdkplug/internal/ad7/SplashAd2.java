/*
 * Loads a splash ad for one position id and passes the ad's events to the caller's listener.
 * fetchAdOnly and fetchAndShowIn both go through requestAd, which reads the slot config and hands
 * the rules and groups to an AdLoader2. The loader calls back into createAd once for each rule it
 * tries, and createAd builds the matching platform adapter. When an adapter reports loaded through
 * adListener, it is stored in splashAdapter; in fetch-and-show mode it is then shown in the stored
 * container. Adapter callbacks are posted to a main-looper Handler, which invokes the caller's
 * listener. The requested flag, splashAdapter, container and adConfig.enabled are per-request
 * state shared by these paths.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdkplug.internal.ad2.FullScreenVideoAdapter;
import com.zj.zjsdkplug.internal.ad2.SplashAdapter;
import com.zj.zjsdkplug.internal.ad3.RewardVideoAd2;
import com.zj.zjsdkplug.internal.ad4.InterstitialAdapter;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.adapter.GdtInterstitialAdapter;
import com.zj.zjsdkplug.internal.adapter.GdtSplashAdapter;
import com.zj.zjsdkplug.internal.ads.CsjSplashAd;
import com.zj.zjsdkplug.internal.ads.TTFullScreenVideoAdapter;
import com.zj.zjsdkplug.internal.ads.TTSplashAdapter;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.KsFullScreenSplashAd;
import com.zj.zjsdkplug.internal.feedbanner.SplashAdAdapter;
import com.zj.zjsdkplug.internal.feedbanner.KsSplashAd;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.sigmob.SigmobInitializer;
import com.zj.zjsdkplug.internal.sigmob.SigmobInterstitialAd2;
import com.zj.zjsdkplug.internal.sigmob.SigmobSplashAd;
import com.zj.zjsdkplug.internal.sigmob.SplashInterstitialAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

/**
 * Serves both as the public ISplash object and as the AdSourceFactory passed to the loader as
 * this, so rule-to-adapter creation lives next to the event handling.
 */
public class SplashAd2 extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, ISplash {

    private static final String TAG = "SplashAD";
    /**
     * Built from fetchDelay and passed to every adapter; requestAd also stores the fetch-only flag
     * of each request in its enabled field.
     */
    private final ClampedCount adConfig;
    private final String posId;

    /**
     * The adapter that last reported loaded. It is null until then and is reset at the start of
     * every request, and showAd needs it.
     */
    private SplashAdBase splashAdapter;
    private final ZjSplashAdListener listener;

    /**
     * Set while a load is in flight and cleared when an adapter reports loaded or an error is
     * reported. A second fetch call in that window is dropped.
     */
    private boolean requested;
    private final ContentAdListener adListener;
    /**
     * The container of the current request; it is null in fetch-only mode. The MSG_SHOW_AD handler
     * reads it when the message is handled, and createAd passes it to the container-based
     * adapters.
     */
    private ViewGroup container;

    /**
     * Each code below maps to exactly one branch in the handler callback.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_DISMISS = 5;
    private static final int MSG_TICK_OVER = 6;
    private static final int MSG_SHOW_AD = 7;

    private static final int MSG_REWARD = 8;

    /**
     * Bound to the main looper, so listener callbacks run on the main thread even when an adapter
     * reports from another thread.
     */
    private final Handler handler;

    private ZjAdRewardListener rewardListener;

    public SplashAd2(Activity activity, String posId, int fetchDelay, ZjSplashAdListener listener) {
        this.adInfo = new AdInfo(posId, "Splash");
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adConfig = new ClampedCount(fetchDelay);
        this.listener = listener;

        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED: {
                        listener.onZjAdLoaded();
                    }
                    break;
                    case MSG_ERROR: {
                        listener.onZjAdError((ZjAdError) msg.obj);
                    }
                    break;
                    case MSG_SHOW: {
                        listener.onZjAdShow();
                    }
                    break;
                    case MSG_CLICK: {
                        listener.onZjAdClicked();
                    }
                    break;
                    case MSG_DISMISS: {
                        listener.onZjAdDismissed();
                    }
                    break;
                    case MSG_TICK_OVER: {
                        listener.onZjAdTickOver();
                    }
                    break;
                    case MSG_SHOW_AD: {
                        // Uses the container field at the time the message is handled, which is
                        // the one requestAd stored for this load.
                        showAd(container);
                    }
                    break;
                    case MSG_REWARD: {
                        // The reward listener is optional and is read when the message is handled,
                        // so setting it after a load has started still takes effect.
                        if (rewardListener != null) {
                            rewardListener.onZjAdReward();
                        }
                    }
                    break;
                }
                return false;
            }
        });

        // 内部回调
        this.adListener = new ContentAdListener() {

            @Override
            public void onAdError(AdRule ad, int error, String msg, boolean retry) {
                // Clearing the flag lets the caller fetch again after a failure.
                SplashAd2.this.requested = false;
                ZjAdError zjError = new ZjAdError(error, BrandNameSanitizer.sanitize(msg));
                // retry only controls whether the error is reported; the listener gets MSG_ERROR
                // in both cases.
                if (retry) {
                    reportError(ad, zjError);
                }

                sendMessageWithPayload(handler, MSG_ERROR, zjError);

            }

            @Override
            public void onAdLoaded(AdRule ad, AdBase adapter) {
                SplashAd2.this.requested = false;
                // Only a SplashAdBase can be shown later. Any other adapter type becomes error
                // 999993 and is not stored.
                if (adapter instanceof SplashAdBase) {
                    // 广告加载完成，记录广告来源
                    AdInfo info = SplashAd2.this.adInfo;
                    // Records which rule won (adKey and adId) in adInfo, so later reports carry
                    // the source.
                    info.zjpm = ad.adKey;
                    info.zjpmId = ad.adId;

                    SplashAd2.this.splashAdapter = (SplashAdBase) adapter;
                    SplashAd2.this.sendMessage(handler, MSG_LOADED);
                    Logger.info("SplashAd", "fetchOnly=" + adConfig.enabled);

                    // 不是仅加载时，直接展示
                    if (!adConfig.enabled) {
                        // Posted after MSG_LOADED through the same handler, so in fetch-and-show
                        // mode the ad is shown without a showAd call from the caller.
                        SplashAd2.this.sendMessage(handler, MSG_SHOW_AD);
                    }

                } else {
                    sendMessageWithPayload(handler, MSG_ERROR, new ZjAdError(999993, "cast to spadapter error"));
                }

            }

            @Override
            public void onAdExposed(AdRule ad) {
                // createAd calls this for every rule it tries, so each attempt is reported as a
                // start and counted as AdLimiter event 0.
                SplashAd2.this.reportStart(ad);
                AdLimiter.recordEvent(ad, 0);
            }

            @Override
            public void onAdClose(AdRule ad) {
                // Adapter close is reported as a click and reaches the listener as onZjAdClicked.
                SplashAd2.this.reportClick(ad);
                SplashAd2.this.sendMessage(handler, MSG_CLICK);
            }

            @Override
            public void onAdDestroy(AdRule ad) {
                SplashAd2.this.sendMessage(handler, MSG_DISMISS);
            }

            @Override
            public void onAdShow(AdRule ad) {
                // A show is counted as both AdLimiter events 2 and 3.
                SplashAd2.this.reportShow(ad);
                SplashAd2.this.sendMessage(handler, MSG_SHOW);
                AdLimiter.recordEvent(ad, 2);
                AdLimiter.recordEvent(ad, 3);
            }

            @Override
            public void onAdClick(AdRule ad) {
                // Adapter clicks reach the listener as onZjAdTickOver.
                SplashAd2.this.sendMessage(handler, MSG_TICK_OVER);
            }

            @Override
            public void onAdExpose(AdRule adRule) {
                Logger.info(ZjSplashAd.class.getSimpleName(), "onSplashAdReward");
                // This adapter callback is what drives the reward listener.
                sendMessage(handler, MSG_REWARD);
            }
        };

    }

    /**
     * 开始请求广告
     */
    private void requestAd(boolean fetchOnly, ViewGroup container) {
        // 开屏提供了两个入口，不得不处理容器为空的情况
        if (!fetchOnly && container == null) {
            // This check runs before the requested guard. The error goes through adListener, so it
            // also clears requested, reports with a null rule (retry is true) and posts MSG_ERROR.
            adListener.onAdError(null, 999998, "container must not be null", true);
            return;
        }

        // Drops a second fetch while one is in flight; the caller gets no callback for the dropped
        // call.
        if (requested) {
            // 已经请求过广告，直接放弃
            return;
        }
        // Resets state before loading. adConfig.enabled must be set before the loader creates
        // adapters, because every adapter receives adConfig.
        this.resetAdInfo();
        this.requested = true;
        this.splashAdapter = null;
        this.adConfig.enabled = fetchOnly;
        this.container = container;

        // 获取广告数据
        AdSlot2 adSlot = this.fetchAdConfig(this.posId, TAG);
        // A slot fails only when both lists are empty. For example, empty rules plus one group
        // still loads.
        boolean noRule = adSlot == null || adSlot.rules == null || adSlot.rules.size() == 0;
        boolean noGroup = adSlot == null || adSlot.groups == null || adSlot.groups.size() == 0;
        if (noRule && noGroup) {
            // A preload slot with no data gets 888888, any other case gets 999999. retry is false,
            // so neither is reported.
            if (adSlot != null && adSlot.preload) {
                adListener.onAdError(null, 888888, "广告数据为空", false);
            } else {
                adListener.onAdError(null, 999999, "未找到广告位", false);
            }
            return;
        }

        // 请求并加载广告
        AdLoader2 adLoader = new AdLoader2(posId, adListener);
        // Per-rule accounting: an error code is reported with its ecpm and counted as event 1, and
        // a loaded rule is also counted as event 1.
        adLoader.setCallback(new AdLoader.AdErrorCallback() {
            @Override
            public void onAdErrorCode(AdRule ad, int errorCode) {
                SplashAd2.this.reportLoadWithEcpm(ad, errorCode);

                AdLimiter.recordEvent(ad, 1);
            }

            @Override
            public void onAdFailed(AdRule ad, ZjAdError error) {
                // Failures reported here bypass adListener, so they don't clear requested or reach
                // the caller's listener.
                SplashAd2.this.reportError(ad, error);
            }

            @Override
            public void onAdLoadedCallback(AdRule ad) {
                AdLimiter.recordEvent(ad, 1);
            }
        });
        // adSlot is non-null here, because a null slot would have made both flags true. Passing
        // this makes the loader call createAd for each rule.
        adLoader.load(adSlot.rules, adSlot.groups, this);

    }

    /**
     * Reward events arrive as MSG_REWARD and go to this listener if it is set.
     */
    public void setRewardListener(ZjAdRewardListener listener) {
        this.rewardListener = listener;
    }


    /**
     * 根据规则创建对应适配器
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public AdBase createAd(AdRule ad, AdLoader adLoader) {

        //上报
        adListener.onAdExposed(ad);

        // 根据规则创建广告对应的适配器
        // 规则来自配置
        SplashAdBase adapter = null;
        // An adKey with no case leaves adapter null, and null is returned.
        switch (ad.adKey) {
            case "gdt":
            case "GDT2": {
                // Initializes the platform before reading splash_type. Here only type 2 selects
                // the interstitial adapter, which gets no container; the other keys below use type
                // 1.
                initGdt(this.activityRef.get(), ad);
                int type = ad.extraConfig.getInt("splash_type");
                if (type == 2) {
                    adapter = new GdtInterstitialAdapter(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                } else {
                    adapter = new GdtSplashAdapter(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                }
            }
            break;

            case "BD": {
                initBaidu(this.activityRef.get(), ad);
                int type = ad.extraConfig.getInt("splash_type");
                if (type == 1) {
                    // splash_type 1 gives a full-screen video adapter with no container; any other
                    // value gives the container-based splash.
                    adapter = new FullScreenVideoAdapter(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                } else {
                    adapter = new SplashAdapter(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                }
            }
            break;
            case "TT": {
                initTt(this.activityRef.get(), ad);
                int type = ad.extraConfig.getInt("splash_type");
                if (type == 1) {
                    adapter = new TTFullScreenVideoAdapter(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                } else {
                    // The constructor call sits inside the try, so a missing CSJSplashAd class or
                    // any Throwable while building CsjSplashAd falls back to TTSplashAdapter.
                    try {
                        Class.forName("com.bytedance.sdk.openadsdk.CSJSplashAd");
                        adapter = new CsjSplashAd(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                    } catch (Throwable e) {
                        adapter = new TTSplashAdapter(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                    }
                }

            }
            break;
            case "ks": {
                initKs(this.activityRef.get(), ad);
                // This key is chosen by splash_native: 1 gives the native splash in the container,
                // 2 gives a full-screen one without a container, and any other value gives
                // SplashAdAdapter.
                int splashNative = ad.extraConfig.getInt("splash_native");
                if (splashNative == 1) {
                    adapter = new KsSplashAd(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                } else if (splashNative == 2) {
                    adapter = new KsFullScreenSplashAd(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                }  else {
                    adapter = new SplashAdAdapter(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                }

            }
            break;

            case "sig": {
              // initSigmob runs whatever detectSdk returns. A null result leaves adapter null,
              // true picks one adapter pair and false picks the other, and splash_type then
              // chooses within the pair.
              Boolean exit= SigmobInitializer.detectSdk();
                initSigmob(this.activityRef.get(), ad);
                int type = ad.extraConfig.getInt("splash_type");
                if (exit != null) {
                    if (exit) {
                        if (type == 1) {
                            adapter = new SigmobInterstitialAd2(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                        } else {
                            adapter = new SigmobSplashAd(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                        }
                    } else {
                        if (type == 1) {
                            adapter = new SplashInterstitialAd(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                        } else {
                            adapter = new com.zj.zjsdkplug.internal.sigmob.SplashAd2(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                        }
                    }
                }
            }
            break;

            case "ZJ": {
                // This key and MTG below build adapters without an init call first.
                int type = ad.extraConfig.getInt("splash_type");
                if (type == 1) {
                    adapter = new RewardVideoAd2(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                } else {
                    adapter = new com.zj.zjsdkplug.internal.ad3.SplashAd2(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                }
            }
            break;


            case "MTG": {
                int type = ad.extraConfig.getInt("splash_type");
                if (type == 1) {
                    adapter = new InterstitialAdapter(adLoader, this.activityRef.get(), ad, adListener, null, adConfig);
                } else {
                    adapter = new com.zj.zjsdkplug.internal.ad4.SplashAdapter(adLoader, this.activityRef.get(), ad, adListener, container, adConfig);
                }
            }

            break;


        }

        return adapter;
    }


    @Override
    public boolean checkAndRequestPermission() {
        // No permissions are requested; both permission methods always return true.
        return true;
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return true;
    }

    @Override
    public void fetchAdOnly() {
        // A null container is accepted only because fetchOnly is true. The caller shows the ad
        // later with showAd.
        requestAd(true, null);
    }

    @Override
    public void fetchAndShowIn(ViewGroup splashContainer) {
        // Fetches and shows as soon as an adapter loads; a null container fails at once with
        // 999998.
        requestAd(false, splashContainer);
    }

    @Override
    public void showAd(ViewGroup splashContainer) {
        // Without a loaded adapter this reports 999005 through adListener, which also clears
        // requested and posts MSG_ERROR.
        if (this.splashAdapter != null) {
            this.splashAdapter.show(splashContainer);
        } else if (this.adListener != null) {
            this.adListener.onAdError(null, 999005, "未知错误", true);
        }
    }


}
