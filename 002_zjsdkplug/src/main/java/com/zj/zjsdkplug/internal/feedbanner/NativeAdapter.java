/*
 * Requests native ads from the ad SDK and hands them out as ZjNativeAdData. load2 asks for between
 * one and five ads, onNativeAdLoad keeps the whole returned list and tells the loader, and getAds
 * or getAd wrap the stored ads with KsNativeAdAdapter. Only the loaded flag is reset on each load,
 * and the stored list is replaced only by a non-empty result.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends NativeAdBase implements KsLoadManager.NativeAdListener {

    /**
     * Replaced only by a non-empty load result; load2 leaves any earlier list in place.
     */
    private List<KsNativeAd> nativeAds;

    public NativeAdapter(AdLoader callback, Activity activity, AdRule adRule, VideoAdListener adListener, IndexConfig config) {
        super(callback, activity, adRule, adListener, config);
    }

    @Override
    public void load2() {
        loaded = false;

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A missing load manager gives 999988 and a non-numeric ad id gives 999987; both stop
        // before any request is made.
        if (loadManager == null) {
            if (loader != null) {
                loader.onAdError(adParams, 999988, "SDK初始化异常");
            }
            return;
        }

        long posId;
        try {
            posId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onAdError(adParams, 999987, "posId解析异常");
            }
            return;
        }

        // For example, count 0 requests 1 ad, count 3 requests 3, and count 8 is capped at 5.
        int adNum = (config.count == 0 ? 1 : (Math.min(config.count, 5)));    //adNum表示请求广告的数量，未配置时请求1条，最多5条

        try {
            loadManager.loadNativeAd(new KsScene.Builder(posId).adNum(adNum).build(), this);
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeAd", "loadNativeAd error", t.fillInStackTrace());
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-83_"+ ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> adInfoList) {
        if (loader == null) {
            return;
        }

        // The full list is kept, not just the first ad; a null or empty list reports 999986.
        if (adInfoList != null && adInfoList.size() > 0) {
            nativeAds = adInfoList;
            loaded = true;

            loader.onAdLoaded(adParams, this);
        } else {
            loader.onAdError(adParams, 999986, "adList is empty");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors are forwarded and recorded with AdLimiter only when a loader exists.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        // Builds a fresh list on each call, so every call makes new wrappers; null ads and ads
        // whose wrapping throws are skipped, and with nothing loaded the result is an empty list,
        // never null.
        List<ZjNativeAdData> feedAds = new ArrayList<>();

        if (nativeAds != null) {
            for (KsNativeAd ad : nativeAds) {
                if (ad != null) {
                    try {
                        KsNativeAdAdapter adAdapter = new KsNativeAdAdapter(ad, config.visible);
                        feedAds.add(new ZjNativeAdData(adAdapter));
                    } catch (Throwable t) {
                        Logger.errorWithThrowable("NativeAd", "cast error", t);
                    }
                }
            }
        }
        return feedAds;
    }

    @Override
    public ZjNativeAdData getAd() {
        // Returns null when no list is held, the list is empty, or wrapping the first ad throws;
        // only the first ad is wrapped.
        ZjNativeAdData feedAd = null;

        if(nativeAds != null && !nativeAds.isEmpty()) {
            KsNativeAd ad = nativeAds.get(0);
            try {
                KsNativeAdAdapter adAdapter = new KsNativeAdAdapter(ad, config.visible);
                feedAd = new ZjNativeAdData(adAdapter);
            }catch (Throwable t){
                Logger.errorWithThrowable("NativeAd", "cast error", t);
            }
        }
        return feedAd;
    }
}
