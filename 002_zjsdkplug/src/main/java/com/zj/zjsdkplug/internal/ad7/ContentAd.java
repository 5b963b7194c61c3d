/*
 * Loads a content ad for one placement and shows it once a source delivers an adapter. loadAd
 * reads the placement's slot config and hands the slot's first group to a TieredAdLoader. That
 * loader calls back into createAd for each rule it tries, and createAd builds an adapter only for
 * the "ks" key. Source results arrive on adCallback, which keeps the adapter, records the rule in
 * adInfo and posts to a main-looper handler, so show() and listener errors run on the main thread.
 * Once an adapter is held, later loadAd calls show it again instead of loading.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.ContentAdBase;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.feedbanner.KsContentAdapter;
import com.zj.zjsdkplug.internal.loader.SplashAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader2.TieredAdLoader;
import com.zj.zjsdkplug.internal.model.ObjectConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;

import java.lang.ref.WeakReference;

public class ContentAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IContent {

    private static final String AD_TYPE = "ContentAD";

    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;

    /**
     * Set by adCallback when a source loads and null until then; the handler, getFragment, hideAd
     * and loadAd all check it for null before use.
     */
    private ContentAdBase adapter;
    private final String placementId;
    /**
     * One object reused across loads: loadAd overwrites count, data and type before each request,
     * and the same instance is passed to the adapter createAd builds.
     */
    private final ObjectConfig loadParams;
    private final ZjContentAdListener listener;
    private final Handler handler;
    private final SplashAdListener adCallback;

    public ContentAd(Activity activity, String placementId, ZjContentAdListener listener) {
        adInfo = new AdInfo(placementId, "ContentVideo");
        activityRef = new WeakReference<>(activity);
        this.placementId = placementId;
        this.loadParams = new ObjectConfig();
        this.listener = listener;
        // Bound to the main looper, so showing the ad and calling the listener run on the main
        // thread whichever thread the source callbacks arrive on.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        if (adapter != null) {
                            adapter.show();
                        }
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                }
                return false;
            }
        });
        adCallback = new SplashAdListener() {
            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase adapter) {
                // A source that delivers an adapter of another type is not kept; it becomes a
                // reported error with code 999993.
                if (adapter instanceof ContentAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;
                    ContentAd.this.adapter = (ContentAdBase) adapter;
                    sendMessage(handler, MSG_LOADED);
                } else {
                    onAdError(rule, 999993, "cast to nadapter error", true);
                }
            }

            @Override
            public void onAdError(AdRule rule, int errorCode, String prompt, boolean report) {
                ZjAdError error = new ZjAdError(errorCode, BrandNameSanitizer.sanitize(prompt));
                // loadAd passes false when the slot is missing, so that case reaches the listener
                // without a reportError call.
                if (report) {
                    reportError(rule, error);
                }
                sendMessageWithPayload(handler, MSG_ERROR, error);
            }
        };
    }

    @Override
    public AdBase createAd(AdRule rule, AdLoader loader) {
        // The start is reported for every rule the loader asks about, before it is known whether
        // an adapter can be built for it.
        adCallback.onAdExposed(rule);
        AdBase adapter = null;
        // Any key other than "ks" leaves adapter null, and null is returned to the loader.
        if ("ks".equals(rule.adKey)) {
            initKs(activityRef.get(), rule);
            adapter = new KsContentAdapter(loader, activityRef.get(), rule, adCallback, listener, loadParams);
        }
        return adapter;
    }

    @Override
    public Object getFragment() {
        return adapter != null ? adapter.getAd() : null;
    }

    @Override
    public void hideAd() {
        if (adapter != null) {
            adapter.hide();
        }
    }

    @Override
    public void loadAd(int count, int type) {
        loadAd(count, null, type);
    }

    @Override
    public void loadAd(int count, Object obj, int type) {
        // A call after a successful load shows the held adapter again rather than fetching config
        // or loading anew.
        if (adapter != null) {
            adapter.show();
        } else {
            resetAdInfo();
            loadParams.count = count;
            loadParams.data = obj;
            loadParams.type = type;
            AdSlot2 slot = fetchAdConfig(placementId, AD_TYPE);
            // A null slot, a null group list or an empty one fails at once with code 999999 and no
            // report.
            if (slot == null || slot.groups == null || slot.groups.size() <= 0) {
                adCallback.onAdError(null, 999999, "未找到广告位", false);
            } else {
                TieredAdLoader loader = new TieredAdLoader(placementId, adCallback);
                loader.setCallback(new AdLoader.AdCallback() {
                    @Override
                    public void onAdLoadedCallback(AdRule rule) {

                    }

                    @Override
                    public void onAdFailed(AdRule rule, ZjAdError error) {

                    }
                });
                // Only the first group is given to the loader; any further groups in the slot are
                // not used by this method.
                loader.load(slot.groups.get(0), this);
            }
        }
    }
}
