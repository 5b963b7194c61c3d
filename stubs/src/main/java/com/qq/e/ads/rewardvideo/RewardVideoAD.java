package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's reward video: a load with a slot id loads and caches it, one with
 * an empty slot id reports an error; showing opens the full-screen stand-in page, and closing it
 * after it was shown reports the video complete and the reward.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean showCalled;

    /**
     * volumeOn is ignored here, unlike the SDK, which starts the video with sound by it.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onError(new AdError(AdPlaceholder.NO_SLOT_CODE, message)), l -> {
            loaded = true;
            showCalled = false;
            l.onADLoad();
            l.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        showCalled = true;
        AdActivity.open(activity, "GDT", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, shown -> {
            if (shown) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean hasShown() {
        return showCalled;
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

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
