/*
 * Public wrapper for a splash ad created through AdFactory, with its timeout clamped to between 2
 * and 5 seconds. A factory failure sends INIT_ERROR to the listener and leaves every method a
 * no-op. loadAdAndShow and showAd reach different implementation calls, showWithContainer and
 * show, each with the given container.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.SplashCallback;

public class ZjDspSplashAd {
    private final SplashCallback splashAdImpl;

    /**
     * @param timeoutSecond   单位秒，会被限制在2到5之间
     */
    public ZjDspSplashAd(Activity activity, String slotId, ZjDspSplashAdListener listener, int timeoutSecond) {
        SplashCallback impl = null;
        try {
            // Clamps the timeout, so 1 becomes 2, 10 becomes 5 and 3 passes through unchanged.
            impl = AdFactory.createSplashAd(activity, slotId, listener, Math.min(Math.max(timeoutSecond, 2), 5));
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onSplashAdError(AdErrorCode.INIT_ERROR);
        }
        splashAdImpl = impl;
    }

    /**
     * 加载开屏广告
     */
    public void loadAd() {
        if (splashAdImpl != null) {
            splashAdImpl.load();
        }
    }

    /**
     * 设置APPID
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (splashAdImpl != null) {
            splashAdImpl.setAppId(appId);
        }
    }

    /**
     *  加载广告并显示
     * @param viewGroup 广告显示容器
     */
    public void loadAdAndShow(ViewGroup viewGroup) {
        if (splashAdImpl != null) {
            splashAdImpl.showWithContainer(viewGroup);
        }
    }

    /**
     * 广告渲染
     *
     * @param viewGroup 渲染的容器
     */
    public void showAd(ViewGroup viewGroup) {
        if (splashAdImpl != null) {
            splashAdImpl.show(viewGroup);
        }
    }
}
