/*
 * Wraps a native feed ad view. The constructor creates the NativeAdView for the weakly held
 * activity, sizes it to full width and installs a listener that turns the view's events into
 * reports and host callbacks. render only asks that view to draw its content, so the view already
 * exists before render is called. Clicks go through the base click handling before the host is
 * told.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.splash.NativeAdView;

import java.lang.ref.WeakReference;

public class FeedAdPresenter extends AdPresenter {

    public FeedAdPresenter(AdItem adData, WeakReference<Activity> activityRef, final ZjDspFeedAdListener feedListener, final ZjDspFeedAd feedAd) {
        super(adData, activityRef);
        view = new NativeAdView(getActivity(), adData);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;
        view.setLayoutParams(rootParams);
        ((NativeAdView) view).setInternalListener(new NativeAdView.AdListener() {
            // Guards against repeated show events from the view, so the show event is reported and
            // the host notified at most once per presenter.
            private boolean showed = false;

            @Override
            public void onAdShow() {
                if (showed) {
                    return;
                }
                showed = true;
                EventTracker.report(FeedAdPresenter.this.adData, "EVENT_SHOW");
                if (feedListener != null) {
                    feedListener.onFeedAdShow(feedAd);
                }
            }

            @Override
            public void onAdError(ZjDspAdError errorCode) {
                if (feedListener != null) {
                    feedListener.onFeedAdError(feedAd, errorCode);
                }
            }

            // Render failures and general ad errors go to separate host callbacks, and neither
            // reports a tracking event here.
            @Override
            public void onRenderError(ZjDspAdError errorCode) {
                if (feedListener != null) {
                    feedListener.onFeedAdRenderFail(feedAd, errorCode);
                }
            }

            @Override
            public void onAdClose() {
                if (feedListener != null) {
                    feedListener.onFeedAdDismissed(feedAd);
                }
            }

            @Override
            public void onAdClick() {
                // Qualified call to the outer method, because an unqualified onAdClick here would
                // call this listener method again.
                FeedAdPresenter.this.onAdClick();
                if (feedListener != null) {
                    feedListener.onFeedAdClicked(feedAd);
                }
            }
        });
    }

    @Override
    public void render(Context context) {
        ((NativeAdView) view).renderContent();
    }
}
