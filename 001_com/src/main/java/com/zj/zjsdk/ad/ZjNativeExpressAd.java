/*
 * Wraps a native express ad from the plugin's AdApi. Size and volume are stored by the setters and
 * passed, together with a count, on each load. A missing API reports error 999992 to the listener
 * and leaves nativeExpress null, so loads do nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * 信息流
 * <p><p>
 * 收到广告的尺寸由用户设置
 */
public class ZjNativeExpressAd {
    public INativeExpress nativeExpress;
    public ZjSize size = null;
    //默认false 关闭声音
    public boolean volumeOn;

    /**
     * Passes a null template container to the four-argument constructor.
     */
    public ZjNativeExpressAd(Activity mActivity, String posId, ZjNativeExpressAdListListener listener) {
        this(mActivity, posId, listener, null);
    }

    public ZjNativeExpressAd(Activity mActivity, String posId, ZjNativeExpressAdListener listener, ViewGroup _TemplateContainer) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            nativeExpress = api.nativeExpress(mActivity, posId, _TemplateContainer, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // loadAd sends a count of 0, and loadListAd sends the caller's count. size stays null
        // until setSize is called.
        if (null != nativeExpress) {
            nativeExpress.loadAd(size, volumeOn, 0);
        }
    }

    /**
     * 加载广告
     */
    public void loadListAd(int count) {
        if (null != nativeExpress) {
            nativeExpress.loadAd(size, volumeOn, count);
        }
    }

    /**
     * @param adSize Native Express View的大小
     */
    public void setSize(ZjSize adSize) {
        this.size = adSize;
    }

    /**
     * @param volumeOn true表示开启声音；false表示静音
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }
}
