/*
 * Loads and shows one interstitial ad for an ad unit by passing the unit's configured rules and
 * groups to AdLoader2, with this object as the factory that turns each rule into a source-specific
 * ad object. Every source reports back through the single adCallback. adCallback records reports
 * and limiter events, then posts a message to mainHandler, so the caller's
 * ZjInterstitialAdListener is called from the main looper. The loading flag blocks overlapping
 * loads until a load or error callback clears it. The adapter stored on success is what the show
 * methods act on.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdkplug.internal.ad2.BaiduFeedAd;
import com.zj.zjsdkplug.internal.ad2.BaiduInterstitialAd;
import com.zj.zjsdkplug.internal.ad2.InterstitialFeedAd;
import com.zj.zjsdkplug.internal.ad3.InterstitialAd2;
import com.zj.zjsdkplug.internal.ad4.NativeInterstitialAd;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adapter.InterstitialAdWrapper;
import com.zj.zjsdkplug.internal.ads.FullScreenInterstitialAdLoader;
import com.zj.zjsdkplug.internal.ads.InterstitialAdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.InterstitialAdapter;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;

import java.lang.ref.WeakReference;

public class InterstitialAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IInterstitial {

    private static final String AD_TYPE_NAME = "InterstitialAd";
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;
    private static final int MSG_AD_SHOW = 3;
    private static final int MSG_AD_CLICKED = 4;
    private static final int MSG_AD_CLOSED = 5;

    private final String adUnitId;
    /**
     * Shared options object handed to every ad object created in createAd; loadAd writes visible
     * into it before loading starts.
     */
    private final BaseConfig loadOptions;
    private final ZjInterstitialAdListener adListener;
    private final Handler mainHandler;
    private final FeedAdListener adCallback;
    /**
     * Set when a load starts and cleared by both onAdLoaded and onAdError, including the early
     * errors raised inside loadAd itself, so a failed load can be retried.
     */
    private boolean loading;
    /**
     * Ad object from the last successful load; it stays null until one succeeds, and a later
     * failed load leaves it unchanged.
     */
    private InterstitialAdBase adapter;

    public InterstitialAd(Activity activity, String adUnitId, ZjInterstitialAdListener listener) {
        adInfo = new AdInfo(adUnitId, "Interstitial");
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        loadOptions = new BaseConfig();
        adListener = listener;
        // Each case forwards to the listener on the main looper; the error case expects msg.obj to
        // hold the ZjAdError sent as the payload.
        this.mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        adListener.onZjAdLoaded();
                        break;
                    case MSG_AD_ERROR:
                        adListener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_AD_SHOW:
                        adListener.onZjAdShow();
                        break;
                    case MSG_AD_CLICKED:
                        adListener.onZjAdClicked();
                        break;
                    case MSG_AD_CLOSED:
                        adListener.onZjAdClosed();
                        break;
                }
                return false;
            }
        });
        // Single callback shared by every ad object created for this unit; reporting and limiter
        // bookkeeping run on whichever thread calls it, and only the listener call goes through
        // mainHandler.
        adCallback = new FeedAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdShow(AdRule rule) {
                reportShow(rule);
                sendMessage(mainHandler, MSG_AD_SHOW);
                AdLimiter.recordEvent(rule, 2);
                AdLimiter.recordEvent(rule, 3);
            }

            @Override
            public void onAdClick(AdRule rule) {
                reportClick(rule);
                sendMessage(mainHandler, MSG_AD_CLICKED);
            }

            @Override
            public void onAdClose(AdRule rule) {
                // Close is forwarded to the listener without any report or limiter event.
                sendMessage(mainHandler, MSG_AD_CLOSED);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                loading = false;
                // Only an InterstitialAdBase can be shown, so any other type becomes error 999993
                // and the stored adapter is left as it was.
                if (adapter instanceof InterstitialAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    InterstitialAd.this.adapter = (InterstitialAdBase) adapter;
                    sendMessage(mainHandler, MSG_AD_LOADED);
                } else {
                    sendMessageWithPayload(mainHandler, MSG_AD_ERROR,
                            new ZjAdError(999993, "cast to itadapter error"));
                }
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String message, boolean shouldReport) {
                loading = false;
                // The message goes through BrandNameSanitizer before it is used in both the report
                // and the listener error.
                ZjAdError error = new ZjAdError(errorCode, BrandNameSanitizer.sanitize(message));
                // loadAd passes false for the errors it raises itself, so those reach the listener
                // but are not reported.
                if (shouldReport) {
                    reportError(rule, error);
                }
                sendMessageWithPayload(mainHandler, MSG_AD_ERROR, error);
            }
        };
    }

    /**
     * Called by the loader to build the ad object for one rule; onAdExposed runs first, so the
     * start report and limiter event are recorded even when null is returned. Keys gdt, GDT2, TT,
     * BD and ks initialise their source before construction, while ZJ and MTG do not.
     */
    @Override
    public AdBase createAd(AdRule rule, AdLoader loader2) {
        adCallback.onAdExposed(rule);
        switch (rule.adKey) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                return new InterstitialAdWrapper(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "TT":
                initTt(activityRef.get(), rule);
                // extraConfig type 1 picks the full-screen loader; any other value, including a
                // missing key that defaults to 0, picks the plain one.
                final int type = rule.extraConfig.getInt("type", 0);
                if (type == 1) {
                    return new FullScreenInterstitialAdLoader(loader2, activityRef.get(), rule, adCallback, loadOptions);
                } else {
                    return new InterstitialAdLoader(loader2, activityRef.get(), rule, adCallback, loadOptions);
                }
            case "ZJ":
                return new InterstitialAd2(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "MTG":
                // Only type 1 and 0 are handled; any other value breaks out of the switch and ends
                // in return null.
                final int type2 = rule.extraConfig.getInt("type", 0);
                if (type2 == 1) {
                    return new com.zj.zjsdkplug.internal.ad4.InterstitialAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                } else if (type2 == 0) {
                    return new NativeInterstitialAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                }
                break;
            case "BD":
                initBaidu(activityRef.get(), rule);
                // "is_chapin" selects which Baidu interstitial variant to use
                final int isChapin = rule.extraConfig.getInt("is_chapin", 1);
                if (isChapin == 1) {
                    return new BaiduInterstitialAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                } else if (isChapin == 2) {
                    return new BaiduFeedAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                } else if (isChapin == 3) {
                    return new InterstitialFeedAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                } else if (isChapin == 4) {
                    return new com.zj.zjsdkplug.internal.ad2.InterstitialAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
                }
                break;
            case "ks":
                initKs(activityRef.get(), rule);
                return new InterstitialAdapter(loader2, activityRef.get(), rule, adCallback, loadOptions);
        }
        // Reached for an unknown adKey or an unhandled type or is_chapin value.
        return null;
    }

    public void loadAd(boolean visible) {
        // A call while a load is in progress is ignored without any callback.
        if (loading) return;
        resetAdInfo();
        loading = true;
        loadOptions.visible = visible;
        AdSlot2 slot = fetchAdConfig(adUnitId, AD_TYPE_NAME);
        boolean rulesEmpty = slot == null || slot.rules == null || slot.rules.size() == 0;
        boolean groupsEmpty = slot == null || slot.groups == null || slot.groups.size() == 0;
        // Fails only when there is no slot or both lists are empty, e.g. a slot with empty rules
        // and null groups; such a slot gets 888888 if preload is set, otherwise 999999.
        if (slot == null || (rulesEmpty && groupsEmpty)) {
            if (slot != null && slot.preload) {
                adCallback.onAdError(null, 888888, "广告数据为空", false);
            } else {
                adCallback.onAdError(null, 999999, "未找到广告位", false);
            }
        } else {
            final AdLoader2 adLoader2 = new AdLoader2(adUnitId, adCallback);
            // These callbacks report per-rule outcomes inside the loader chain; they touch neither
            // loading nor the listener, which only adCallback does.
            adLoader2.setCallback(new AdLoader.AdErrorCallback() {
                @Override
                public void onAdLoadedCallback(AdRule rule) {
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdErrorCode(AdRule rule, int errorCode) {
                    reportLoadWithEcpm(rule, errorCode);
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdFailed(AdRule rule, ZjAdError error) {
                    reportError(rule, error);
                }
            });
            // Both rules and groups are passed, unlike NativeAd, with this object acting as the
            // factory.
            adLoader2.load(slot.rules, slot.groups, this);
        }
    }

    /**
     * Every show method does nothing until a load has succeeded; showAd() and showAsPopup() differ
     * only in the flag passed to the adapter's showAd.
     */
    public void showAd() {
        if (adapter != null) {
            adapter.showAd(false);
        }
    }

    public void showAd(Activity activity) {
        if (adapter != null) {
            adapter.show3(activity);
        }
    }

    public void showAsPopup() {
        if (adapter != null) {
            adapter.showAd(true);
        }
    }
}
