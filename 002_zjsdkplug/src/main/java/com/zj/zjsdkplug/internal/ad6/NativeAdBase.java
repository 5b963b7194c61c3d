/*
 * Abstract native slot that hands out loaded ad data, one item through getAd and optionally a list
 * through getAds.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.VideoAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.IndexConfig;

import java.util.List;

public abstract class NativeAdBase extends AdBase {

    public static final String AD_TYPE = "NativeAd";
    public AdLoader loader;
    public Activity activity;
    public VideoAdListener listener;
    public IndexConfig config;
    public boolean loaded;

    public abstract ZjNativeAdData getAd();

    /**
     * Returns null, not an empty list, for any subclass that does not override it.
     */
    public List<ZjNativeAdData> getAds() {
        return null;
    }

    /**
     * Stores the arguments as given; the VideoAdListener becomes the listener field.
     */
    public NativeAdBase(AdLoader loader, Activity activity, AdRule adParams, VideoAdListener listener, IndexConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.config = config;
    }
}
