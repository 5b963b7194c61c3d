/*
 * Loads express full-video feed ads and wraps each loaded item as a FeedFullVideoAdImpl for the
 * caller. loadAds sends the requested count as ad_count. onAdsLoaded builds one wrapper per item,
 * leaves out any item whose wrapper fails to build, and passes the list to the provider listener.
 * Each wrapper creates its FeedFullVideoAdPresenter on first render and reports render success or
 * failure to its own listener.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.callback.FeedFullVideoCallback;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.FeedFullVideoAdPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedFullVideoAdProvider extends AdRequest implements FeedFullVideoCallback {

    private final ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener listener;

    public FeedFullVideoAdProvider(Activity activity, String adId, ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener l) {
        super(activity, adId, "ExpressFullVideoFeed");
        this.listener = l;
    }


    @Override
    public void loadAds(int adCount) {
        HashMap<String, String> requestData = new HashMap<>();
        // Sent only as a request parameter; the count passed on to HttpRequester stays the default
        // 5.
        requestData.put("ad_count", String.valueOf(adCount) );
        request(requestData);
    }

    @Override
    public void setAdSize(ZjDspSize adSize) {

    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        final List<ZjDspFeedFullVideoAd> nativeAds = new ArrayList<>();
        for (AdItem adItem : ads) {
            // A failing item is logged and skipped, so the listener may receive fewer wrappers
            // than items, or an empty list.
            try {
                final FeedFullVideoAdImpl nativeAd = new FeedFullVideoAdImpl(getActivity());
                nativeAd.setAd(adItem);
                nativeAds.add(nativeAd);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onFeedAdLoaded(nativeAds);
        }
    }

    @Override
    public void onError(ZjDspAdError adError) {
        if (listener != null) {
            listener.onFeedAdLoadFailed(adError);
        }
    }

    /**
     * The presenter is built with whatever listener is set at the first render; a listener set
     * later still gets the render result callbacks from this class, but the presenter keeps the
     * reference it was given.
     */
    public static class FeedFullVideoAdImpl implements ZjDspFeedFullVideoAd {

        private final WeakReference<Activity> activityRef;

        private AdItem ad;
        private FeedFullVideoAdPresenter adView;
        private ZjDspFeedFullVideoAdListener adListener;

        private FeedFullVideoAdImpl(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private void setAd(AdItem ad) {
            this.ad = ad;
        }


        @Override
        public View getAdView() {
            // Null until render has run at least once.
            return adView != null ? adView.getView() : null;
        }

        @Override
        public void render() {
            // Later render calls reuse the same presenter instead of building a new one.
            if (adView == null) {
                this.adView = new FeedFullVideoAdPresenter(ad, activityRef, adListener);
            }
            adView.render(activityRef.get());
            if (adListener != null) {
                if (adView.getView() != null) {
                    // Width and height are both reported as 0.
                    adListener.onRenderSuccess(adView.getView(), 0f, 0f);
                } else {
                    adListener.onRenderFail(null, AdErrorCode.RENDER_FAILED);
                }
            }
        }

        @Override
        public void setAdListener(ZjDspFeedFullVideoAdListener listener) {
            this.adListener = listener;
        }
    }
}
