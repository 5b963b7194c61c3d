/*
 * Wraps a banner implementation created by AdFactory. If creation throws, the listener receives
 * INIT_ERROR at once and the implementation stays null, so loadAd, setAppId and showAd do nothing.
 * The container is stored here and handed over only when showAd runs, so setBannerContainer must
 * come first.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.BannerCallback;

public class ZjDspBannerAd {
    private final BannerCallback bannerImpl;
    private ViewGroup bannerContainer;

    public ZjDspBannerAd(Activity activity, String slotId, ZjDspBannerAdListener listener) {
        BannerCallback impl = null;
        try {
            impl = AdFactory.createBannerAd(activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onBannerAdError(AdErrorCode.INIT_ERROR);
        }
        bannerImpl = impl;
    }

    /**
     * 加载Banner广告
     */
    public void loadAd() {
        if (bannerImpl != null) {
            bannerImpl.load();
        }
    }

    /**
     * 设置APPID
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (bannerImpl != null) {
            bannerImpl.setAppId(appId);
        }
    }

    /**
     * 设置广告容器
     * @param container 广告容器
     */
    public void setBannerContainer(ViewGroup container) {
        // Only stored; nothing is rendered until showAd passes it on.
        bannerContainer = container;
    }

    /**
     * 在广告容器中渲染广告
     */
    public void showAd() {
        // Like the other methods, this does nothing when the factory failed.
        if (bannerImpl != null) {
            bannerImpl.show(bannerContainer);
        }
    }
}
