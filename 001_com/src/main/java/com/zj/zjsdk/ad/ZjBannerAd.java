/*
 * Wraps a banner ad obtained from the plugin's AdApi. The constructor creates it, the setters only
 * store options, and loadAD passes the refresh interval, container and size to the banner in one
 * call. When the API is missing, the listener gets error 999992 at once and banner stays null, so
 * loadAD does nothing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjBannerAd {
    public IBanner banner;
    public int refreshInterval = 0;
    public ViewGroup bannerContainer;
    public ZjSize size;

    /**
     * Without a container, loadAD passes null unless setBannerContainer is called first.
     */
    public ZjBannerAd(Activity mActivity, String posId, ZjBannerAdListener listener) {
        this(mActivity, posId, listener, null);
    }

    /**
     * @param posId 广告位ID
     */
    public ZjBannerAd(Activity mActivity, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            banner = api.banner(mActivity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void loadAD() {
        if (null != banner) {
            banner.loadAd(refreshInterval, bannerContainer, size);
        }
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * 设置广告的轮播间隔，在下次loadAD时生效
     *
     * @param interval 轮播时间间隔
     */
    public void setRefresh(int interval) {
        refreshInterval = interval;
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }
}
