/*
 * Abstract novel slot whose result is a View returned by getView; it is built from a loader,
 * activity, rule and listener and has no config or loaded flag.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.NovelAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;

public abstract class NovelAdBase extends AdBase {

    public static final String AD_TYPE = "NovelAd";
    public AdLoader loader;
    public Activity activity;
    public NovelAdListener listener;

    public abstract View getView();

    /**
     * Stores each argument without checks.
     */
    public NovelAdBase(AdLoader loader, Activity activity, AdRule adParams, NovelAdListener listener) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }
}
