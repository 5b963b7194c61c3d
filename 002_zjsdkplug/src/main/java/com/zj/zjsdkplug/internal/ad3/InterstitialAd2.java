/*
 * Wraps an SDK interstitial ad so the shared loader can load it and callers can show it once per
 * load. load2 builds the SDK object on first use, clears the loaded and shown flags and starts
 * loading. The SDK then calls back into this object, which sends success or failure to the loader
 * and show, close and click events to the listener. Another load2 is required before the ad can be
 * shown again.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class InterstitialAd2 extends InterstitialAdBase implements ZjDspInterstitialAdListener {
    /**
     * Created on the first load2 and reused by later loads; while it is null, show3 reports the ad
     * as not loaded.
     */
    private ZjDspInterstitialAd interstitialAd;

    public InterstitialAd2(AdLoader loader, Activity context, AdRule adSlot, FeedAdListener listener, BaseConfig config) {
        super(loader, context, adSlot, listener, config);
    }

    @Override
    public void showAd(boolean alwaysNew) {
        // alwaysNew has no effect; show3 gets a null activity, so the no-argument showAd is used.
        show3(null);
    }

    @Override
    public void show3(Activity act) {
        try {
            ZjDspInterstitialAd ad = interstitialAd;
            // Both checks are needed: the object exists as soon as load2 starts, but loaded turns
            // true only on the SDK's success callback. Show failures go to the listener, not the
            // loader.
            if (ad != null && loaded) {
                if (!shown) {
                    if (act == null) {
                        ad.showAd();
                    } else {
                        ad.showAd(act);
                    }
                    // Set only after showAd returns; if it throws, the catch reports the error and
                    // the ad stays showable.
                    shown = true;
                } else {
                    if (listener != null) {
                        listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "showAd error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-46_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            if (interstitialAd == null) {//第一次初始化
                try {
                    interstitialAd = new ZjDspInterstitialAd(activity, adParams.adId, this);
                } catch (Throwable throwable) {
                    // If the direct constructor throws, the class is built by reflection through a
                    // four-argument constructor that also takes the loader's tag.
                    interstitialAd = (ZjDspInterstitialAd) Class.forName("com.zj.zjdsp.ad.ZjDspInterstitialAd")
                            .getConstructor(Activity.class, ZjDspInterstitialAdListener.class, String.class, String.class)
                            .newInstance(activity, this, loader.tag, adParams.adId);
                }
            }
            //设置appId
            String pm_app_id = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pm_app_id)) {
                // A failure to set the app id is ignored, so loading still goes ahead.
                try {
                    interstitialAd.setAppId(pm_app_id);
                } catch (Throwable e) {
                }
            }
            // Reset before every loadAd so the reused object cannot be shown on the state of an
            // earlier load.
            loaded = false;
            shown = false;
            interstitialAd.loadAd();
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "loadAd error", e);
            if (loader != null) loader.onAdError(adParams, 999000, "-45_" + ThrowableUtils.describe(e));
        }
    }

    public void onInterstitialAdLoaded() {
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    public void onInterstitialAdError(ZjDspAdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            // The loader hears of the failure first; AdLimiter then gets 4 with the SDK's code and
            // message.
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    public void onInterstitialAdShow() {
        //插屏展示回调
        if (listener != null) listener.onAdShow(adParams);
    }

    public void onInterstitialAdClosed() {
        //插屏关闭时调用
        if (listener != null) listener.onAdClose(adParams);
    }

    public void onInterstitialAdClicked() {
        //插屏点击时调用
        if (listener != null) listener.onAdClick(adParams);
    }
}
