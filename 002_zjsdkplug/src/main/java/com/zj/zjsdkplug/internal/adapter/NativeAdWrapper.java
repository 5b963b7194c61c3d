/*
 * Loads a small batch of native ad data items through NativeUnifiedAD and exposes them as
 * ZjNativeAdData. load2 clears loaded and starts the request with this wrapper as listener.
 * onADLoaded stores a non-empty list, sets loaded and notifies the loader; an empty list or onNoAD
 * is reported as an error instead. getAds and getAd wrap the stored items afresh on each call.
 * They attach the download-confirm listener when the rule asks for it.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.gdt.UnifiedNativeAdAdapter;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends NativeAdBase implements NativeADUnifiedListener {

    /**
     * Set only by onADLoaded, to a non-empty list; it stays null until the first successful load.
     */
    private List<NativeUnifiedADData> nativeAds;

    public NativeAdWrapper(AdLoader adLoader, Activity context, AdRule adParams, VideoAdListener adListener, IndexConfig adConfig) {
        super(adLoader, context, adParams, adListener, adConfig);
    }

    @Override
    public void load2() {

        loaded = false;
        try {
            // The request object is local; only the items it delivers to onADLoaded are kept.
            NativeUnifiedAD unifiedNativeAd = new NativeUnifiedAD(this.activity, this.adParams.adId, this);
            unifiedNativeAd.setMinVideoDuration(10);
            unifiedNativeAd.setMaxVideoDuration(30);

            // The requested count defaults to 1 and is capped at 3: config.count 0 requests 1, 2
            // requests 2, and 5 requests 3.
            int count = config.count;
            if (count == 0) {
                count = 1;
            }
            count = Math.min(count, 3);
            // 加载广告
            unifiedNativeAd.loadData(count);
        } catch (Throwable th) {
            Logger.errorWithThrowable("NativeAd", "loadData error", th);
            if (this.loader != null) {
                // Load failures are reported with code 999000 and a "-55_" prefix.
                this.loader.onAdError(this.adParams, 999000, "-55_" + ThrowableUtils.describe(th));
            }
        }
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        // Builds a new list and new adapters on every call. Null items are skipped, and an item
        // whose wrapping throws is logged and left out, so the result can be shorter than the
        // stored list.
        List<ZjNativeAdData> ads = new ArrayList<>();
        if (nativeAds != null) {
            for (NativeUnifiedADData item : nativeAds) {
                if (item != null) {
                    try {
                        if (adParams.extraConfig.isConfirmDialog()) {
                            item.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                        }
                        UnifiedNativeAdAdapter unifiedNativeFeedAd = new UnifiedNativeAdAdapter(
                                item, adParams, config.visible);
                        ads.add(new ZjNativeAdData(unifiedNativeFeedAd));
                    } catch (Throwable th) {
                        Logger.errorWithThrowable("NativeAd", "cast error", th);
                    }
                }
            }
        }
        return ads;
    }

    @Override
    public ZjNativeAdData getAd() {
        // Only the first stored item is wrapped. Null is returned when nothing is loaded, when the
        // list is empty or when wrapping throws.
        if (nativeAds != null) {
            if (nativeAds.isEmpty()) {
                return null;
            }
            try {
                NativeUnifiedADData item = nativeAds.get(0);
                if (adParams != null && adParams.extraConfig != null && adParams.extraConfig.isConfirmDialog()) {
                    item.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                }
                UnifiedNativeAdAdapter gdtAd = new UnifiedNativeAdAdapter(item, adParams, config.visible);
                return new ZjNativeAdData(gdtAd);
            } catch (Throwable th) {
                Logger.errorWithThrowable("NativeAd", "cast error", th);
            }
        }
        return null;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        if (loader != null) {
            // A null or empty list is treated as a failure with code 999986, and loaded stays
            // false.
            if (adList == null || adList.size() <= 0) {
                loader.onAdError(adParams, 999986, "adList is empty");
            } else {
                nativeAds = adList;
                loaded = true;
                loader.onAdLoaded(adParams, this);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader != null) {
            // The AdLimiter event (type 4) is recorded only when a loader is present, alongside
            // the loader error.
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
