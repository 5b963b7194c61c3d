package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's interstitial (popup and full-screen): a load with a slot id is
 * received and rendered, one with an empty slot id reports an error; showing opens the full-screen
 * stand-in page. It is a picture ad (pattern type 1), not a video.
 */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, message)), l -> {
            l.onADReceive();
            l.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        showFullScreenAD(activity);
    }

    /**
     * Opens the full-screen page in this stub, unlike the real SDK, which shows the ad as a popup.
     */
    public void showAsPopupWindow() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        AdActivity.open(activity, "GDT", () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, shown -> listener.onADClosed());
    }

    public void close() {
    }

    public void destroy() {
    }

    public int getAdPatternType() {
        return 1;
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

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }
}
