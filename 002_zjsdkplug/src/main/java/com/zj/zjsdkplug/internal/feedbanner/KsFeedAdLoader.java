/*
 * Loads express feed ads through the Ks SDK and hands them to the shared loader, either wrapped as
 * native ads or by rendering the first one into the container. load2 builds a scene from the
 * parsed ad id and the configured count and width, and the SDK then calls onError or onFeedAdLoad
 * on this object. Only a non-empty result stores feedAds, sets loaded and reports success to the
 * loader, so getAds and render have content only after that point. Show, click and dislike
 * callbacks from the rendered ad are forwarded to the draw listener as show, click and close
 * events.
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
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the SDK load listener and the interaction listener of the ad it renders, so one
 * instance carries state from a load into the render that follows.
 */
public class KsFeedAdLoader extends NativeExpressAdBase implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    /**
     * Set only by onFeedAdLoad, to a list with at least one element; null until the first
     * successful load, which getAds and render both check.
     */
    private List<KsFeedAd> feedAds;

    public KsFeedAdLoader(AdLoader loader, Activity activity, AdRule adRule, DrawAdListener listener, ViewGroup container, InterstitialConfig interstitialConfig) {
        super(loader, activity, adRule, listener, container, interstitialConfig);
    }

    @Override
    public void load2() {
        // Cleared first so that a render during a new request, or after a failed one, reports an
        // error instead of showing an earlier result.
        super.loaded = false;
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // Without a load manager no request is made, so no SDK callback follows; the loader hears
        // about it only through this error.
        if (ksLoadManager == null) {
            if (super.loader != null) {
                super.loader.onAdError(this.adParams, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId = 0;
        try {
            // A non-numeric ad id throws here and ends the load with an error before any request
            // is built.
            posId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (super.loader != null) {
                super.loader.onAdError(this.adParams, 999987, "posId解析异常");
            }
            return;
        }
        KsScene scene = null;
        int newCount = 1;
        // A count of 0 requests one ad; any other count is capped at 5, so 3 stays 3 and 8 becomes
        // 5.
        if (super.config.count != 0) {
            newCount = Math.min(super.config.count, 5);
        }
        try {
            KsScene.Builder builder = new KsScene.Builder(posId).adNum(newCount);
            // Width is set only for a configured positive size and is converted from dp to pixels
            // for the current activity; otherwise no width is passed to the builder.
            if (super.config.size != null && super.config.size.getWidth() > 0) {
                builder.width(ScreenUtils2.dpToPx(super.activity, super.config.size.getWidth()));
            }
            scene = builder.build();
            // The outcome comes back through onError or onFeedAdLoad on this instance.
            ksLoadManager.loadConfigFeedAd(scene, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "loadConfigFeedAd error", e);
            if (super.loader != null) {
                super.loader.onAdError(this.adParams, 999000, "-85_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // Wraps each non-null stored ad in a KsFeedExpressAd that points back to this loader;
        // before a successful load the list is empty. An ad whose sound setting throws is skipped
        // rather than returned.
        List<ZjNativeAd> nativeAds = new ArrayList<>();
        if (feedAds != null) {
            for (KsFeedAd ksFeedAd : feedAds) {
                if (ksFeedAd != null) {
                    try {
                        ksFeedAd.setVideoSoundEnable(super.config.visible);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("NativeExpressAd", "cast error", e);
                        continue;
                    }
                    nativeAds.add(new KsFeedExpressAd(super.activity, ksFeedAd, this));
                }
            }
        }
        return nativeAds;
    }

    @Override
    public void render() {
        try {
            KsFeedAd ksFeedAd = null;
            if (feedAds != null) {
                // Only the first ad is rendered; onFeedAdLoad stores a list only when it has at
                // least one element.
                ksFeedAd = feedAds.get(0);
            }
            View expressView = null;
            // Rendering needs both a stored ad and the loaded flag; otherwise the listener gets an
            // error, with true as its last argument.
            if (ksFeedAd != null && super.loaded) {
                try {
                    super.container.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    Logger.errorWithThrowable("NativeExpressAd", "setVisibility error", e);
                }
                // Video sound follows config.visible, the same flag getAds applies.
                ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(super.config.visible).dataFlowAutoStart(true).build());
                // Registering this instance routes the ad's show, click and dislike events to
                // onAdShow, onAdClicked and onDislikeClicked below.
                ksFeedAd.setAdInteractionListener(this);
                expressView = ksFeedAd.getFeedView(super.activity);
                if(expressView!=null){
                    try {
                        // Clearing first leaves the container holding only this ad view; a failure
                        // here is logged and the add still goes ahead.
                        super.container.removeAllViews();
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("NativeExpressAd", "removeAllViews error", e);
                    }
                    super.container.addView(expressView);
                }
            } else {
                if (super.listener != null) {
                    super.listener.onAdError(this.adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable e) {
            // Any other exception during render is reported to the listener with the described
            // throwable.
            Logger.errorWithThrowable("NativeExpressAd", "addView error", e);
            String msg = "_" + ThrowableUtils.describe(e);
            if (super.listener != null) {
                super.listener.onAdError(this.adParams, 999000, "-86" + msg, true);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message go to the loader, and the event is recorded with AdLimiter;
        // both are skipped when no loader is set.
        if (super.loader != null) {
            super.loader.onAdError(this.adParams, code, message);
            AdLimiter.recordEvent(this.adParams, 4, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        if (super.loader != null) {
            // A null or empty list counts as a failure: loaded stays false and feedAds keeps its
            // previous value.
            boolean hasValidAds = list != null && list.size() > 0;
            if (hasValidAds) {
                feedAds = list;
                // feedAds and loaded are set before notifying, so the loader can call render or
                // getAds from inside onAdLoaded.
                super.loaded = true;
                super.loader.onAdLoaded(this.adParams, KsFeedAdLoader.this);
            } else {
                super.loader.onAdError(this.adParams, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onAdShow() {
        if (super.listener != null) {
            super.listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClicked() {
        if (super.listener != null) {
            super.listener.onAdClick(adParams);
        }
    }

    @Override
    public void onDislikeClicked() {
        // Only a request made with count 0 has its container cleared and hidden here; with any
        // other count only the close event is sent.
        if (super.config.count == 0 && super.container != null) {
            try {
                super.container.removeAllViews();
                super.container.setVisibility(View.GONE);
            } catch (Throwable e) {
                Logger.errorWithThrowable("NativeExpressAd", "dislike error", e);
            }
        }
        if (super.listener != null) {
            super.listener.onAdClose(adParams);
        }
    }
}
