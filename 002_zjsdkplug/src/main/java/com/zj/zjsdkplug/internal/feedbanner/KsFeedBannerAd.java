/*
 * Shows a Kuaishou feed ad (KsAdSDK) as a banner. load2 asks the SDK's load manager for one feed
 * ad, and the SDK answers on this object through onFeedAdLoad or onError, which report back
 * through adPlacement. show then puts the stored ad's view into the container. The loaded and
 * shown flags are reset at every load and gate show, so an ad is displayed only after a successful
 * load and is refused once its impression has been reported. Show, click and dislike callbacks
 * from the ad are forwarded to loader.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

/**
 *
 * 使用快手信息流广告实现的 banner 广告
 */
public class KsFeedBannerAd extends BannerAdBase implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {

    private KsFeedAd feedAd;

    public KsFeedBannerAd(AdLoader adPlacement, Activity activity, AdRule adParams,
                          RewardAdListener listener, ViewGroup bannerContainer, BannerConfig config) {
        super(adPlacement, activity, adParams, listener, bannerContainer, config);
    }

    @Override
    public void load2() {
        // Both flags are reset first so state left by an earlier ad cannot let show run before
        // this request completes; feedAd itself is kept until onFeedAdLoad replaces it.
        loaded = false;
        shown = false;
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        // A null load manager is reported as 999988, and no request is sent.
        if (adManager == null) {
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999988, "SDK初始化异常");
            }
            return;
        }
        long posIdL;
        try {
            // adId must be a decimal long; a value such as "abc" ends the load with 999987.
            posIdL = Long.parseLong(adParams.adId);
        } catch (NumberFormatException ex) {
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 999987, "posId解析异常");
            }
            return;
        }
        try {
            // Requests exactly one ad; the result arrives asynchronously in onFeedAdLoad or
            // onError on this object.
            adManager.loadConfigFeedAd(new KsScene.Builder(posIdL).adNum(1).build(), this);
        } catch (Throwable ex) {
            Logger.errorWithThrowable("BannerAd", "loadConfigFeedAd error", ex);
            if (adPlacement != null) {
                // The -73_ prefix marks a throwable from the load call, as distinct from the -74_
                // prefix used in show.
                adPlacement.onAdError(adParams, 999000, "-73_" + ThrowableUtils.describe(ex));
            }
        }
    }

    @Override
    public void show() {
        // Both checks are needed because feedAd survives a new load2, so only loaded proves that
        // the current request succeeded.
        if (feedAd == null || loaded == false) {
            if (loader != null) {
                loader.onAdError(adParams, 999001, "广告尚未加载成功", true);
            }
            return;
        }
        // shown is set by onAdShow, not by this method, so this check rejects a repeat only after
        // the SDK has reported the first impression.
        if (shown) {
            if (loader != null) {
                loader.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
            }
            return;
        }
        try {
            feedAd.setAdInteractionListener(this);
            feedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                    .dataFlowAutoStart(true)
                    .videoSoundEnable(presenter.visible).build());
            View feedAdView = feedAd.getFeedView(activity);
            if (feedAdView != null) {
                // Old children are cleared so the container holds only this ad's view.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(feedAdView);
            } else {
                if (loader != null) {
                    loader.onAdError(adParams, 999004, "广告渲染失败", true);
                }
            }
        } catch (Throwable ex) {
            Logger.errorWithThrowable("BannerAd", "addView error", ex);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-74_" + ThrowableUtils.describe(ex), true);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (adPlacement != null) {
            // SDK load failure codes are passed through unchanged and recorded with AdLimiter
            // under event type 4, the same type used for an empty result. Neither happens when
            // adPlacement is null.
            adPlacement.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // A null list, an empty list and a null first element all count as failure 40003; any
        // elements after the first are ignored.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            if (adPlacement != null) {
                // The ad is stored and marked loaded only when adPlacement is set; without it, a
                // successful load still leaves show refusing with 999001.
                feedAd = list.get(0);
                loaded = true;
                adPlacement.onAdLoaded(adParams, this);
            }
        } else {
            if (adPlacement != null) {
                adPlacement.onAdError(adParams, 40003, "ret is empty or null");
                AdLimiter.recordEvent(adParams, 4, 40003, "ret is empty or null");
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (loader != null) {
            // A click is forwarded to the loader as onAdReward.
            loader.onAdReward(adParams);
        }
    }

    @Override
    public void onAdShow() {
        if (loader != null) {
            loader.onAdShow(adParams);
            // shown is set only when a loader exists, so without one the repeat check in show
            // never trips.
            shown = true;
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDislikeClicked() {
        // Returning early when the container is already empty stops a second dislike from
        // reporting onAdClose again.
        if (container == null || container.getChildCount() <= 0) {
            return;
        }
        try {
            container.removeAllViews();
        } catch (Throwable ex) {
            Logger.errorWithThrowable("BannerAd", "removeAllViews error", ex);
        }
        if (loader != null) {
            // onAdClose is still reported even if removing the views threw.
            loader.onAdClose(adParams);
        }
    }

}
