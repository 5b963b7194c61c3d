/*
 * Interstitial provider: load fetches ads through AdRequest and signals the listener. show
 * resolves an Activity, checks that ads are loaded, then renders and shows the first item with
 * InterstitialAdPresenter.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.callback.InterstitialCallback;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.InterstitialAdPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialAdProvider extends AdRequest implements InterstitialCallback {

    private final ZjDspInterstitialAdListener listener;

    public InterstitialAdProvider(Activity context, String adId, ZjDspInterstitialAdListener l) {
        super(context, adId, "Interstitial");
        this.listener = l;
    }

    @Override
    public void load() {
        requestDefault();
    }

    @Override
    public void show(Activity activity) {
        // A null argument falls back to the Activity given at construction; a non-null one
        // replaces the stored weak reference so the presenter receives the current Activity.
        if (activity == null) activity = getActivity();
        else {
            activityRef = new WeakReference<Activity>(activity);
        }
        // Both the argument and the weak reference can be null, for example after the original
        // Activity has been collected.
        if (activity == null) {
            listener.onInterstitialAdError(AdErrorCode.INVALID_ACTIVITY);
            return;
        }
        // Checked after the Activity, so a missing Activity is reported first.
        if (ads == null || ads.isEmpty()) {
            listener.onInterstitialAdError(AdErrorCode.NO_AD);
            return;
        }
        // Only the first ad is used; render must run before show.
        final InterstitialAdPresenter adPresenter = new InterstitialAdPresenter(ads.get(0), activityRef, listener);
        adPresenter.render(activity);
        adPresenter.show(activity);
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (listener != null) {
            listener.onInterstitialAdError(error);
        }
    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        // Only a ready signal; show must be called afterwards to display the ad.
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }
}
