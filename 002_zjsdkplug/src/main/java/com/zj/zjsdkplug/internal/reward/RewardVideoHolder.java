/*
 * Holds the settings of one rewarded-video ad together with its listener, and exposes the most
 * recently constructed holder through a static field that RewardVideoActivity reads on every
 * callback. launch packs the settings into intent extras that VideoParams.fromIntent and the
 * activity read back. onClose and onError in the activity clear the static reference.
 */
package com.zj.zjsdkplug.internal.reward;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjsdkplug.internal.util.ExtActivityLauncher;

public class RewardVideoHolder {

    private static RewardVideoHolder instance;
    
    
    private final int adType;
    private final boolean mute;
    private final String videoPath;
    private final String url;
    private final String extraParam;
    private ZjDspRewardVideoAdListener listener = null;

    /**
     * Delegates with an empty extra parameter.
     */
    public RewardVideoHolder(int adType, boolean mute, String videoPath, String url) {
        this(adType, mute, videoPath, url, "");
    }

    public RewardVideoHolder(int adType, boolean mute, String videoPath, String url, String extraParam) {
        // Each new holder replaces the previous one as the shared instance, even before a listener
        // is set.
        instance = this;
        this.mute = mute;
        this.adType = adType;
        this.videoPath = videoPath;
        this.url = url;
        this.extraParam = extraParam;
    }

    public static RewardVideoHolder getInstance() {
        return instance;
    }

    public static void clearInstance() {
        RewardVideoHolder.instance = null;
    }

    public RewardVideoHolder setListener(ZjDspRewardVideoAdListener dspRewardVideoAdListener) {
        this.listener = dspRewardVideoAdListener;
        return this;
    }

    public void launch(Activity activity) {
        Intent intent = new Intent(activity, RewardVideoActivity.class);
        intent.putExtra("adType", adType);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("url", url);
        // The extra parameter travels under "lvSd", which VideoParams parses as the skip seconds.
        intent.putExtra("lvSd", extraParam);
        intent.putExtra("mute", mute);
        ExtActivityLauncher.launchWithTheme(activity, intent, "Theme.AppCompat.NoActionBar");
    }

    public ZjDspRewardVideoAdListener getListener() {
        return listener;
    }

    /**
     * Reports loaded with an empty string and then cached; nothing happens when no listener is
     * set.
     */
    public void notifyLoaded() {
        ZjDspRewardVideoAdListener rewardVideoAdListener = this.listener;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVideoAdLoaded("");
            this.listener.onRewardVideoAdVideoCached();
        }
    }
}
