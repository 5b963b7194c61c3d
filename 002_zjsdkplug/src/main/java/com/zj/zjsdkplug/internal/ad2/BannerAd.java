/*
 * Wraps a Baidu banner AdView in the placement's container so the shared banner base class can
 * load and show it. load2 posts the view creation onto the container, adds the view hidden and
 * sized by computeLayoutParams, and registers this object as the SDK listener. The SDK's first
 * show callback sets loaded and reports success to adPlacement, after which show() only makes the
 * container visible, once per load. Failures are reported with numeric codes, SDK failures are
 * also recorded in AdLimiter, and the view is destroyed when the SDK reports the ad closed.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 百度横幅广告
 */
public class BannerAd extends BannerAdBase implements AdViewListener {
    /**
     * Created anew on every load2 and still null until the posted creation has run, which show()
     * treats as not loaded.
     */
    private AdView adView;
    public BannerAd(AdLoader loader, Activity activity, final AdRule adParams, RewardAdListener listener, ViewGroup container,final BannerConfig config) {
        super(loader, activity, adParams, listener, container, config);
    }




    // Width lies between 60% of the screen width and the full screen width, height is width / 6.4
    private ViewGroup.LayoutParams computeLayoutParams() {
        // The whole computation is guarded, so any failure falls back to full width and content
        // height.
        try {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);

            // Example: a screen 1080 wide and a container 500 wide give max(500, 648) = 648, then
            // min(648, 1080) = 648, and height round(101.25) = 101. A container not yet laid out
            // (width 0) also gets 648, and one 1200 wide is capped at 1080 with height 169.
            float bannerWidth = Math.min(
                    Math.max(this.container.getWidth(), point.x * 0.6f), point.x
            );
            float bannerHeight = Math.round(bannerWidth / 6.4f);

            return new ViewGroup.LayoutParams((int) bannerWidth, (int) bannerHeight);
        } catch (Throwable e) {
            Logger.errorWithThrowable("BannerAd", "LayoutParams error", e);
            return new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public void load2() {
        // Both flags are reset so state from the previous ad cannot let show() pass before the new
        // ad reports.
        loaded = false;
        shown = false;
        if (container != null) {
            // View work is posted to the container, so a creation failure is reported later, from
            // inside the Runnable, not from this call.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clears any earlier banner view so only the new one sits in the
                        // container.
                        container.removeAllViews();
                        // the banner stays hidden until show() is called
                        container.setVisibility(View.GONE);
                        adView = new AdView(activity, adParams.adId);
                        // Only an init_switch of 1 makes the SDK use the app id looked up through
                        // the banner AdLoader; a blank id is skipped.
                        if (adParams.extraConfig.getInt("init_switch") == 1) {
                            String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(BannerAd.this.activity, BannerAd.this.adParams);
                            if (StringUtils.isNotBlank(appId)) {
                                adView.setAppSid(appId);
                            }
                        }
                        adView.setListener(BannerAd.this);
                        container.addView(adView, computeLayoutParams());
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("BannerAd", "new AdView error", e);
                        if (adPlacement != null) {
                            adPlacement.onAdError(adParams, 999000, "-19_" +ThrowableUtils.describe(e));
                        }
                    }
                }
            });
        } else {
            // Without a container nothing can be shown, so the load fails at once with the generic
            // error code.
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999000, "-19-1");
            }
        }
    }

    @Override
    public void show() {
        try {
            // Checks run in order: no view or no load report gives 999001, an ad already shown
            // gives 999002, otherwise the container is revealed and marked shown.
            if (adView == null  || !loaded) {
                if (loader != null) {
                    loader.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            } else if (shown) {
                if (loader != null) {
                    loader.onAdError(adParams, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
            } else {
                container.setVisibility(View.VISIBLE);
                shown = true;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("BannerAd", "setVisibility error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-20_" +ThrowableUtils.describe(e), true );
            }
        }
    }

    @Override
    public void onAdReady(AdView adView) {/* do nothing */}

    // the first show callback of the banner is reported as a successful load
    @Override
    public void onAdShow(JSONObject jsonObject) {
        // Once show() has set shown, later SDK show callbacks report nothing; without adPlacement,
        // loaded also stays false and show() keeps refusing.
        if (!shown && adPlacement != null) {
            loaded = true;
            adPlacement.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        // A click on the banner is passed to the loader as onAdReward.
        if (loader != null) {
            loader.onAdReward(adParams);
        }
    }

    @Override
    public void onAdFailed(String s) {
        // An empty reason is replaced so the error report always carries a message.
        if (TextUtils.isEmpty(s)) {
            s = "onAdFailed...reason is empty";
        }
        if (adPlacement != null) {
            adPlacement.onAdError(adParams, 1000, s);
            AdLimiter.recordEvent(adParams, 4, 1000, s);
        }
    }

    @Override
    public void onAdSwitch() {/* do nothing */}

    @Override
    public void onAdClose(JSONObject jsonObject) {
        // The loader is told first, then the SDK view is destroyed; a failure while destroying is
        // only logged.
        if (loader != null) {
            loader.onAdClose(adParams);
        }
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable e) {
                Logger.errorWithThrowable("BannerAd", "destroy error", e);
            }
        }
    }
}
