/*
 * Abstract full-screen video slot that holds its loader, activity, listener and base config;
 * subclasses load through load2 and present through show.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;

public abstract class FullScreenVideoAdBase extends AdBase {
    public static final String AD_TYPE = "FullScreenVideoAd";
    public AdLoader loader;
    public Activity activity;
    public InterstitialAdListener listener;
    public BaseConfig config;
    public boolean loaded;
    /**
     * Starts false, as loaded does; nothing in this class changes either flag.
     */
    public boolean shown = false;

    public abstract void show();

    /**
     * Takes an InterstitialAdListener as its listener and stores each argument without checks.
     */
    public FullScreenVideoAdBase(AdLoader loader, Activity activity, AdRule adParams, InterstitialAdListener listener, BaseConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.config = config;
    }
}
