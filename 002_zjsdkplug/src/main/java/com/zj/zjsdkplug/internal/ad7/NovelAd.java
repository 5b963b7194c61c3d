/*
 * Loads a novel-reading ad through the tiered loader and relays its events to a
 * ZjNovelTraceListener on the main thread. loadAd stores the query, fetches the "NOVELAD" slot and
 * hands its first group to a TieredAdLoader, passing this object as the factory whose createAd
 * builds an ad source for a rule. Ad-source events arrive at the private NovelAdListener, which
 * packs each payload into a Message with a fixed code. The Handler bound to the main looper
 * unpacks that message and calls the matching trace-listener method, so host callbacks run on the
 * UI thread regardless of the thread that raised the event.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNovelAd;
import com.zj.zjsdk.ad.ZjNovelTraceListener;
import com.zj.zjsdk.api.i.INovel;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.NovelAdBase;
import com.zj.zjsdkplug.internal.ad2.BaiduNovelAdapter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.loader.NovelAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader2.TieredAdLoader;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;

import java.lang.ref.WeakReference;

public class NovelAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, INovel {

    private final String placementId;
    /**
     * Holds the query of the most recent loadAd; createAd passes it to the adapter, so it must be
     * assigned before loading starts.
     */
    private String query;
    private final ZjNovelTraceListener traceListener;
    /**
     * Bound to the main looper, so every trace-listener callback runs on the UI thread.
     */
    private final Handler handler;

    /**
     * Message codes shared by eventCallback and the handler; each code maps to exactly one
     * trace-listener method and fixes the payload type that method expects.
     */
    private static final int MSG_AD_LOAD = 1;
    private static final int MSG_AD_ERROR = 2;
    private static final int MSG_FEED_SHOW = 3;
    private static final int MSG_FEED_QUIT = 4;
    private static final int MSG_FEED_DURATION = 5;
    private static final int MSG_READER_ENTER = 6;
    private static final int MSG_READER_QUIT = 7;
    private static final int MSG_AD_CLICK = 8;
    private static final int MSG_AD_IMPRESSION = 9;
    private static final int MSG_READ_TIME = 10;

    public NovelAd(Activity activity, String placementId, ZjNovelTraceListener traceListener) {
        super.adInfo = new AdInfo(placementId, "BDNovel");
        this.placementId = placementId;
        super.activityRef = new WeakReference<>(activity);
        this.traceListener = traceListener;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOAD:
                        getTraceListener(NovelAd.this).onZjAdLoad(((NovelAdBase) msg.obj).getView());
                        break;
                    case MSG_AD_ERROR:
                        getTraceListener(NovelAd.this).onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_FEED_SHOW:
                        // Long payloads are boxed when posted and unboxed by these casts, so the
                        // payload type must match the code.
                        getTraceListener(NovelAd.this).onFeedShow((long) msg.obj);
                        break;
                    case MSG_FEED_QUIT:
                        getTraceListener(NovelAd.this).onFeedQuit((long) msg.obj);
                        break;
                    case MSG_FEED_DURATION:
                        getTraceListener(NovelAd.this).feedDuration((float) msg.obj);
                        break;
                    case MSG_READER_ENTER:
                        getTraceListener(NovelAd.this).enterReader((ZjNovelAd.NovelInfo) msg.obj);
                        break;
                    case MSG_READER_QUIT:
                        getTraceListener(NovelAd.this).quitReader((ZjNovelAd.NovelInfo) msg.obj);
                        break;
                    case MSG_AD_CLICK:
                        getTraceListener(NovelAd.this).onAdClick();
                        break;
                    case MSG_AD_IMPRESSION:
                        getTraceListener(NovelAd.this).onAdImpression();
                        break;
                    case MSG_READ_TIME:
                        getTraceListener(NovelAd.this).onReadTime((Long) msg.obj);
                        break;
                }
                return false;
            }
        });
    }

    public static ZjNovelTraceListener getTraceListener(NovelAd novelAd) {
        return novelAd.traceListener;
    }

    public static Handler getHandler(NovelAd novelAd){
        return novelAd.handler;
    }

    /**
     * Reports a start for every rule handed in, before checking the key; only "BD" rules
     * initialize the Baidu SDK and yield an adapter, and any other key returns null.
     */
    @Override
    public AdBase createAd(AdRule rule, AdLoader dispatcher) {
        eventCallback.onAdExposed(rule);
        AdBase adBase = null;
        if("BD".equals(rule.adKey)){
            initBaidu(activityRef.get(), rule);
            adBase = new BaiduNovelAdapter(dispatcher, activityRef.get(), rule, query, eventCallback);
        }

        return adBase;
    }

    /**
     * Uses only the first configured group; with no slot the error goes through eventCallback
     * without a report but still reaches the host on the main thread.
     */
    @Override
    public void loadAd(String query) {
        this.query = query;
        resetAdInfo();
        // 获取广告配置
        AdSlot2 slot = fetchAdConfig(placementId, "NOVELAD");
        if (slot != null && slot.groups != null && slot.groups.size() > 0) {
            TieredAdLoader tieredAdLoader = new TieredAdLoader(placementId, eventCallback);
            // Both callbacks are empty because loaded and failed results reach the host through
            // eventCallback instead.
            AdLoader.AdCallback adCallback = new AdLoader.AdCallback() {
                @Override
                public void onAdLoadedCallback(AdRule rule) {

                }

                @Override
                public void onAdFailed(AdRule r, ZjAdError err) {
                }
            };
            tieredAdLoader.setCallback(adCallback);
            tieredAdLoader.load(slot.groups.get(0), this);
        } else {
            eventCallback.onAdError(null, 999999, "未找到广告位", false);
        }
    }

    private final NovelAdListener eventCallback = new NovelAdListener() {
        @Override
        public void onNovelStart(long duration) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_FEED_QUIT, duration);
        }

        @Override
        public void onChapterStart(ZjNovelAd.NovelInfo novelInfo) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_READER_ENTER, novelInfo);
        }

        @Override
        public void onAdError(AdRule rule, int code, String msg, boolean needReport) {
            // The message is sanitized before it reaches the host; reportError runs only when
            // needReport is true.
            ZjAdError err = new ZjAdError(code, BrandNameSanitizer.sanitize(msg));
            if(needReport) reportError(rule, err);
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_AD_ERROR, err);
        }

        @Override
        public void onAdLoaded(AdRule r, AdBase adBase) {
            // Records the rule's key and id in adInfo before the view is posted; a source that is
            // not a NovelAdBase becomes reported error 999993.
            if(adBase instanceof NovelAdBase){
                adInfo.zjpm = r.adKey;
                adInfo.zjpmId = r.adId;
                sendMessageWithPayload(getHandler(NovelAd.this), MSG_AD_LOAD, adBase);

            }else {
                onAdError(r, 999993, "cast to nvadapter error", true);
            }
        }

        @Override
        public void onNovelEnd(long readTime) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_FEED_SHOW, readTime);
        }

        @Override
        public void onChapterEnd(ZjNovelAd.NovelInfo novelInfo) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_READER_QUIT, novelInfo);
        }

        @Override
        public void feedDuration(float duration) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_FEED_DURATION, duration);
        }

        @Override
        public void onAdExposed(AdRule r) {
            // Reporting only; no message is posted, so the trace listener hears nothing of this
            // step.
            reportStart(r);
        }

        @Override
        public void onAdClick() {
            // Click and impression carry no payload, so they use the payload-free send.
            sendMessage(getHandler(NovelAd.this), MSG_AD_CLICK);
        }

        @Override
        public void onAdImpression() {
            sendMessage(getHandler(NovelAd.this), MSG_AD_IMPRESSION);
        }

        @Override
        public void onReadTime(long readTime) {
            sendMessageWithPayload(getHandler(NovelAd.this), MSG_READ_TIME, readTime);
        }
    };
}
