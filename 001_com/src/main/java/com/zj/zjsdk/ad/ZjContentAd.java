/*
 * Wraps a content ad from the plugin's AdApi. If the API is missing, the listener gets error
 * 999992 during construction, and every later call does nothing because content stays null.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjContentAd {
    public IContent content;

    public ZjContentAd(Activity mActivity, ZjContentAdListener listener, String posId) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            content = api.content(mActivity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * showAd and showFeed call the same loadAd and differ only in the last argument, 0 for showAd
     * and 1 for showFeed. The one-argument forms pass a null FragmentManager.
     */
    public void showAd(int count, FragmentManager fragmentManager) {
        if (null != content) {
            content.loadAd(count, fragmentManager, 0);
        }
    }

    public void showAd(int count) {
        if (null != content) {
            content.loadAd(count, null, 0);
        }
    }

    public void showFeed(int count, FragmentManager fragmentManager) {
        if (null != content) {
            content.loadAd(count, fragmentManager, 1);
        }
    }

    public void showFeed(int count) {
        if (null != content) {
            content.loadAd(count, null, 1);
        }
    }

    @SuppressWarnings("unused")
    public void hideAd() {
        if (null != content) {
            content.hideAd();
        }
    }
}
