/*
 * Wraps a full-screen video ad from the plugin's AdApi. A missing API reports error 999992 to the
 * listener and leaves every later call a no-op.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjFullScreenVideoAd {
    public IFullScreenVideo fullScreenVideo;
    public boolean volumeOn;

    public ZjFullScreenVideoAd(Activity activity, String appId, ZjFullScreenVideoAdListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            fullScreenVideo = api.fullScreenVideo(activity, appId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * @param volumeOn true开启声音，false静音
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    /**
     * volumeOn, false unless set, is passed only here, so calling setVolumeOn after loadAd affects
     * only the next load.
     */
    public void loadAd() {
        if (null != fullScreenVideo) {
            fullScreenVideo.loadAd(volumeOn);
        }
    }

    public void showAd() {
        if (null != fullScreenVideo) {
            fullScreenVideo.showAd();
        }
    }
}
