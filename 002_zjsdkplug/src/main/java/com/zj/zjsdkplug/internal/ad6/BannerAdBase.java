/*
 * Abstract banner slot that keeps the loader, activity, container, listener and config it was
 * built with; subclasses supply load2 and show, and the loaded and shown flags start false and are
 * not changed here.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;

public abstract class BannerAdBase extends AdBase {

    public static final String AD_TYPE = "BannerAd";
    public AdLoader adPlacement;
    public Activity activity;
    public ViewGroup container;
    public RewardAdListener loader;
    public BannerConfig presenter;
    public boolean loaded;
    public boolean shown;

    public abstract void show();

    /**
     * Stores each argument as given with no null checks; the RewardAdListener goes into the field
     * named loader and the AdLoader into adPlacement.
     */
    public BannerAdBase(AdLoader adPlacement, Activity activity, AdRule adParams, RewardAdListener loader, ViewGroup container, BannerConfig presenter) {
        this.adPlacement = adPlacement;
        this.activity = activity;
        this.adParams = adParams;
        this.container = container;
        this.loader = loader;
        this.presenter = presenter;
    }
}
