/*
 * Abstract content slot that keeps its loader, activity and object config next to two listeners,
 * an internal SplashAdListener and a ZjContentAdListener from the public ad package.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.SplashAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ObjectConfig;

/**
 * Content slot base; show, hide and getAd must be implemented, and loaded starts false.
 */
public abstract class ContentAdBase extends AdBase {

    public static final String AD_TYPE = "ContentAd";
    public AdLoader loader;
    public Activity activity;
    public SplashAdListener listener;
    public ZjContentAdListener sdkListener;
    public ObjectConfig config;
    public boolean loaded;

    public abstract void hide();

    /**
     * Typed as Object, so callers have to cast the result to whatever the subclass returns.
     */
    public abstract Object getAd();

    public abstract void show();

    /**
     * Stores every argument unchanged and without checks; adParams is the field inherited from
     * AdBase.
     */
    public ContentAdBase(AdLoader loader, Activity activity, AdRule adParams, SplashAdListener listener, ZjContentAdListener sdkListener, ObjectConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.sdkListener = sdkListener;
        this.config = config;
    }
}
