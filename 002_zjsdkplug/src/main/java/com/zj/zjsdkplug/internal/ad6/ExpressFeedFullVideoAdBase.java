/*
 * Abstract slot for express feed full-screen videos; it keeps its loader, activity, listener and
 * feed config and hands its results out as a list through getAds.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;

import java.util.List;

public abstract class ExpressFeedFullVideoAdBase extends AdBase {

    public static final String AD_TYPE = "ExpressFeedFullVideo";
    public AdLoader loader;
    public Activity activity;
    public BannerAdListener listener;
    public boolean loaded;
    public FeedConfig config;

    public abstract List<ZjExpressFeedFullVideoAd> getAds();

    /**
     * Empty hook: subclasses may override it to react to a loaded list, and calling it here does
     * nothing.
     */
    public void onAdsLoaded(List<ZjExpressFeedFullVideoAd> ads) {
    }

    /**
     * Stores the arguments unchanged; loaded starts false.
     */
    public ExpressFeedFullVideoAdBase(AdLoader loader, Activity activity, AdRule adParams, BannerAdListener listener, FeedConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.config = config;
    }

}
