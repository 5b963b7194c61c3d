/*
 * Loads express feed full-video ads through a ZjDspFeedFullVideoAdProvider and hands them out as
 * ExpressFeedAdWrapper objects. load2 builds a fresh provider on every call, applies an optional
 * app id and a size, and requests up to three ads. The provider reports back through
 * onFeedAdLoaded or onFeedAdLoadFailed. A non-empty list is stored in adList, and the inherited
 * loaded flag is set. getAds then wraps whatever adList holds at the time it is called.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.ad6.ExpressFeedFullVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedFullVideoAdAdapter extends ExpressFeedFullVideoAdBase implements ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener {
    /**
     * Null until the first non-empty result. Each later non-empty result replaces it entirely, and
     * an empty result leaves it unchanged.
     */
    private List<ZjDspFeedFullVideoAd> adList;

    public FeedFullVideoAdAdapter(AdLoader adPlacement, Activity activity, AdRule adSpec, BannerAdListener pureListener, FeedConfig feedConfig) {
        super(adPlacement, activity, adSpec, pureListener, feedConfig);
    }

    @Override
    public void load2() {
        super.loaded = false;
        // The request is capped at three ads. For example, config.count 5 asks for 3 and 2 asks
        // for 2. Zero or negative values pass through unchanged.
        int count = Math.min(config.count, 3);
        Throwable error1 = null;
        try {
            ZjDspFeedFullVideoAdProvider zjDspFeedFullVideoAdProvider;
            try {
                // A new provider is created on every load2 and held only in this local variable.
                // Its results come back through the listener methods of this adapter.
                zjDspFeedFullVideoAdProvider = new ZjDspFeedFullVideoAdProvider(activity, adParams.adId, this);
            } catch (Throwable e) {
                // fall back to the constructor that also takes the loader tag
                zjDspFeedFullVideoAdProvider = (ZjDspFeedFullVideoAdProvider) Class
                        .forName("com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider")
                        .getConstructor(Activity.class, String.class, String.class, ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener.class)
                        .newInstance(activity, super.loader.tag, adParams.adId, this);
            }
            String pmAppId = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pmAppId)) {
                try {
                    zjDspFeedFullVideoAdProvider.setAppId(pmAppId);
                } catch (Throwable ignored) {
                }
            }
            // Size and app id are applied before loadAd so that they are in effect for the
            // request.
            zjDspFeedFullVideoAdProvider.setAdSize(createAdSize());
            zjDspFeedFullVideoAdProvider.loadAd(count);
            // Returning here means the shared error report below runs only after a throwable was
            // caught.
            return;
        } catch (Throwable t) {
            error1 = t;
        }
        // Any failure in building, configuring or starting the provider is reported as 999000,
        // with "-41_" and the throwable's description.
        Logger.errorWithThrowable("ExpressFeedFullVideo", "loadAd error", error1);
        if (super.loader != null) {
            super.loader.onAdError(adParams, 999000, "-41_" + ThrowableUtils.describe(error1));
        }
    }

    /**
     * An explicit config.size wins. Otherwise the screen's pixel width and height are each
     * converted with ScreenUtils2.divideByDensity using the display density.
     */
    private ZjDspSize createAdSize() {
        int height;
        int[] dimensions = new int[2];
        if (config.size != null) {
            dimensions[0] = config.size.getWidth();
            dimensions[1] = config.size.getHeight();
        } else {
            try {
                DisplayMetrics displayMetrics = super.activity.getResources().getDisplayMetrics();
                dimensions[0] = ScreenUtils2.divideByDensity(displayMetrics.density, displayMetrics.widthPixels);
                height = ScreenUtils2.divideByDensity(displayMetrics.density, displayMetrics.heightPixels);
            } catch (Throwable t) {
                Logger.errorWithThrowable("ExpressFeedFullVideo", "DisplayMetrics error", t);
                // If reading display metrics fails, the fixed pair (-1, -2) is sent to the SDK as
                // the size.
                dimensions[0] = -1;
                height = -2;
            }
            dimensions[1] = height;
        }
        return new ZjDspSize(dimensions[0], dimensions[1]);
    }

    @Override
    public void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> list) {
        // A null or empty list is treated as an error (999986). adList and loaded stay as they
        // were.
        if (list == null || list.size() <= 0) {
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999986, "adList is empty");
            }
            return;
        }
        this.adList = list;
        if (super.loader != null) {
            // loaded is set only when a loader exists to receive onAdLoaded.
            super.loaded = true;
            super.loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onFeedAdLoadFailed(ZjDspAdError error) {
        // A null error is ignored without any report. Otherwise it is forwarded and recorded in
        // AdLimiter as event type 4.
        if (super.loader != null && error != null) {
            super.loader.onAdError(adParams, error.getErrorCode(), error.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }

    /**
     * Returns a new list of new wrappers on every call, so listeners set on wrappers from an
     * earlier call are not carried over. It is empty when nothing has loaded.
     */
    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        ArrayList<ZjExpressFeedFullVideoAd> arrayList = new ArrayList<>();
        List<ZjDspFeedFullVideoAd> list = this.adList;
        if (list != null) {
            try {
                Iterator<ZjDspFeedFullVideoAd> it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(new ExpressFeedAdWrapper(it.next(), adParams));
                }
            } catch (Throwable t) {
                Logger.errorWithThrowable("ExpressFeedFullVideo", "cast error", t);
            }
        }
        return arrayList;
    }
}
