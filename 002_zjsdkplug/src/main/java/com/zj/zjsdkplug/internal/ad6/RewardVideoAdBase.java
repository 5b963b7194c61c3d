/*
 * Abstract reward video slot that holds its loader, activity, listener and reward verify config;
 * subclasses supply showVideo to present the video.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;

public abstract class RewardVideoAdBase extends AdBase {

    public static final String AD_TYPE = "RewardVideo";
    public AdLoader loader;
    public Activity activity;
    public DownloadAdListener listener;
    public RewardVerifyConfig config;
    public boolean loaded;
    public boolean shown = false;

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getVideoType() {
        return 0;
    }

    public abstract void showVideo();

    public RewardVideoAdBase(AdLoader loader, Activity activity, AdRule adParams, DownloadAdListener listener, RewardVerifyConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.config = config;
    }

    /**
     * The activity argument is unused; this only delegates to showVideo, which relies on whatever
     * state the subclass holds.
     */
    public void show4(Activity activity) {
        showVideo();
    }
}
