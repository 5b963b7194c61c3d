package com.zj.zjdsp.internal.callback;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;

/**
 * Reward video flow: set options and volume, load, then check isReady() before show().
 */
public interface RewardVideoCallback extends BaseCallback {

    void setRewardOptions(ZjDspRewardVideoAd.RewardOptions options);

    void setVolumeOn(boolean volumeOn);

    void load();

    boolean isReady();

    void show(Activity activity);
}
