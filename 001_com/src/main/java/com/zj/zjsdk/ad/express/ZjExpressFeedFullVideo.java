/*
 * Wraps an express feed full-video ad created by the plugin AdApi. The size fixed at construction
 * is sent with every load request; it is null when the three-argument constructor is used. The
 * no-argument loadAd asks for one ad. Calls are ignored when the API was unavailable, in which
 * case the listener already received error 999992.
 */
package com.zj.zjsdk.ad.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.internal.plugin.PluginManager;

import java.util.List;

public class ZjExpressFeedFullVideo {

    public IExpressFeedFullVideo expressAd;
    public final ZjSize size;

    public ZjExpressFeedFullVideo(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        this(activity, posId, null, listener);
    }

    public ZjExpressFeedFullVideo(Activity activity, String posId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        this.size = size;
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            expressAd = api.expressFeedFullVideo(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void onResume(List<ZjExpressFeedFullVideoAd> adList) {
        if (expressAd != null) {
            expressAd.onResume(adList);
        }
    }

    public void loadAd() {
        loadAd(1);
    }

    /**
     * count is passed to the plugin unchecked; no range is enforced here.
     */
    public void loadAd(int count) {
        if (expressAd != null) {
            expressAd.loadAd(size, count);
        }
    }


}
