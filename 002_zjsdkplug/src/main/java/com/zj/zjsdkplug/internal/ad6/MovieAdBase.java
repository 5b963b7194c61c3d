/*
 * Abstract movie slot that renders into the container given at construction and keeps its loader,
 * activity, listener and count config alongside it.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.NativeAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.CountConfig;

/**
 * Movie slot base; destroy and resume are no-ops unless overridden, and render must be implemented.
 */
public abstract class MovieAdBase extends AdBase {

    public static final String AD_TYPE = "MovieAdA";
    public AdLoader loader;
    public Activity activity;
    public ViewGroup container;
    public NativeAdListener listener;
    public CountConfig config;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean loaded;

    public abstract void render();

    public void destroy() {
    }

    public void resume() {
    }

    /**
     * Stores the container with the other arguments; none of them, the container included, is
     * checked for null.
     */
    public MovieAdBase(AdLoader loader, Activity activity, AdRule adParams, ViewGroup container, NativeAdListener listener, CountConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.container = container;
        this.listener = listener;
        this.config = config;
    }
}
