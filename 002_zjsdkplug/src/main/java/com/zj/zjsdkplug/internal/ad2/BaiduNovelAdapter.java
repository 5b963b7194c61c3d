/*
 * Adapts Baidu's novel reading content to NovelAdBase. load2 makes sure a user id exists,
 * initialises the novel SDK if needed, registers this object as the trace delegate, and creates a
 * CPUNovelAd whose view getView returns. Success is reported to the loader right after the
 * CPUNovelAd is constructed, without waiting for any network callback. Reader and feed events from
 * Baidu are forwarded to the listener, and chapter events are converted to ZjNovelAd.NovelInfo
 * first.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.zj.zjsdk.ad.ZjNovelAd;
import com.zj.zjsdkplug.internal.ad6.NovelAdBase;
import com.zj.zjsdkplug.internal.loader.NovelAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.UUID;

/**
 * 百度小说广告
 */
public class BaiduNovelAdapter extends NovelAdBase implements NovelTraceDelegate, CPUNovelAd.CpuNovelListener {
    private CPUNovelAd novelAd;
    /**
     * Starts as appCustomId; if that is empty, load2 replaces it with a generated id that later
     * loads keep using.
     */
    private String userId;

    public BaiduNovelAdapter(AdLoader loader, Activity activity, AdRule adParams, String appCustomId, NovelAdListener listener) {
        super(loader, activity, adParams, listener);
        this.userId = appCustomId;
    }

    /**
     * Copies the novel name, chapter name and reading duration into a new plugin object on each
     * call.
     */
    private ZjNovelAd.NovelInfo toNovelInfo(NovelInfo info) {
        ZjNovelAd.NovelInfo novelInfo = new ZjNovelAd.NovelInfo();
        novelInfo.title = info.novelName;
        novelInfo.chapterName = info.chapterName;
        novelInfo.readerDuration = info.readerDuration;
        return novelInfo;
    }

    @Override
    public void load2() {
        if (TextUtils.isEmpty(userId)) {
            // A UUID's 32 hex digits, with hyphens removed, are cut to the first 16 characters.
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }

        try {
            // Missing config yields an empty string; a blank channel leaves the sub channel unset.
            String subChannel = adParams.extraConfig.getStringOrEmpty("novel_channel");

            CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder().setCustomUserId(userId);
            if (StringUtils.isNotBlank(subChannel)) {
                builder.setSubChannelId(subChannel);
            }

            // Initialises the novel SDK with the application context only when it is not already
            // initialised.
            if (!NovelSDKConfig.isInitNovelSDK()) {
                NovelSDKConfig.attachBaseContext(activity.getApplication(), adParams.adId, "NAME");
            }
            // Registered through a static call, so enterReader, quitReader and the other trace
            // callbacks reach this adapter.
            NovelTraceApi.setTraceDelegate(this);

            novelAd = new CPUNovelAd(activity, adParams.adId, builder.build(), this);
            // Loading counts as successful as soon as the CPUNovelAd is constructed.
            loader.onAdLoaded(adParams, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NovelAd", "CPUNovelAd error", e);
            if (loader != null) {
                // Construction or initialisation failures reach the loader as code 999987 with a
                // "-145_" prefix.
                loader.onAdError(adParams, 999987, "-145_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public View getView() {
        // Returns null until load2 has built a CPUNovelAd.
        return novelAd != null ? novelAd.getNovelView() : null;
    }

    @Override
    public void onAdClick() {
        // This and the other forwarders call listener directly, so a non-null listener is
        // required.
        listener.onAdClick();
    }

    @Override
    public void onAdImpression() {
        listener.onAdImpression();
    }

    @Override
    public void enterReader(NovelInfo novelInfo) {
        listener.onChapterStart(toNovelInfo(novelInfo));
    }

    @Override
    public void quitReader(NovelInfo novelInfo) {
        listener.onChapterEnd(toNovelInfo(novelInfo));
    }

    @Override
    public void onReadTime(long readTime) {
        listener.onReadTime(readTime);
    }

    @Override
    public void feedShow(long readTime) {
        listener.onNovelEnd(readTime);
    }

    @Override
    public void feedQuit(long readTime) {
        listener.onNovelStart(readTime);
    }

    @Override
    public void feedDuration(float readTime) {
        // The float duration is passed through unchanged.
        listener.feedDuration(readTime);
    }
}
