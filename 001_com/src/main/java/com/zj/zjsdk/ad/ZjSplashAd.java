/*
 * Wraps a splash ad from the plugin's AdApi with two flows. fetchAndShowIn loads and shows in one
 * call, or fetchAdOnly loads and showAd later places the ad in a container. skipTimeOut is passed
 * only at construction. A missing API reports error 999992 to the listener and leaves splash null,
 * so the void calls do nothing.
 */
package com.zj.zjsdk.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Splash <p>【ZH】 启动
 * <pre>
 * 使用说明：
 * 调用{@link #fetchAndShowIn(ViewGroup)}，
 * 或先调用{@link #fetchAdOnly()}再调用{@link #showAd(ViewGroup)}
 * </pre>
 */
public class ZjSplashAd {
    public ISplash splash;

    /**
     * @param activity    开屏广告的activity
     * @param posId       posId
     * @param skipTimeOut 拉取广告的超时时长
     */
    public ZjSplashAd(Activity activity, ZjSplashAdListener splashAdListener, String posId, int skipTimeOut) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            splash = api.splash(activity, posId, skipTimeOut, splashAdListener);
        } else {
            splashAdListener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * Both deprecated permission helpers return true when no ad object exists, so callers proceed
     * as if permissions were granted.
     */
    @SuppressWarnings("unused")
    @Deprecated
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkAndRequestPermission() {
        if (null != splash) {
            return splash.checkAndRequestPermission();
        } else {
            return true;
        }
    }

    @SuppressWarnings("unused")
    @Deprecated
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        if (null != splash) {
            return splash.hasAllPermissionsGranted(requestCode, grantResults);
        } else {
            return true;
        }
    }

    @SuppressWarnings("unused")
    public void fetchAdOnly() {
        if (null != splash) splash.fetchAdOnly();
    }


    /**
     * @param container 广告容器
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (null != splash) splash.fetchAndShowIn(container);
    }

    /**
     * @param container 广告容器
     */
    public void showAd(ViewGroup container) {
        if (null != splash) splash.showAd(container);
    }

    /**
     * 设置激励监听
     */
    @SuppressWarnings("unused")
    public void setRewardListener(ZjAdRewardListener listener) {
        // The listener is forwarded at once, so it is dropped if splash is null.
        if (null != splash) splash.setRewardListener(listener);
    }
}
