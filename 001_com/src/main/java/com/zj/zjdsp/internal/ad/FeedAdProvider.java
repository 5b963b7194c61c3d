/*
 * Turns a feed ad request into listener callbacks: loadAds sends the wanted count through the
 * inherited request, and the result comes back through onError or onAdsLoaded. On success each
 * AdItem in the inherited ads list is wrapped in a FeedAdImpl, which holds the Activity only
 * weakly and builds its FeedAdPresenter lazily on the first render call. Items whose wrapping
 * throws are left out, so the listener can get fewer ads than were loaded, or an empty list.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.callback.FeedCallback;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.AdPresenter;
import com.zj.zjdsp.internal.presenter.FeedAdPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedAdProvider extends AdRequest implements FeedCallback {

    private final ZjDspFeedAdProvider.FeedAdProviderListener listener;

    public FeedAdProvider(Activity activity, String adId,
            ZjDspFeedAdProvider.FeedAdProviderListener listener) {
        super(activity, adId, "Feed");
        this.listener = listener;
    }

    @Override
    public void loadAds(int count) {
        HashMap<String, String> params = new HashMap<>();
        // The count is sent as text, so loadAds(3) puts ad_count=3 into the request parameters.
        params.put("ad_count", String.valueOf(count));
        request(params);
    }

    /**
     * The size is accepted but has no effect on the request or on rendering.
     */
    @Override
    public void setAdSize(ZjDspSize size) {
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (this.listener != null) {
            this.listener.onFeedAdLoadFailed(error);
        }
    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        List<ZjDspFeedAd> nads = new ArrayList<>();
        for (AdItem ad : this.ads) {
            try {
                FeedAdImpl nad = new FeedAdImpl(this.getActivity());
                FeedAdImpl.setItem(nad, ad);
                nads.add(nad);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onFeedAdLoaded(nads);
        }
    }

    public static class FeedAdImpl extends ZjDspFeedAd {

        /**
         * Held weakly so a pending ad does not keep a finished Activity alive; get() may return
         * null once it is gone.
         */
        private final WeakReference<Activity> activityRef;
        private AdItem adItem;
        private AdPresenter renderer;
        private ZjDspFeedAdListener adListener;

        private FeedAdImpl(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Static entry point for the outer provider, since the constructor and assignItem are
         * private; the item must be set before render, which hands it to the presenter.
         */
        public static void setItem(FeedAdImpl impl, AdItem item) {
            impl.assignItem(item);
        }

        private void assignItem(AdItem ad) {
            this.adItem = ad;
        }

        @Override
        public View getAdView() {
            // Null until render has created the presenter.
            return renderer != null ? renderer.getView() : null;
        }

        @Override
        public void render() {
            // Created once and then reused, so a listener set after the first render is never seen
            // by the presenter.
            if (renderer == null) {
                renderer = new FeedAdPresenter(adItem,
                        activityRef, adListener, this);
            }
            renderer.render(activityRef.get());
            // Success is reported only when the presenter produced a view; otherwise no callback
            // is sent here.
            if (adListener != null && renderer.getView() != null) {
                adListener.onFeedAdRenderSucceed(this, renderer.getView());
            }
        }

        @Override
        public void setAdListener(ZjDspFeedAdListener adListener) {
            // Set this before the first render, because that call passes the listener into the
            // presenter.
            this.adListener = adListener;
        }
    }
}
