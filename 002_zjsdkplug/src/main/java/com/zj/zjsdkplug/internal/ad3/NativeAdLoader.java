/*
 * Requests a batch of SDK native ads for one slot and hands them to callers as ZjNativeAdData
 * objects. load2 sizes the request from config.count, builds a new provider on each call and
 * starts loading. The provider's callbacks either store the returned list and report success to
 * the loader, or report failure. getAds and getAd later read that stored list and wrap each SDK ad
 * in a NativeAdDataWrapper.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends NativeAdBase implements ZjDspNativeAdProvider.NativeAdProviderListener {
    /**
     * Set only by a non-empty onNativeAdLoaded result and replaced by the next one; null before
     * any success.
     */
    private List<ZjDspNativeAd> nativeAds;

    public NativeAdLoader(AdLoader loader, Activity context, AdRule adSlot, VideoAdListener listener, IndexConfig config) {
        super(loader, context, adSlot, listener, config);
    }

    @Override
    public void load2() {
        loaded = false;
        int req_num;
        // A count of 0 asks for one ad; otherwise the count is capped at three, so count 2
        // requests 2 and count 5 requests 3.
        if (config.count == 0) {
            req_num = 1;
        } else {
            req_num = Math.min(config.count, 3);//一次最多请求3个
        }

        try {
            ZjDspNativeAdProvider ad;
            try {
                ad = new ZjDspNativeAdProvider(activity, adParams.adId, this);
            } catch (Throwable throwable) {
                // The reflection fallback uses a constructor that takes the loader's tag between
                // the activity and the ad id.
                ad = (ZjDspNativeAdProvider) Class.forName("com.zj.zjdsp.ad.ZjDspNativeAdProvider")
                        .getConstructor(Activity.class, String.class, String.class, ZjDspNativeAdProvider.NativeAdProviderListener.class)
                        .newInstance(activity, loader.tag, adParams.adId, this);
            }
            //设置appId
            String pm_app_id = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pm_app_id)) {
                try {
                    ad.setAppId(pm_app_id);
                } catch (Throwable e) {
                }
            }
            ad.loadAd(req_num);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeAd", "loadAd error", e);
            if (loader != null) loader.onAdError(adParams, 999000, "-47_" + ThrowableUtils.describe(e));
        }
    }

    @Override
    public void onNativeAdLoaded(List<ZjDspNativeAd> nativeAds) {
        if (loader != null) {
            // A null or empty list becomes a loader error with 999986, so loaded is true only when
            // at least one ad is stored.
            if (nativeAds != null && nativeAds.size() > 0) {
                this.nativeAds = nativeAds;
                loaded = true;
                loader.onAdLoaded(adParams, this);
            } else {//按错误处理
                loader.onAdError(adParams, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onNativeAdLoadFailed(ZjDspAdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        List<ZjNativeAdData> adDatas = new ArrayList<>();
        if (nativeAds != null) {
            // Null entries are skipped and a wrapper that throws is logged and left out. The
            // result can therefore be shorter than the stored list, but it is never null.
            for (ZjDspNativeAd ad : nativeAds) {
                if (ad == null) continue;
                try {
                    adDatas.add(new ZjNativeAdData(new NativeAdDataWrapper(ad, adParams)));
                } catch (Throwable e) {
                    Logger.errorWithThrowable("NativeAd", "cast error", e);
                }
            }
        }
        return adDatas;
    }

    @Override
    public ZjNativeAdData getAd() {
        List<ZjDspNativeAd> ads = nativeAds;
        if (ads != null && !ads.isEmpty()) {
            try {
                return new ZjNativeAdData(new NativeAdDataWrapper(nativeAds.get(0), adParams));
            } catch (Throwable e) {
                Logger.errorWithThrowable("NativeAd", "cast error", e);
            }
        }
        return null;
    }
}
