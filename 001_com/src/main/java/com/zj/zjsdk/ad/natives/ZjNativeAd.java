/*
 * Wraps a native ad from the plugin AdApi. The volumeOn flag, false by default, is read at each
 * load, so setVolumeOn must come before loadAd or loadAdList to take effect. Both loads are
 * ignored when the API was missing, and in that case the listener already got error 999992.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjNativeAd {

    public INative nativeAd;
    public boolean volumeOn = false;

    public ZjNativeAd(Activity activity, String posId, ZjNativeAdListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            nativeAd = api.nativeAd(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {

        if (nativeAd != null) {
            nativeAd.loadAd(volumeOn);
        }

    }


    public void loadAdList(int count) {

        if (nativeAd != null) {
            nativeAd.loadAdList(count, volumeOn);
        }

    }


}
