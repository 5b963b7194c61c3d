/*
 * Adapts Baidu's SplashAd to the plugin's splash slot. load2 builds request extras, including a
 * timeout taken from the count config, and creates and loads a new SplashAd with this object as
 * its interaction listener. Cache callbacks report load success or failure to the AdLoader, and
 * failures are also recorded in AdLimiter. show hands the container to the SDK, presentation goes
 * to the ContentAdListener, and onResult forwards bidding outcomes.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class SplashAdapter extends SplashAdBase implements AdStateCallback,
        SplashInteractionListener {
    private SplashAd ad;

    public SplashAdapter(AdLoader loader, Activity activity, AdRule p, ContentAdListener listener, ViewGroup adContainer,
                         ClampedCount countDown) {
        super(loader, activity, p, listener, adContainer, countDown);
    }

    @Override
    public void load2() {
        try {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            // The timeout extra is config.count times 1000 as a string, so a count of 5 gives
            // "5000".
            builder.addExtra("timeout", String.valueOf(config.count * 1000));
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");
            builder.addExtra("loadAfterCacheEnd", "false");
            // A new SplashAd is created on every load2 and registered with this object as its
            // listener.
            ad = new SplashAd(activity, adParams.adId, builder.build(), this);
            // The per-slot app id is applied only when "init_switch" is 1 and the id isn't blank.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appSid)) {
                    ad.setAppSid(appSid);
                }
            }
            ad.load();
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "new SplashAd error", e);
            // Construction or load errors are reported to the loader with code 999000 and a "-37_"
            // prefix.
            if (loader != null)
                loader.onAdError(adParams, 999000,
                        "-37_" + ThrowableUtils.describe(e));
        }
    }

    @Override
    public void onResult(boolean success, int sdkId, int price, int mappedCode) {
        try {
            if (success) {
                ad.biddingSuccess(String.valueOf(price));
            } else {
                ad.biddingFail(String.valueOf(mapAdCode(mappedCode)));
            }
        } catch (Throwable t) {
            Logger.warnWithStack("SplashAd", "biddingReportError...", t);
        }
    }

    @Override
    public boolean isValid2() {
        try {
            // True only when the ad exists, loaded is set and the SDK reports the ad ready.
            return ad != null && loaded && ad.isReady();
        } catch (Throwable e) {
            Logger.warnWithStack("SplashAd", "isReady error", e);
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        try {
            if (ad != null) {
                return Integer.parseInt(ad.getECPMLevel());
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "cast ECPMLevel error, lv = " + ad.getECPMLevel(), e);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return adParams != null ? adParams.adId : "";
    }

    @Override
    public void show(ViewGroup container) {
        // The container is stored on the base class before showing, so it is kept even if show
        // throws. A null ad ends in the catch and is reported as 999000 with a "-38_" prefix.
        this.container = container;
        try {
            ad.show(container);
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "show error", e);
            if (listener != null)
                listener.onAdError(adParams, 999000, "-38_" + ThrowableUtils.describe(e), true);
        }
    }

    @Override
    public void onADLoaded() {
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }


    @Override
    public void onAdFailed(String errorMessage) {
        // An SDK load failure reaches the loader with code 10000 and is recorded in AdLimiter, but
        // only when a loader is set.
        if (loader != null) {
            loader.onAdError(adParams, 10000, errorMessage);
            AdLimiter.recordEvent(adParams, 4, 10000, errorMessage);
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdPresent() {
        // The SDK's present callback is what the listener sees as the ad being shown.
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdCacheFailed() {
        // A failed cache counts as a load failure for both the loader and AdLimiter.
        if (loader != null) {
            loader.onAdError(adParams, 10000, "onAdCacheFailed");
            AdLimiter.recordEvent(adParams, 4, 10000, "onAdCacheFailed");
        }
    }

    @Override
    public void onAdCacheSuccess() {
        // A successful cache is what reports this adapter to the loader as loaded.
        if (loader != null) {
            loader.onAdLoaded(adParams, this);
        }
    }
}
