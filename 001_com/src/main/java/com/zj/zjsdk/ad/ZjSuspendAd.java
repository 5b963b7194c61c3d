/*
 * Wraps a suspend ad from the plugin AdApi. The constructor gets the API from PluginManager and
 * creates the ISuspend, or reports error 999992 to the listener at once when no API is present.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjSuspendAd {

    public ISuspend suspend;

    public ZjSuspendAd(Activity activity, ViewGroup adContainer, String posId, ZjUser user, ZjAdListener listener) {

        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            suspend = api.suspend(activity, posId, adContainer, user, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }

    }

    public void loadAd() {
        // A null suspend means construction already reported an error, so loading is skipped.
        if (suspend != null){
            suspend.loadAd();
        }
    }


}
