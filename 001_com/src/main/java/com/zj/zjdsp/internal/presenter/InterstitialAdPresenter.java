/*
 * Shows an interstitial ad in a dialog. render builds a SplashAdView, wires its image to click
 * handling and its close button to closing. show then wraps that view in a ContentDialog on the
 * given activity and reports the show. render must run before show, since show hands the current
 * view to the dialog.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.splash.SplashAdView;
import com.zj.zjdsp.internal.view.ContentDialog;

import java.lang.ref.WeakReference;

public class InterstitialAdPresenter extends AdPresenter {

    private final ZjDspInterstitialAdListener listener;
    /**
     * Set only by show; the close handler reads it, so closing before show skips the cancel step.
     */
    private ContentDialog dialog;

    public InterstitialAdPresenter(AdItem adData, WeakReference<Activity> activityRef, ZjDspInterstitialAdListener listener) {
        super(adData, activityRef);
        this.listener = listener;
    }

    public void show(Activity activity) {
        dialog = new ContentDialog(activity, view);
        dialog.show();
        EventTracker.report(adData, "EVENT_SHOW");
        if (listener != null) {
            listener.onInterstitialAdShow();
        }
    }

    @Override
    public void render(Context context) {
        SplashAdView splashAdView = new SplashAdView(context, adData);
        view = splashAdView;

        View imageView = splashAdView.getImage();
        View closeBtn = splashAdView.getCloseBtn();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();//点击处理
                if (listener != null) {
                    listener.onInterstitialAdClicked();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.report(adData, "EVENT_CLOSE");//上报事件
                if (listener != null) {
                    listener.onInterstitialAdClosed();
                }
                if (dialog != null) {
                    try {
                        // Cancel failures are caught after the close event has already been
                        // reported and the host notified.
                        dialog.cancel();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
