/*
 * Loads a splash ad and shows it in a container, in one of two modes. load only fetches, and the
 * caller later passes a container to show; showWithContainer stores the container first and lets
 * onAdsLoaded display the ad as soon as it arrives. The started flag records which mode is active,
 * and showSplash renders the first loaded item into the container or reports an invalid container.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.callback.SplashCallback;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.SplashAdPresenter;
import com.zj.zjdsp.internal.error.AdErrorCode;

import java.util.List;

public class SplashProvider extends AdRequest implements SplashCallback {

    private final ZjDspSplashAdListener listener;
    /**
     * Passed unchanged to every requestAds call.
     */
    private final int timeoutMs;
    private ViewGroup container;
    private boolean started;

    public SplashProvider(Activity activity, String adId, ZjDspSplashAdListener listener,
            int timeoutMs) {
        super(activity, adId, "Splash");
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    private void showSplash() {
        if (container != null) {
            // Uses the first loaded item; the presenter renders before it is attached to the
            // container.
            SplashAdPresenter presenter = new SplashAdPresenter(ads.get(0), activityRef,
                    listener);
            presenter.render(this.getActivity());
            presenter.show(container);
        } else {
            // A null container ends in an error callback instead of rendering.
            this.listener.onSplashAdError(AdErrorCode.INVALID_CONTAINER);
        }
    }

    @Override
    public void load() {
        // Set so onAdsLoaded waits for a later show call instead of showing at once.
        started = true;
        requestAds(timeoutMs);
    }

    @Override
    public void show(ViewGroup container) {
        // In load mode call this only after onSplashAdLoaded, since showSplash reads the first
        // loaded item.
        this.container = container;
        showSplash();
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (listener != null) {
            listener.onSplashAdError(error);
        }
    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        // Any throw from the listener or from showing is turned into one INTERNAL_ERROR callback.
        try {
            if (listener != null) {
                listener.onSplashAdLoaded();
            }
            // Only show right away when loading was started together with a container
            if (!started) {
                showSplash();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onSplashAdError(AdErrorCode.INTERNAL_ERROR);
            }
        }
    }

    @Override
    public void showWithContainer(ViewGroup container) {
        // Cleared so the arriving ads are shown straight into this container.
        started = false;
        this.container = container;
        requestAds(timeoutMs);
    }
}
