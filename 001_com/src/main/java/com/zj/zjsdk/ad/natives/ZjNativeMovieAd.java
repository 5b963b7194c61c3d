/*
 * Wraps a native movie ad that the plugin AdApi creates for the given ViewGroup. skipTime is zero
 * unless setSkipTime is called, and volumeOn is false by default. Both are read only when loadAd
 * runs, so both setters must be called before it. resume and destroy forward lifecycle calls to
 * the plugin, and all methods do nothing when the API was unavailable at construction.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjNativeMovieAd {

    public INativeMovie nativeMovie;
    public boolean volumeOn = false;
    public int skipTime;

    public ZjNativeMovieAd(Activity activity, ViewGroup viewGroup, String posId, ZjNativeMovieAdListener listener){
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            nativeMovie = api.nativeMovie(activity, posId, viewGroup, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }


    public void setSkipTime(int skipTime){
        this.skipTime = skipTime;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {

        if (nativeMovie != null) {
            nativeMovie.loadAd(skipTime, volumeOn);
        }

    }

    public void resume(){
        if (nativeMovie != null) {
            nativeMovie.onResume();
        }
    }

    public void destroy(){
        if (nativeMovie != null) {
            nativeMovie.onDestroy();
        }
    }


}
