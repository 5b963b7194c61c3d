/*
 * Presents a full-screen video feed ad using a SplashView that fills its parent. The constructor
 * feeds click-action state changes into the view's state. It maps the view's show, error and click
 * events to reports and host callbacks, while tick, completion, video time and close events are
 * ignored. render starts playback in the current activity.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.core.ClickAction;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.splash.SplashView;

import java.lang.ref.WeakReference;

public class FeedFullVideoAdPresenter extends AdPresenter {
    public FeedFullVideoAdPresenter(AdItem adData, WeakReference<Activity> activityRef, final ZjDspFeedFullVideoAdListener feedFullVideoListener) {
        super(adData, activityRef);
        view = new SplashView(getActivity(), true, adData, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each page status the click action reports is forwarded to the view, so the view can
        // reflect the action's current page status.
        setActionListener(new ClickAction.ActionListener() {
            @Override
            public void onStateChanged(String pageStatus) {
                ((SplashView) view).setState(pageStatus);
            }
        });
        ((SplashView) view).setInternalListener(new SplashView.SplashListener() {
            // Ensures the show event is reported, and the host's onAdShow receives the view, only
            // on the first show.
            private boolean showed = false;

            @Override
            public void onTick(int currentTime) {

            }

            @Override
            public void onError(ZjDspAdError errorCode) {
                if (feedFullVideoListener != null) {
                    // Errors from the view are passed on as render failures, with no tracking
                    // event reported.
                    feedFullVideoListener.onRenderFail(null, errorCode);
                }
            }

            @Override
            public void onShow() {
                if (showed) {
                    return;
                }
                showed = true;
                EventTracker.report(FeedFullVideoAdPresenter.this.adData, "EVENT_SHOW");
                if (feedFullVideoListener != null) {
                    feedFullVideoListener.onAdShow(view);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onVideoTime(int currentMs) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClick2() {
                onAdClick();
                if (feedFullVideoListener != null) {
                    // The host callback receives null and 0 as its arguments.
                    feedFullVideoListener.onAdClicked(null, 0);
                }
            }
        });
    }

    @Override
    public void render(Context context) {
        SplashView splashView = (SplashView) view;
        splashView.playVideo(getActivity());
    }
}
