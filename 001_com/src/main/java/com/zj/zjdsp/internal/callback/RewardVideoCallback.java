package com.zj.zjdsp.internal.callback;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;

/**
 * Reward video flow: set options and mute, load, then check isReady() before show().
 */
public interface RewardVideoCallback extends BaseCallback {

    void setRewardOptions(ZjDspRewardVideoAd.RewardOptions options);

    void setMuted(boolean muted);

    void load();

    boolean isReady();

    void show(Activity activity);
}
