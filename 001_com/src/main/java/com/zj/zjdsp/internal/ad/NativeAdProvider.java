/*
 * Loads native ads and gives the caller one NativeAdImpl per item to lay out in its own views.
 * loadAds sends the count as ad_count. Each wrapper exposes text and image fields from its AdItem,
 * wires click views to a ClickAction, and reports a show event once the container is laid out
 * taller than 50 pixels. Click and show events go to EventTracker first and then to the per-ad
 * listener, if one is set.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.callback.NativeCallback;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.core.ClickAction;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdProvider extends AdRequest implements NativeCallback {

    private final ZjDspNativeAdProvider.NativeAdProviderListener listener;

    public NativeAdProvider(Activity activity, String adId, ZjDspNativeAdProvider.NativeAdProviderListener l) {
        super(activity, adId, "Native");
        this.listener = l;
    }


    @Override
    public void loadAds(int adCount) {
        HashMap<String, String> requestData = new HashMap<>();
        // Sent only as a parameter; the count given to HttpRequester remains the default 5.
        requestData.put("ad_count", adCount + "" );
        request(requestData);
    }

    @Override
    public void setAdSize(ZjDspSize adSize) {

    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        final List<ZjDspNativeAd> nativeAds = new ArrayList<>();
        for (AdItem adItem : ads) {
            // Every item gets a wrapper, and all of them share the provider's current Activity.
            final NativeAdImpl nativeAd = new NativeAdImpl(getActivity(), adItem);
            nativeAds.add(nativeAd);
        }
        if (listener != null) {
            listener.onNativeAdLoaded(nativeAds);
        }
    }

    @Override
    public void onError(ZjDspAdError adError) {
        if (listener != null) {
            listener.onNativeAdLoadFailed(adError);
        }
    }

    public static class NativeAdImpl implements ZjDspNativeAd, View.OnClickListener {

        private final WeakReference<Activity> activityRef;
        /**
         * Built once from the ad item and may be null, which handleClick treats as an unknown
         * action type.
         */
        private final ClickAction clickHandler;
        private final AdItem adData;
        private ZjDspNativeAdListener listener;

        private NativeAdImpl(Activity activity, AdItem adItem) {
            activityRef = new WeakReference<>(activity);
            adData = adItem;
            clickHandler = ClickAction.create(adItem);
        }

        private void handleClick() {
            // The click is reported before any action runs, so it is recorded whether or not an
            // action exists.
            EventTracker.report(adData, "EVENT_CLICK");
            if (clickHandler != null) {
                // activityRef.get() returns null if the Activity has already been collected.
                clickHandler.execute(activityRef.get());
            } else {
                EventTracker.report(adData, "EVENT_ERROR", "adAction.type：未知广告类型");
            }
        }

        @Override
        public void bindView(final ViewGroup container, List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    // All views in the list share this one listener, so any of them triggers the
                    // same click handling.
                    view.setOnClickListener(this);
                }
            }
            if (container != null) {
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height is in pixels; layouts of 50 or less keep waiting, so a
                        // container that stays collapsed never reports a show.
                        if (container.getHeight() > 50) {
                            EventTracker.report(adData, "EVENT_SHOW");
                            if (listener != null) {
                                listener.onAdShow(NativeAdImpl.this);
                            }
                            try {
                                // Removing the listener after the first qualifying layout limits
                                // the show event to one report per bindView call.
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } catch (Throwable e) {}
                        }
                    }
                });
            } else {
                if (listener != null) {
                    // Click views are still wired above even when the container is null.
                    listener.onAdFail(this, AdErrorCode.INVALID_CONTAINER);
                }
            }
        }

        @Override
        public String getDesc() {
            return adData.description;
        }

        @Override
        public String getImage() {
            return adData.imageUrl;
        }

        @Override
        public String getLogo() {
            return adData.logoUrl;
        }

        @Override
        public String getTitle() {
            return adData.title;
        }

        @Override
        public void onClick(View v) {
            handleClick();
            // Tracking and the click action run first, then the caller's listener is notified.
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }

        @Override
        public void setAdListener(ZjDspNativeAdListener listener) {
            this.listener = listener;
        }
    }
}
