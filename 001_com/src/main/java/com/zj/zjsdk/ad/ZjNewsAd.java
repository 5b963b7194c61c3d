/*
 * Wraps a news ad from the plugin's AdApi and forwards to it the page lifecycle, back presses, the
 * user ID and three load variants: no argument, a tab count, or a container to show in. If the API
 * is missing, the listener gets error 999992 and news stays null. Each call then does nothing, and
 * onBackPressed returns false.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 News<p>【ZH】 资讯
 * <p>
 * 使用说明：
 * 1.创建ZjNewsAd实例，传入activity 和 posId
 * 2.加载广告{@link #fetchAndShowIn}或{@link #loadAdTabs(int)}
 * <p>
 * 注意说明：
 * 需要在onDestroy中调用onDestroy
 * 需要在onPause中调用onPause
 * 需要在onResume中调用onResume
 * 返回时调用{@link #onBackPressed()}
 */
public class ZjNewsAd {

    public INews news;

    public ZjNewsAd(Activity activity, String posId, ZjNewsListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            news = api.news(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void onPause() {
        if (null != news) news.onPause();
    }

    public void onResume() {
        if (null != news) news.onResume();
    }

    public void onDestroy() {
        if (null != news) news.onDestroy();
    }

    /**
     * Returns false when there is no ad, so the caller handles back itself; otherwise the ad's
     * answer decides.
     */
    public boolean onBackPressed() {
        return null != news && news.onBackPressed();
    }

    public void loadAd() {
        if (null != news) {
            news.loadAd();
        }
    }

    public void hideAdFragment() {
        if (null != news) {
            news.hideAd();
        }
    }

    /**
     * 加载广告
     *
     * @param count 数量
     *              <p>
     *              详情查看 {@link INews#loadAd(int)}
     */
    public void loadAdTabs(int count) {
        if (null != news) {
            news.loadAd(count);
        }
    }

    /**
     * @param container 展示容器
     *                  <p>
     *                  详情查看 {@link INews#loadAd(ViewGroup)}
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (null != news) {
            news.loadAd(container);
        }
    }

    /**
     * Forwarded at once rather than stored for a later load, so a call made while news is null is
     * dropped.
     */
    public void setUserId(String userId) {
        if (null != news) {
            news.setUserId(userId);
        }
    }
}
