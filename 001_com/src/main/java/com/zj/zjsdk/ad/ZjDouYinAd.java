/*
 * Wraps a drama ad from the plugin's AdApi; when the API is missing it reports error 999992 to the
 * listener, and loadAd then does nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Drama Ads <p>【ZH】 短剧广告 <p>
 * <pre>
 * 使用说明：
 * 1.创建，传入Activity和posId
 * 2.设置用户ID
 * 3.加载广告，调用 loadAd
 * </pre>
 */
public class ZjDouYinAd {
    public IDy douYin;
    public String userId;

    public ZjDouYinAd(Activity activity, ZjDouYinAdListener listener, String posId) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            douYin = api.dy(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * userId is read only here, so setUserId must be called before loadAd; otherwise null is
     * passed.
     */
    public void loadAd() {
        if (null != douYin) {
            douYin.loadAd(userId);
        }
    }

    /**
     * @param userId 用户的唯一标识
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
