/*
 * Loads up to three Ks draw ads for an ad slot and exposes each one as a FeedVideoAd. load2 clears
 * loaded, checks the SDK load manager and the numeric slot id, then starts an asynchronous
 * loadDrawAd with this object as the callback. onDrawAdLoad stores a non-empty list, sets loaded
 * and notifies the loader. onError forwards the SDK's code and message and records them with
 * AdLimiter. getAds wraps the stored list again on each call.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.ad6.ExpressFeedFullVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class KsExpressAdapter extends ExpressFeedFullVideoAdBase implements KsLoadManager.DrawAdListener {
    public KsExpressAdapter(AdLoader adLoader, Activity activity, AdRule adParams, BannerAdListener bannerAdListener, FeedConfig config) {
        super(adLoader, activity, adParams, bannerAdListener, config);
    }

    /**
     * Set only by an onDrawAdLoad with a non-empty list; until then getAds returns an empty list.
     */
    private List<KsDrawAd> drawAds;

    @Override
    public void load2() {

        // Reset first so that loaded stays false until onDrawAdLoad succeeds for this request.
        loaded = false;
        KsLoadManager lm = KsAdSDK.getLoadManager();
        if (lm == null) {
            if (loader != null)
                loader.onAdError(adParams, 999988, "SDK初始化异常");
            return;
        }

        long posId = 0L;
        try {
            posId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (loader != null)
                loader.onAdError(adParams, 999987, "posId解析异常");
            return;
        }

        try {
            // The requested count is capped at 3, so a config.count of 5 asks for 3 ads and a
            // config.count of 2 asks for 2.
            int adNum = Math.min(config.count, 3);
            KsScene scene = new KsScene.Builder(posId).adNum(adNum).build();
            lm.loadDrawAd(scene, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("ExpressFeedFullVideo", "loadDrawAd error", e);
            if (loader != null)
                loader.onAdError(adParams, 999000, "-77_" + ThrowableUtils.describe(e));
        }

    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        List<ZjExpressFeedFullVideoAd> result = new ArrayList<>();
        if (drawAds != null) {
            for (KsDrawAd object : drawAds) {
                if (object != null) {
                    try {
                        // Each call builds new wrappers that hold the activity weakly; null
                        // entries are skipped, and a wrapper that fails to build is logged and
                        // left out.
                        result.add(new FeedVideoAd(activity, object));
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("ExpressFeedFullVideo", "cast error", e);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        if (list != null && list.size() > 0) {
            // The list is kept and loaded is set only when a loader exists to be notified.
            if (loader != null) {
                drawAds = list;
                loaded = true;
                loader.onAdLoaded(adParams, this);
            }
        } else {
            if (loader != null) {
                // A null or empty list is reported as an error with code 999986.
                loader.onAdError(adParams, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            // SDK errors are passed on with their own code and message and recorded with AdLimiter
            // as event 4, only when a loader is set.
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }
}
