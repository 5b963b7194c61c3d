/*
 * Wraps a novel ad from the plugin's AdApi, storing the user ID and passing it on loadAd. A
 * missing API reports error 999992 to the listener and makes loadAd a no-op.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.INovel;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Novel
 * <pre>
 * 使用说明：
 * 1.创建ZjNovelAd实例，传入activity 和 posId
 * 2.设置用户ID{@link #setUserId(String)}
 * 3.加载广告{@link #loadAd()}
 * </pre>
 */
public class ZjNovelAd {
    public INovel novel;
    public String userId;

    public ZjNovelAd(Activity activity, String posId, ZjNovelTraceListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            novel = api.novel(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * setUserId must come first, since userId is read only here and is null by default.
     */
    public void loadAd() {
        if (null != novel) {
            novel.loadAd(userId);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Plain data holder with public fields and no behaviour.
     */
    public static class NovelInfo {
        public String title;
        public String author;
        public long lastUpdate;
        public String chapterName;
        public long readerDuration;
    }
}
