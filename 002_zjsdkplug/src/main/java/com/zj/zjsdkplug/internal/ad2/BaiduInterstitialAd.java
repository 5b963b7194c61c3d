/*
 * Wraps Baidu's InterstitialAd. load2 destroys any previous instance, creates a new one with this
 * as its listener, and starts loading. The SDK then reports readiness or failure, which goes to
 * the loader, and presentation, click and dismissal, which go to the listener. showAd checks the
 * base loaded and shown flags, so each successful load allows exactly one show.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class BaiduInterstitialAd extends InterstitialAdBase implements InterstitialAdListener {
    /**
     * Replaced on every load2. Each instance belongs to a single load.
     */
    private InterstitialAd interstitialAd;

    public BaiduInterstitialAd(AdLoader adLoader, Activity activity, AdRule adRule, FeedAdListener adEventListener, BaseConfig baseConfig) {
        super(adLoader, activity, adRule, adEventListener, baseConfig);
    }

    /**
     * The SDK's click, present and dismiss events are forwarded to the listener only when one is
     * set.
     */
    public void onAdClick(InterstitialAd interstitialAd) {
        if (super.listener != null) {
            super.listener.onAdClick(adParams);
        }
    }

    public void onAdDismissed() {
        if (super.listener != null) {
            super.listener.onAdClose(adParams);
        }
    }

    /**
     * Load failures always use code 10000 with the SDK's message, and are recorded through
     * AdLimiter.
     */
    public void onAdFailed(String str) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, 10000, str);
            AdLimiter.recordEvent(adParams, 4, 10000, str);
        }
    }

    public void onAdPresent() {
        if (super.listener != null) {
            super.listener.onAdShow(adParams);
        }
    }

    /**
     * loaded becomes true only when a loader is present to receive onAdLoaded.
     */
    public void onAdReady() {
        if (super.loader != null) {
            super.loaded = true;
            super.loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void load2() {
        // The previous instance is destroyed and dropped. A throw from destroy is ignored, because
        // the reference is cleared anyway.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable th) {
            }
            interstitialAd = null;
        }
        super.loaded = false;
        super.shown = false;
        try {
            interstitialAd = new InterstitialAd(super.activity, adParams.adId);
            // The app id is looked up and set as the app sid only when init_switch is 1 and the id
            // is not blank.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(super.activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    interstitialAd.setAppSid(appId);
                }
            }
            // The listener is set before loadAd so that the load callbacks reach this object.
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
        } catch (Throwable th) {
            Logger.errorWithThrowable("InterstitialAd", "new InterstitialAd error", th);
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-25_" + ThrowableUtils.describe(th));
            }
        }
    }

    @Override
    public void showAd(boolean z) {
        try {
            // There are three outcomes: not loaded (999001), the first show, or a repeated show
            // (999002).
            if (interstitialAd == null || !super.loaded) {
                if (super.listener != null) {
                    super.listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            } else if (!super.shown) {
                interstitialAd.showAd();
                // shown is set only after showAd returns. A throw leaves it false and reports a
                // -26_ error.
                super.shown = true;
            } else if (super.listener != null) {
                super.listener.onAdError(adParams, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
            }
        } catch (Throwable th) {
            Logger.errorWithThrowable("InterstitialAd", "showAd error", th);
            if (super.listener != null) {
                super.listener.onAdError(adParams, 999000, "-26_" + ThrowableUtils.describe(th), true);
            }
        }
    }
}
