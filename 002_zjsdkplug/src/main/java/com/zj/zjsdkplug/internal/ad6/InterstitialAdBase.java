/*
 * Abstract interstitial slot that holds its loader, activity, listener and base config, with
 * showAd as the display method subclasses must supply.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;

public abstract class InterstitialAdBase extends AdBase {
    public static final String AD_TYPE = "InterstitialAd";
    public AdLoader loader;
    public Activity activity;
    public FeedAdListener listener;
    public BaseConfig config;
    public boolean shown = false;
    public boolean loaded;

    public InterstitialAdBase(AdLoader loader, Activity activity, AdRule adParams, FeedAdListener listener, BaseConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.config = config;
    }

    public abstract void showAd(boolean on);

    /**
     * The activity argument is unused; this always calls showAd(false), so the true path is
     * reached only by calling showAd directly.
     */
    public void show3(Activity activity) {
        showAd(false);
    }
}
