/*
 * Loads one or several native ads for an ad unit by passing the unit's groups to AdLoader2, with
 * this object as the factory that builds a source-specific ad object per rule. All sources report
 * through adCallback, which does reporting and limiter bookkeeping and posts load or error
 * messages to mainHandler. On the main looper, a load is delivered either as a single ad or as a
 * list, depending on the count that loadAdList stored in loadOptions. The loading flag blocks
 * overlapping requests until a callback clears it.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdkplug.internal.ad2.NativeFeedAd;
import com.zj.zjsdkplug.internal.ad3.NativeAdLoader;
import com.zj.zjsdkplug.internal.ad4.NativeAdProvider;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.adapter.NativeAdWrapper;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.NativeAdapter;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class NativeAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, INative {

    private static final String NATIVE_TYPE_NAME = "NativeAd";
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;

    private final String adUnitId;
    /**
     * Shared with every created ad object; count and visible are set per request, and count is
     * also read in mainHandler to choose how to deliver the result.
     */
    private final IndexConfig loadOptions;
    private final ZjNativeAdListener listener;
    private final Handler mainHandler;
    private final VideoAdListener adCallback;
    private NativeAdBase adapter;
    private boolean loading;

    public NativeAd(Activity activity, String adUnitId, ZjNativeAdListener listener) {
        adInfo = new AdInfo(adUnitId, "Native");
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        loadOptions = new IndexConfig();
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        // Count 0 means a single-ad request delivered through onZjNativeAdLoaded.
                        // A stored nonzero count only comes from a positive count that passed the
                        // ZjNativeAdListListener check in loadAdList, so the cast below holds. A
                        // failure while reading the ads becomes error 999004.
                        if (loadOptions.count == 0) {
                            try {
                                listener.onZjNativeAdLoaded(adapter.getAd());
                            } catch (Throwable e) {
                                Logger.errorWithThrowable(NATIVE_TYPE_NAME, "loaded error 0", e);
                                listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                            }
                        } else {
                            try {
                                ((ZjNativeAdListListener) listener).onZjAdLoaded(adapter.getAds());
                            } catch (Throwable e) {
                                Logger.errorWithThrowable(NATIVE_TYPE_NAME, "loaded error " + loadOptions.count, e);
                                listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                            }
                        }
                        break;
                    case MSG_AD_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                }
                return false;
            }
        });
        adCallback = new VideoAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapterBase) {
                loading = false;
                // Only a NativeAdBase is kept; any other type becomes error 999993 and the stored
                // adapter stays unchanged.
                if (adapterBase instanceof NativeAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    adapter = (NativeAdBase) adapterBase;
                    sendMessage(mainHandler, MSG_AD_LOADED);
                } else {
                    sendMessageWithPayload(mainHandler, MSG_AD_ERROR, new ZjAdError(999993, "cast to nadapter error"));
                }
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String message, boolean shouldReport) {
                loading = false;
                ZjAdError error = new ZjAdError(errorCode, BrandNameSanitizer.sanitize(message));
                // loadAdList passes false for the errors it raises itself, so those reach the
                // listener but are not reported.
                if (shouldReport) {
                    reportError(rule, error);
                }
                sendMessageWithPayload(mainHandler, MSG_AD_ERROR, error);
            }
        };
    }

    /**
     * Single-ad request, the same as loadAdList with count 0.
     */
    public void loadAd(boolean visible) {
        loadAdList(0, visible);
    }

    public void loadAdList(int count, boolean visible) {
        if (loading) return;
        // These checks run before loading is set, so failing them leaves no load in progress; each
        // failure still reaches the listener through adCallback.
        if (count != 0) {
            // Multi-ad requests need an SDK version that ships ZjNativeAdListListener
            try {
                Class.forName("com.zj.zjsdk.ad.natives.ZjNativeAdListListener");
            } catch (Throwable e) {
                Logger.warnWithStack(NATIVE_TYPE_NAME, "SDK版本错误", e);
                adCallback.onAdError(null, 999998, "SDK版本错误", false);
                return;
            }
            if (!(listener instanceof ZjNativeAdListListener)) {
                adCallback.onAdError(null, 999998, "请求多条时需要传入ZjNativeAdListListener", false);
                return;
            }
        }
        resetAdInfo();
        loading = true;
        // Negative counts are stored as 0, e.g. count -2 passes the list-listener checks above but
        // is then delivered as a single ad.
        loadOptions.count = Math.max(0, count);
        loadOptions.visible = visible;
        AdSlot2 slot = fetchAdConfig(adUnitId, NATIVE_TYPE_NAME);
        // Only groups are checked and loaded here; a slot with no groups fails with 888888 if
        // preload is set, otherwise 999999, and adCallback clears loading again.
        if (slot == null || slot.groups == null || slot.groups.size() <= 0) {
            if (slot != null && slot.preload) {
                adCallback.onAdError(null, 888888, "广告数据为空", false);
            } else {
                adCallback.onAdError(null, 999999, "未找到广告位", false);
            }
            return;
        }
        AdLoader2 adLoader2 = new AdLoader2(adUnitId, adCallback);
        // These callbacks only report per-rule outcomes and limiter events; loading and the
        // listener are handled by adCallback.
        adLoader2.setCallback(new AdLoader.AdCallback() {
            @Override
            public void onAdLoadedCallback(AdRule rule) {
                AdLimiter.recordEvent(rule, 1);
            }

            @Override
            public void onAdFailed(AdRule rule, ZjAdError error) {
                reportError(rule, error);
            }
        });
        adLoader2.load(slot.groups, this);
    }

    /**
     * onAdExposed runs before the switch, so the start report is made even for an unknown adKey,
     * which returns null; gdt, GDT2, BD and ks initialise their source first.
     */
    @Override
    public AdBase createAd(AdRule rule, AdLoader loader2) {
        adCallback.onAdExposed(rule);
        switch (rule.adKey) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                return new NativeAdWrapper(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "ZJ":
                return new NativeAdLoader(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "MTG":
                return new NativeAdProvider(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "BD":
                initBaidu(activityRef.get(), rule);
                return new NativeFeedAd(loader2, activityRef.get(), rule, adCallback, loadOptions);
            case "ks":
                initKs(activityRef.get(), rule);
                return new NativeAdapter(loader2, activityRef.get(), rule, adCallback, loadOptions);
        }
        return null;
    }
}
