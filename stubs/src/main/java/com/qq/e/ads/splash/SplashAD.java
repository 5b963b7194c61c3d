package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's splash ad (plain and rewarded): a fetch with a slot id loads it,
 * one with an empty slot id reports an error; showing puts the placeholder into the container, and
 * the rewarded kind reports its reward when closed after being shown.
 */
public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private ADRewardListener rewardListener;
    private boolean loaded;
    private boolean shown;

    /**
     * fetchDelay is ignored here; the SDK uses it as the fetch timeout.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, message)), l -> {
            loaded = true;
            // The stand-in's ad does not expire.
            l.onADLoaded(Long.MAX_VALUE);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        AdPlaceholder.fill(container, AdPlaceholder.create(activity, "GDT", () -> {
            shown = true;
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, () -> {
            if (shown && rewardListener != null) {
                rewardListener.onReward(new HashMap<>());
            }
            listener.onADDismissed();
        }));
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public boolean isValid() {
        return loaded;
    }

    /** -1: the stand-in's ads carry no bid price. */
    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setRewardListener(ADRewardListener listener) {
        rewardListener = listener;
    }
}
