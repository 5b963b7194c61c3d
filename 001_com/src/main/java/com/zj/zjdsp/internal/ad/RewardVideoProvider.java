/*
 * Loads and shows one video ad, either the reward or the full-screen kind as chosen by the
 * isRewardAd flag at construction. Callers set reward options and volume, call load, wait for
 * onAdsLoaded to mark the provider ready, then call show, which plays the first loaded item and
 * clears the ready flag. The loaded flag ties these calls together: show does nothing until a load
 * has succeeded, and a fresh load is needed before the next show.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.callback.RewardVideoCallback;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.RewardVideoAdPresenter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class RewardVideoProvider extends AdRequest implements RewardVideoCallback {

    private final ZjDspRewardVideoAdListener listener;
    /**
     * Sent as they stand when no options change them: empty strings and an amount of 0.
     */
    private String userId = "";
    private String rewardName = "";
    private int rewardAmount = 0;
    private String extra = "";
    private boolean volumeOn = true;
    private boolean loaded;

    public RewardVideoProvider(Activity activity, String adId, ZjDspRewardVideoAdListener listener,
            boolean isRewardAd) {
        super(activity, adId, isRewardAd ? "RewardVideo" : "FullVideo");
        this.listener = listener;
    }

    @Override
    public void load() {
        // Reset first so isReady reports false while the new request is in flight.
        loaded = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        try {
            // Free text is URL-encoded as UTF-8, so a name like "gold coin" is sent as gold+coin;
            // user_id and reward_amount go out unencoded.
            params.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            params.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
        params.put("reward_amount", String.valueOf(rewardAmount));
        request(params);
    }

    @Override
    public void show(Activity activity) {
        if (activity != null) {
            // A non-null Activity replaces the stored one, so the ad can be shown from a different
            // screen than the one it was loaded on; null keeps the previous one.
            activityRef = new WeakReference<>(activity);
        }
        // Returns quietly, with no callback, when the ad isn't ready or no items are held.
        if (!loaded || ads == null || ads.isEmpty()) {
            return;
        }
        // Only the first item is shown, and the volume setting is captured at this moment.
        RewardVideoAdPresenter render = new RewardVideoAdPresenter(ads.get(0), activityRef,
                listener, volumeOn);
        render.render(getActivity());
        // Cleared after showing so the same ad can't be shown again without another load.
        loaded = false;
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        // Handed to the presenter with the next shown ad.
        this.volumeOn = volumeOn;
    }

    @Override
    public void setRewardOptions(ZjDspRewardVideoAd.RewardOptions options) {
        // Each field overrides the stored value only when set, so empty strings and amounts of 0
        // or below keep earlier values; for example rewardAmount -1 leaves the previous amount in
        // place.
        if (options == null) {
            return;
        }
        if (!TextUtils.isEmpty(options.userId)) {
            userId = options.userId;
        }
        if (options.rewardAmount > 0) {
            rewardAmount = options.rewardAmount;
        }
        if (!TextUtils.isEmpty(options.rewardName)) {
            rewardName = options.rewardName;
        }
        if (!TextUtils.isEmpty(options.extraData)) {
            extra = options.extraData;
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (this.listener != null) {
            this.listener.onRewardVideoAdError(error);
        }
    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        if (this.listener != null) {
            // Marks the provider ready, then reports cached and loaded back to back, the latter
            // with the ad id.
            loaded = true;
            listener.onRewardVideoAdVideoCached();
            listener.onRewardVideoAdLoaded(adId);
        }
    }
}
