/*
 * Banner provider: load fetches ads through AdRequest with the default count, and show renders
 * only the first loaded item into the given container via BannerAdPresenter. Load success and
 * failure are forwarded to the banner listener.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.callback.BannerCallback;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.BannerAdPresenter;

import java.util.List;

public class BannerAdProvider extends AdRequest implements BannerCallback {

    private final ZjDspBannerAdListener listener;

    public BannerAdProvider(Activity context, String adId, ZjDspBannerAdListener l) {
        super(context, adId, "Banner");
        this.listener = l;
    }

    @Override
    public void load() {
        requestDefault();
    }

    @Override
    public void show(ViewGroup adContainer) {
        // Checked before the ad list, so a missing container is reported even when nothing has
        // been loaded.
        if (adContainer == null) {
            listener.onBannerAdError(AdErrorCode.INVALID_CONTAINER);
            return;
        }
        if (ads == null || ads.isEmpty()) {
            listener.onBannerAdError(AdErrorCode.NO_AD);
            return;
        }
        // Only the first ad is shown; the render call receives the Activity from the weak
        // reference, which may be null.
        final BannerAdPresenter adPresenter = new BannerAdPresenter(ads.get(0), activityRef, listener);
        adPresenter.render(getActivity());
        adPresenter.showIn(adContainer);
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (listener != null) {
            listener.onBannerAdError(error);
        }
    }

    @Override
    public void onAdsLoaded(List<AdItem> ads) {
        // The loaded items are not handed over; the listener only learns that show can now be
        // called.
        if (listener != null) {
            listener.onBannerAdLoaded();
        }
    }
}
