/*
 * Loads Baidu native feed ads and hands them out as ZjNativeAdData wrappers. load2 requests ads as
 * wide as the screen minus 160 pixels, with a height that ScreenUtils2 derives from the screen
 * density and 200. onNativeLoad stores the whole response list and tells the loader the ads are
 * ready. getAds and getAd then wrap the stored responses in a NativeAdDataAdapter each time they
 * are called. Empty results and SDK errors go to the loader and are recorded through AdLimiter.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAd extends NativeAdBase implements BaiduNativeManager.FeedAdListener {
    /**
     * Replaced on each successful onNativeLoad. Before the first load it is null, so getAds
     * returns an empty list and getAd returns null.
     */
    private List<NativeResponse> nativeResponses;

    public NativeFeedAd(AdLoader adLoader, Activity activity, AdRule adParams, VideoAdListener baseAdListener, IndexConfig baseConfig) {
        super(adLoader, activity, adParams, baseAdListener, baseConfig);
    }

    @Override
    public void load2() {
        loaded = false;

        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int adW = dm.widthPixels - 160;
            int adH = ScreenUtils2.multiplyDensity(dm.density, 200.0f);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(4).setWidth(adW).setHeight(adH).build();

            BaiduNativeManager adManager = new BaiduNativeManager(activity, adParams.adId);
            // The app id from the banner AdLoader is applied only when init_switch equals 1 and
            // the id is not blank.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String mAppId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(mAppId)) {
                    adManager.setAppSid(mAppId);
                }
            }

            adManager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeAd", "loadFeedAd error", e);

            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-31_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        List<ZjNativeAdData> list = new ArrayList<>();

        if (nativeResponses != null) {
            for (NativeResponse r : nativeResponses) {
                if (r != null) {
                    try {
                        XAdNativeResponse adResponse = (XAdNativeResponse) r;
                        ZjNativeAdData adData = new ZjNativeAdData(new NativeAdDataAdapter(super.activity, adResponse, adParams, config.visible));

                        list.add(adData);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("NativeAd", "cast error", e);
                    }
                }
            }
        }

        return list;
    }

    @Override
    public ZjNativeAdData getAd() {
        ZjNativeAdData data = null;

        if (nativeResponses != null && !nativeResponses.isEmpty()) {
            try {
                XAdNativeResponse adResponse = (XAdNativeResponse) nativeResponses.get(0);
                data = new ZjNativeAdData(new NativeAdDataAdapter(super.activity, adResponse, adParams, config.visible));
            } catch (Throwable e) {
                Logger.errorWithThrowable("NativeAd", "cast error", e);
            }
        }

        return data;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // When loader is null, nothing is stored and nothing is reported. loaded is set before
        // onAdLoaded, so the ad already counts as loaded when the loader is told. An exception
        // thrown from that callback is only logged.
        if (super.loader != null) {
            if (list != null && list.size() > 0) {
                try {
                    this.nativeResponses = list;

                    loaded = true;
                    super.loader.onAdLoaded(adParams, this);
                } catch (Throwable e) {
                    Logger.errorWithThrowable("NativeAd", "callback error", e);
                }
            } else {
                super.loader.onAdError(adParams, 10500, "广告数据为空");
                AdLimiter.recordEvent(adParams, 4, 10500, "广告数据为空");
            }
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int i, String s) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onNativeFail(int i, String s) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        if (super.loader != null) {
            super.loader.onAdError(adParams, 10000, "视频下载失败");
            AdLimiter.recordEvent(adParams, 4, 10000, "视频下载失败");
        }
    }
}
