/*
 * Abstract native express slot that exposes its loaded ads as a list and renders them into the
 * container given at construction.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;

import java.util.List;

public abstract class NativeExpressAdBase extends AdBase {

    public static final String AD_TYPE = "NativeExpressAd";
    public AdLoader loader;
    public Activity activity;
    public ViewGroup container;
    public InterstitialConfig config;
    public DrawAdListener listener;
    public boolean loaded;

    /**
     * Abstract, so each subclass decides what it returns before any ads have loaded.
     */
    public abstract List<ZjNativeAd> getAds();

    public abstract void render();

    /**
     * The listener comes before the container in the parameter list, unlike the field order; both
     * are stored unchanged.
     */
    public NativeExpressAdBase(AdLoader loader, Activity activity, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.container = container;
        this.listener = listener;
        this.config = config;
    }
}
