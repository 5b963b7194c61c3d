/*
 * Wraps a mini-program ad from the plugin's AdApi. categories and userId are fixed at
 * construction, and loadAd takes no options. A missing API reports error 999992 to the listener,
 * and loadAd then does nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【ZH】小程序
 * <pre>
 * 使用说明：
 * 1.创建{@link ZjMiniPrograms}实例，传入activity
 * 2.加载广告{@link #loadAd()}
 * </pre>
 */
public class ZjMiniPrograms {
    public IMiniProgram miniProgram;

    public ZjMiniPrograms(Activity activity, String categories, String userId, ZjMiniListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            miniProgram = api.miniProgram(activity, categories, userId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }


    public void loadAd() {
        if (null != miniProgram) {
            miniProgram.loadAd();
        }
    }
}
