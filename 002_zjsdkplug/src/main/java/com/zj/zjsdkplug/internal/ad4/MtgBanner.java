/*
 * Wraps an MBridge banner view as a BannerAdBase. The view is built and configured once in the
 * constructor. load2 queues work on the container's UI thread that empties and hides the
 * container, starts the load and attaches the view at a computed size. SDK callbacks then set the
 * inherited loaded flag and send load results to adPlacement, while impression, click and close
 * events go to loader. Calls must come in the order load2, then onLoadSuccessed, then show, which
 * only makes the already-attached container visible.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * Banner adapter. The view is built in the constructor, attached but hidden during load2(), and
 * made visible only by show(). Each instance shows once.
 */
public class MtgBanner extends BannerAdBase implements BannerAdListener {

    /**
     * One view per instance, reused by every load2 call and released in onCloseBanner.
     */
    private MBBannerView bannerView;

    public MtgBanner(AdLoader adLoader, Activity activity, AdRule adRule, RewardAdListener rewardAdListener, ViewGroup container, BannerConfig bannerConfig) {
        super(adLoader, activity, adRule, rewardAdListener, container, bannerConfig);
        try {
            // If anything here throws, bannerView stays null. load2() then fails inside its
            // catch, and show() reports not loaded.
            bannerView = new MBBannerView(activity);
            // Binds the rule's adId and the unit id stored in extraConfig under the key unitID.
            bannerView.init(new BannerSize(5, 1294, 80), adRule.adId, adRule.extraConfig.getStringOrEmpty("unitID"));
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerView.setAllowShowCloseBtn(true);
            // Registering this instance routes every SDK banner callback to the listener methods
            // below.
            bannerView.setBannerAdListener(this);
        } catch (Throwable th) {
            Logger.errorWithThrowable("BannerAd", "new MBBannerView error", th);
        }
    }

    /**
     * Example: screen width 1080 and container width 0 gives max(0, 648) = 648, then min(648,
     * 1080) = 648, so height round(101.25) = 101. A container of 1200 is capped at 1080, so height
     * is round(168.75) = 169. If reading the display or container throws, the banner falls back to
     * match-parent by wrap-content.
     */
    private ViewGroup.LayoutParams getBannerLayoutParams() {
        ViewGroup.LayoutParams params;
        try {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // width between 60% and 100% of the screen width, height at a 6.4:1 ratio
            float width = Math.min(Math.max(container.getWidth(), point.x * 0.6F), point.x);
            params = new ViewGroup.LayoutParams((int) width, Math.round(width / 6.4F));
        } catch (Throwable th) {
            Logger.errorWithThrowable("BannerAd", "LayoutParams error", th);
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    @Override
    public void load2() {
        if (container != null) {
            // The work runs later on the container's UI thread, so load errors reach adPlacement
            // asynchronously and the container width is read at that time.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // presenter.count goes to setRefreshTime; for example 0 stays 0, 5 becomes
                        // 10, 60 stays 60 and 300 becomes 180.
                        int refreshTime = presenter.count;
                        // a non-zero refresh interval is clamped to 10..180
                        if (refreshTime != 0) {
                            refreshTime = Math.min(Math.max(refreshTime, 10), 180);
                        }
                        bannerView.setRefreshTime(refreshTime);
                        // Clearing first leaves this banner as the container's only child. Hiding
                        // keeps it invisible until show().
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        // If the constructor failed, bannerView is null and the call at
                        // setRefreshTime throws first, so the catch reports code 999000 with a
                        // "-17_" prefix.
                        bannerView.load();
                        container.addView(bannerView, getBannerLayoutParams());
                    } catch (Throwable th) {
                        Logger.errorWithThrowable("BannerAd", "addView error", th);
                        if (adPlacement != null) {
                            adPlacement.onAdError(adParams, 999000, "-17_" + ThrowableUtils.describe(th));
                        }
                    }
                }
            });
        } else {
            // A missing container is reported at once instead of being queued.
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999000, "-17-1");
            }
        }
    }

    @Override
    public void show() {
        try {
            // loaded is set only in onLoadSuccessed, so show() before a successful load reports
            // 999001.
            if (bannerView != null && loaded) {
                // A second call reports 999002 and leaves the banner as it is. Errors from show go
                // to loader, not adPlacement.
                if (shown) {
                    if (loader != null) {
                        loader.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                } else {
                    // The view was attached in load2, so revealing the container is all that
                    // display needs.
                    container.setVisibility(View.VISIBLE);
                    shown = true;
                }
            } else {
                if (loader != null) {
                    loader.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable th) {
            Logger.errorWithThrowable("BannerAd", "setVisibility error", th);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-18_" + ThrowableUtils.describe(th), true);
            }
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        // Once the banner is shown, any later load success is dropped and adPlacement gets no
        // further load notice.
        if (shown) {
            return;
        }
        // loaded is set only when adPlacement exists, so without one show() keeps reporting not
        // loaded.
        if (adPlacement != null) {
            loaded = true;
            adPlacement.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        if (loader != null) {
            loader.onAdShow(adParams);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
        // The failure is both reported and recorded with AdLimiter under code 1001. Both steps are
        // skipped when adPlacement is null.
        if (adPlacement != null) {
            adPlacement.onAdError(adParams, 1001, msg);
            AdLimiter.recordEvent(adParams, 4, 1001, msg);
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (loader != null) {
            loader.onAdReward(adParams);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
    }

    /**
     * loader hears of the close before the view is released. A release error is only logged. The
     * instance is not reloaded afterwards.
     */
    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        if (loader != null) {
            loader.onAdClose(adParams);
        }
        try {
            bannerView.release();
        } catch (Throwable th) {
            Logger.errorWithThrowable("BannerAd", "release error", th);
        }
    }

}
