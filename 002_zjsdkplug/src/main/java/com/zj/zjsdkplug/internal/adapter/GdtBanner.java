/*
 * Wraps the GDT SDK's UnifiedBannerView as a banner ad for the plugin's loader. load2 resets the
 * per-load flags, creates the banner view once with an inner listener, sets an auto-refresh
 * interval and requests an ad. The listener's callbacks then report load success or failure to
 * adPlacement, and exposure, close and click to loader. show attaches the loaded view to the
 * container, sized by computeLayoutParams. The loaded, shown and adFailed flags are shared between
 * these methods and the listener, and keep each event from being reported more than once per load.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class GdtBanner extends BannerAdBase {

    /**
     * Built on the first load2 and reused by later loads; onADClosed destroys it and sets it to
     * null so the next load2 builds a fresh one.
     */
    private UnifiedBannerView bannerView;

    /**
     * Set by the first onNoAD after a load2, so repeated no-ad callbacks for the same request
     * produce a single error; load2 clears it.
     */
    private boolean adFailed;

    public GdtBanner(AdLoader loader, Activity activity, AdRule adParams, RewardAdListener listener, ViewGroup container, BannerConfig config) {
        super(loader, activity, adParams, listener, container, config);
    }

    // Width is at least 60% of the screen and at most the full screen width, height keeps a 6.4:1 ratio.
    private ViewGroup.LayoutParams computeLayoutParams() {
        // Without a live activity the screen size can't be read, so the view falls back to filling
        // the container's width and wrapping its height.
        if (activity == null || activity.isFinishing()) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        try {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            float width;
            ZjSize size = presenter.size;
            // A configured size is in dp and is converted to pixels; otherwise the container's
            // current width is used, which is 0 before layout, and then the 60% floor applies.
            if (size != null) {
                width = ScreenUtils2.dpToPx(activity, size.getWidth());
            } else {
                width = container.getWidth();
            }
            // Example: on a 1080 px screen with no size and a 400 px container, max(400, 648) =
            // 648, then min(648, 1080) = 648, and the height is round(648 / 6.4) = 101.
            width = Math.max(width, point.x * 0.6F);
            width = Math.min(width, (float) point.x);
            return new ViewGroup.LayoutParams((int) width, Math.round(width / 6.4F));
        } catch (Throwable e) {
            Logger.printThrowable(e);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void load2() {
        // Clearing the flags lets the listener report load, exposure and failure again for this
        // new request.
        loaded = false;
        shown = false;
        adFailed = false;
        if (container == null) {
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999999, "container mush not be null");
            }
            return;
        }
        try {
            if (bannerView == null) {
                bannerView = new UnifiedBannerView(activity, adParams.adId, new BannerListener());
            }
            // presenter.count is used as the refresh interval: 0 is passed through unchanged, and
            // any other value is clamped to 30..120, so 10 becomes 30 and 200 becomes 120.
            int rate = presenter.count;
            if (rate != 0) {
                rate = Math.max(rate, 30);
                rate = Math.min(rate, 120);
            }
            bannerView.setRefresh(rate);
            bannerView.loadAD();
        } catch (Throwable e) {
            Logger.errorWithThrowable("BannerAd", "loadAD error", e);
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999000, "-59_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void show() {
        try {
            // There is nothing to attach until onADReceive has set loaded, and nothing after
            // onADClosed has cleared bannerView.
            if (bannerView == null || !loaded) {
                if (loader != null) {
                    loader.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
                return;
            }
            // Clearing the container first keeps only this banner in it, so a repeated show
            // replaces the view instead of stacking a second one.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            try {
                container.addView(bannerView, computeLayoutParams());
            } catch (Throwable e) {
                if (container != null) {
                    loader.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("BannerAd", "addView error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-60_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    public class BannerListener implements UnifiedBannerADListener {

        @Override
        public void onNoAD(AdError adError) {
            // Only the first failure of a request is reported to adPlacement and recorded with
            // AdLimiter.
            if (adFailed) {
                return;
            }
            adFailed = true;
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
                AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADReceive() {
            // Marks the ad loaded and hands this adapter to adPlacement once; later receive
            // callbacks are ignored until load2 resets loaded.
            if (!loaded && adPlacement != null) {
                loaded = true;
                adPlacement.onAdLoaded(adParams, GdtBanner.this);
            }
        }

        @Override
        public void onADExposure() {
            // Reports the first exposure only; later exposures are ignored until load2 clears
            // shown.
            if (!shown && loader != null) {
                shown = true;
                loader.onAdShow(adParams);
            }
        }

        @Override
        public void onADClosed() {
            // Destroy failures are only logged, so the close is still forwarded to the loader.
            if (bannerView != null) {
                try {
                    bannerView.destroy();
                } catch (Throwable e) {
                    Logger.errorWithThrowable("BannerAd", "destroy error", e);
                }
            }
            bannerView = null;
            if (loader != null) {
                loader.onAdClose(adParams);
            }
        }

        @Override
        public void onADClicked() {
            if (loader != null) {
                loader.onAdReward(adParams);
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    }
}
