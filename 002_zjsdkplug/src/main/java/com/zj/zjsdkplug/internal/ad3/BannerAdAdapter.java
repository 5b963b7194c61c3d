/*
 * Adapts a ZjDspBannerAd to the plugin's banner base class. load2 checks the container, builds the
 * SDK banner once, applies an optional app id and starts an asynchronous load. The SDK then calls
 * back into this object, which sets the inherited loaded and shown flags and forwards each event.
 * show needs a finished load and refuses to show the same load twice. Load-time errors go to
 * adPlacement and show-time errors go to loader.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAd;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class BannerAdAdapter extends BannerAdBase implements ZjDspBannerAdListener {
    /**
     * Built on the first load2 and reused on later loads; this adapter is passed in as its
     * listener, so the SDK callbacks below land here.
     */
    private ZjDspBannerAd bannerAd;

    public BannerAdAdapter(AdLoader adPlacement, Activity activity, AdRule adSpec, RewardAdListener pureListener, ViewGroup container, BannerConfig bannerConfig) {
        super(adPlacement, activity, adSpec, pureListener, container, bannerConfig);
    }

    /**
     * Clearing both flags first means an earlier load no longer counts: show reports "not loaded"
     * (999001) until onBannerAdLoaded sets loaded again. A null container is reported as 999999
     * before any SDK object is built, because the banner is always bound to the container.
     */
    @Override
    public void load2() {
        super.loaded = false;
        super.shown = false;
        if (super.container == null) {
            if (super.adPlacement != null) {
                super.adPlacement.onAdError(adParams, 999999, "container mush not be null");
            }
            return;
        }
        try {
            // Only the first call builds the banner. Later calls reuse it with the same listener
            // and container and just call loadAd again.
            if (bannerAd == null) {
                // If the three-argument constructor or setBannerContainer throws any Throwable,
                // bannerAd is replaced by the reflective instance below. That path passes the
                // container to the constructor and reads adPlacement.tag.
                try {
                    bannerAd = new ZjDspBannerAd(activity, adParams.adId, this);
                    bannerAd.setBannerContainer(container);
                } catch (Throwable e4) {
                    // fall back to the constructor that also takes the loader tag and container
                    bannerAd = (ZjDspBannerAd) Class
                            .forName("com.zj.zjdsp.ad.ZjDspBannerAd")
                            .getConstructor(Activity.class, String.class, String.class, ZjDspBannerAdListener.class, ViewGroup.class)
                            .newInstance(activity, super.adPlacement.tag, adParams.adId, this, super.container);
                }
            }
            // The app id is optional. A blank value skips the call, and a failing setAppId is
            // ignored so the load still goes ahead.
            String pmAppId = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pmAppId)) {
                try {
                    bannerAd.setAppId(pmAppId);
                } catch (Throwable ignored) {
                }
            }
            // The result arrives later through onBannerAdLoaded or onBannerAdError, not from this
            // call.
            bannerAd.loadAd();
        } catch (Throwable e) {
            // Any failure while building or loading is reported as 999000, with "-39_" followed by
            // the throwable's description.
            Logger.errorWithThrowable("BannerAd", "loadAd error", e);
            if (super.adPlacement != null) {
                super.adPlacement.onAdError(adParams, 999000, "-39_" + ThrowableUtils.describe(e));
            }
        }
    }

    /**
     * There are four outcomes. With no banner or no finished load, the error is 999001. If it was
     * already shown, the error is 999002. If showAd throws, the error is 999004. Otherwise the
     * banner is shown. Any other unexpected throwable becomes 999000 with a "-40_" prefix.
     */
    @Override
    public void show() {
        try {
            if (bannerAd != null && super.loaded) {
                if (shown) {
                    if (super.loader != null) {
                        super.loader.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                } else {
                    try {
                        // The container is emptied and made visible before showAd so the new
                        // banner replaces earlier content. Failures here are ignored so the show
                        // is still attempted.
                        container.removeAllViews();
                        container.setVisibility(View.VISIBLE);
                    } catch (Throwable ignored) {
                    }
                    try {
                        bannerAd.showAd();
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("BannerAd", "showAd error", e);
                        if (super.loader != null) {
                            super.loader.onAdError(adParams, 999004, "广告渲染失败", true);
                        }
                    }
                }
            } else if (super.loader != null) {
                super.loader.onAdError(adParams, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("BannerAd", "-40", e);
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-40_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    /**
     * loaded is set only when adPlacement exists, so without a placement show keeps reporting
     * 999001.
     */
    @Override
    public void onBannerAdLoaded() {
        if (super.adPlacement != null) {
            super.loaded = true;
            super.adPlacement.onAdLoaded(adParams, this);
        }
    }

    /**
     * The SDK error code and message go both to the placement and to AdLimiter as event type 4,
     * and only when a placement exists.
     */
    @Override
    public void onBannerAdError(ZjDspAdError error) {
        if (super.adPlacement != null) {
            super.adPlacement.onAdError(adParams, error.getErrorCode(), error.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onBannerAdClicked() {
        if (super.loader != null) {
            super.loader.onAdReward(adParams);
        }
    }

    /**
     * shown is set by this SDK callback, not by show(). A second show() before this callback
     * arrives is therefore not rejected as 999002.
     */
    @Override
    public void onBannerAdShow() {
        if (super.loader != null) {
            super.loader.onAdShow(adParams);
            super.shown = true;
        }
    }

    /**
     * A dismissed banner is reported to the loader as a close.
     */
    @Override
    public void onBannerAdDismissed() {
        if (super.loader != null) {
            super.loader.onAdClose(adParams);
        }
    }
}
