package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【ZH】H5广告
 * <pre>
 * 注意说明：
 * 页面销毁时调用{@link #onDestory()}
 * </pre>
 */
public class ZjH5Ad {
    public IH5 h5;

    /**
     * Unlike the other wrappers, a missing API reports no error to the listener.
     */
    public ZjH5Ad(Activity activity, ZjUser user, ZjH5ContentListener listener, String posId) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            h5 = api.h5(activity, posId, user, listener);
        }
    }

    public void onDestory() {
        // h5 is null if the API was unavailable at construction.
        if (null != h5) {
            h5.onDestroy();
        }
    }
}
