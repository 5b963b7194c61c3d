/*
 * Abstract splash slot that holds its loader, activity, container, listener and a ClampedCount
 * config; show takes a container argument of its own, which can differ from the stored one.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;

public abstract class SplashAdBase extends AdBase {
    public static final String AD_TYPE = "SplashAd";
    public AdLoader loader;
    public Activity activity;
    public ViewGroup container;
    public ContentAdListener listener;
    public ClampedCount config;
    public boolean loaded;
    public boolean shown = false;

    public abstract void show(ViewGroup container);

    /**
     * By default this ignores both arguments and returns true for every permission result.
     */
    public boolean onPermissionResult(int requestCode, int[] grantResults) {
        return true;
    }

    /**
     * Skipping is allowed unless a subclass overrides this to return false.
     */
    public boolean isSkipEnabled() {
        return true;
    }

    /**
     * Stores each argument as given, with no null checks.
     */
    public SplashAdBase(AdLoader loader, Activity activity, AdRule adParams, ContentAdListener listener, ViewGroup container, ClampedCount config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.container = container;
        this.listener = listener;
        this.config = config;
    }
}
