/*
 * Loads native ads through the ad network's native handler and turns the returned campaigns into
 * ZjNativeAdData items for the caller. load2 builds the handler on the UI thread and registers
 * this object as its listener. onAdLoaded stores the campaign list, sets loaded and notifies the
 * loader, after which getAds or getAd wrap campaigns in NativeAdAdapter instances. Each wrapped
 * campaign is kept in campaignModelMap so that later impression and click callbacks from the
 * handler reach that adapter's event listener.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdkplug.internal.ad6.NativeAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdProvider extends NativeAdBase implements NativeListener.NativeAdListener {

    /**
     * Rebuilt on every load2 run and handed to each adapter created by getAds or getAd.
     */
    private MBNativeHandler nativeHandler;

    /**
     * Set only by a non-empty onAdLoaded result; null until then, so getAds returns an empty list
     * and getAd returns null.
     */
    private List<Campaign> campaigns;

    /**
     * Holds only the campaigns handed out by the latest getAds or getAd call, because both clear
     * it first; older adapters stop receiving impression and click events.
     */
    private final HashMap<Campaign, NativeAdAdapter> campaignModelMap = new HashMap<>();

    public NativeAdProvider(AdLoader bridge, Activity activity, AdRule adParams, VideoAdListener listener, IndexConfig config) {
        super(bridge, activity, adParams, listener, config);
    }

    @Override
    public void load2() {
        // The handler is created with the activity, so a finishing or destroyed one ends the load
        // at once with an error instead of a callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loader != null) {
                loader.onAdError(adParams, 999000, ("-11-1"));
            }
            return;
        }

        // Everything below runs later on the UI thread, so errors thrown here are reported from
        // the runnable, not from load2's caller.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // one ad when no count is configured, otherwise at most five
                    int allAdNum = 1;
                    // For example, a count of 8 requests 5 ads and a count of 3 requests 3.
                    if (config.count == 0) {
                        allAdNum = 1;
                    } else {
                        allAdNum = Math.min(config.count, 5);
                    }
                    // The unit ID comes from the rule's extra config, or an empty string if it is
                    // absent.
                    Map<String, Object> properties = MBNativeHandler.getNativeProperties(adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
                    properties.put("ad_num", allAdNum);
                    nativeHandler = new MBNativeHandler(properties, activity);
                    // The listener is attached before load so that no result callback can arrive
                    // unobserved.
                    nativeHandler.setAdListener(NativeAdProvider.this);
                    nativeHandler.load();
                } catch (Throwable ex) {
                    Logger.errorWithThrowable("NativeAd", "load error", ex);
                    if (loader != null) {
                        loader.onAdError(adParams, 999000, ("-11_" + ThrowableUtils.describe(ex)));
                    }
                }
            }
        });
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        campaignModelMap.clear();
        ArrayList<ZjNativeAdData> list = new ArrayList<>();
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                // Null entries are skipped, and a campaign whose adapter throws is logged and left
                // out, so the list can be shorter than campaigns.
                if (campaign != null) {
                    try {
                        NativeAdAdapter model = new NativeAdAdapter(nativeHandler, campaign);
                        list.add(new ZjNativeAdData(model));
                        campaignModelMap.put(campaign, model);
                    } catch (Throwable ex) {
                        Logger.errorWithThrowable("NativeAd", "cast error", ex);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public ZjNativeAdData getAd() {
        // Only the first campaign is wrapped, so after this call the map holds at most one entry.
        campaignModelMap.clear();
        ZjNativeAdData nativeAdData = null;
        if (campaigns != null && !campaigns.isEmpty()) {
            try {
                Campaign campaign = campaigns.get(0);
                NativeAdAdapter model = new NativeAdAdapter(nativeHandler, campaign);
                nativeAdData = new ZjNativeAdData(model);
                campaignModelMap.put(campaign, model);
            } catch (Throwable ex) {
                Logger.errorWithThrowable("NativeAd", "cast error", ex);
            }
        }
        return nativeAdData;
    }

    @Override
    public void onAdLoadError(String s) {
        if (loader != null) {
            loader.onAdError(adParams, 1001, s);
            // The failure is recorded for the limiter only when a loader is present.
            AdLimiter.recordEvent(adParams, 4, 1001, s);
        }
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        if (loader != null) {
            // An empty or null list is reported as an error and leaves campaigns and loaded
            // unchanged; with no loader the result is dropped.
            if (list == null || list.size() < 1) {
                loader.onAdError(adParams, 999986, "adList is empty");
                return;
            }
            this.campaigns = list;
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {

    }

    @Override
    public void onLoggingImpression(int type) {
        try {
            if (!campaignModelMap.isEmpty()) {
                for (Campaign campaign : campaignModelMap.keySet()) {
                    // Impressions are matched by campaign type, so every handed-out campaign of
                    // that type gets onZjAdShown.
                    if (campaign.getType() == type) {
                        NativeAdAdapter modelAdapter = campaignModelMap.get(campaign);
                        if (modelAdapter != null) {
                            ZjNativeAdEventListener eventListener = modelAdapter.eventListener;
                            if (eventListener != null) {
                                eventListener.onZjAdShown();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.errorWithThrowable("NativeAd", "onLoggingImpression error", ex);
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        try {
            if (!campaignModelMap.isEmpty()) {
                for (Campaign campaign2 : campaignModelMap.keySet()) {
                    // Matched by reference, so only the same campaign instance that was wrapped
                    // triggers its adapter's click.
                    if (campaign2 == campaign) {
                        NativeAdAdapter modelAdapter = campaignModelMap.get(campaign2);
                        if (modelAdapter != null) {
                            ZjNativeAdEventListener eventListener = modelAdapter.eventListener;
                            if (eventListener != null) {
                                eventListener.onZjAdClicked();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.errorWithThrowable("NativeAd", "click error", ex);
        }
    }

}
