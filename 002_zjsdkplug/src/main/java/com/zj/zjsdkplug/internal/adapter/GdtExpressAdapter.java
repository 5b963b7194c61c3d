/*
 * Loads a batch of GDT native unified ads, limited to 10 to 30 second videos, and exposes them as
 * express feed full-video ads. The constructor creates the NativeUnifiedAD with this adapter as
 * its listener. load2 asks it for up to five ads, and onADLoaded keeps the returned list and
 * notifies the loader. getAds then wraps each stored item in a NativeFeedFullVideoAd, and SDK or
 * setup failures go to the loader's onAdError.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.ad6.ExpressFeedFullVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.gdt.NativeFeedFullVideoAd;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class GdtExpressAdapter extends ExpressFeedFullVideoAdBase implements NativeADUnifiedListener {

    /**
     * Null if construction threw; load2 then reports an error instead of loading.
     */
    private NativeUnifiedAD nativeAd;

    /**
     * The last non-empty batch from onADLoaded, which getAds reads to build wrappers.
     */
    private List<NativeUnifiedADData> adList;

    public GdtExpressAdapter(AdLoader adPlacement, Activity activity, AdRule adParams, BannerAdListener loader, FeedConfig feedConfig) {
        super(adPlacement, activity, adParams, loader, feedConfig);
        try {
            nativeAd = new NativeUnifiedAD(activity, adParams.adId, this);
            nativeAd.setMinVideoDuration(10);
            nativeAd.setMaxVideoDuration(30);
        } catch (Throwable e) {
            Logger.errorWithThrowable("ExpressFeedFullVideo", "new NativeUnifiedAD error", e);
        }
    }

    @Override
    public void onAdsLoaded(List<ZjExpressFeedFullVideoAd> adList) {
        // After the base class handles the list, each ad is resumed; a throw stops the loop for
        // the remaining ads and is only logged.
        super.onAdsLoaded(adList);
        try {
            for (ZjExpressFeedFullVideoAd ad : adList) {
                ad.onResume();
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("ExpressFeedFullVideo", "onResume error", e);
        }
    }

    @Override
    public void load2() {
        loaded = false;
        String errorDetail = null;
        // The request size is capped at five, so a configured count of 8 asks for 5, while smaller
        // values pass through unchanged.
        int count = Math.min(config.count, 5);
        try {
            if (nativeAd != null) {
                nativeAd.loadData(count);
                // The result arrives later through onADLoaded or onNoAD, so no error is sent here.
                return;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("ExpressFeedFullVideo", "loadData error", e);
            errorDetail = "_" + ThrowableUtils.describe(e);
        }
        if (loader != null) {
            loader.onAdError(adParams, 999000, "-57" + errorDetail);
        }
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        List<ZjExpressFeedFullVideoAd> adList = new ArrayList<>();
        // A new list is built on each call. Null entries are skipped, and items that fail to wrap
        // are logged and left out, so the result can be shorter than the stored batch.
        if (this.adList != null && this.adList.size() > 0) {
            for (NativeUnifiedADData data : this.adList) {
                if (data != null) {
                    try {
                        // When the rule asks for a confirm dialog, the shared download confirm
                        // listener is attached before wrapping.
                        if (adParams.extraConfig.isConfirmDialog()) {
                            data.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                        }
                        adList.add(new NativeFeedFullVideoAd(activity, data, adParams, config.visible));
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("ExpressFeedFullVideo", "cast error", e);
                    }
                }
            }
        }
        return adList;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty batch counts as a failure with code 999986, and the previously stored
        // list is left as it was.
        if (list == null || list.size() <= 0) {
            if (loader != null) {
                loader.onAdError(adParams, 999986, "adList is empty");
            }
            return;
        }
        // The batch is kept and loaded is set only when a loader exists to be notified.
        if (loader != null) {
            this.adList = list;
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
