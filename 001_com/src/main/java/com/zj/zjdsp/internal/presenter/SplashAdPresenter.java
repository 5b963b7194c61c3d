/*
 * Presents a splash ad with a five-second countdown. render builds a SplashContentView, routes
 * clicks on its skip button, main image and info area to this presenter, and posts the image load.
 * show adds the view to a container, notifies the host, starts the countdown and reports the show.
 * A skip tap or a content click cancels the countdown and dismisses the view. When the timer
 * expires, only tick-over is reported and the view is not removed.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.internal.util.ImageLoader;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.splash.SplashContentView;

import java.lang.ref.WeakReference;

public class SplashAdPresenter extends AdPresenter implements View.OnClickListener {

    /**
     * Tag that marks the skip button, so onClick can tell it apart from the image and info views
     * that share this listener.
     */
    private static final String SKIP_TAG = "SKIP";
    private final ZjDspSplashAdListener splashListener;
    private ImageView mainImage;
    private TextView skipView;
    private CountDownTimer countDownTimer;


    public SplashAdPresenter(AdItem adData, WeakReference<Activity> activityRef, ZjDspSplashAdListener splashListener) {
        super(adData, activityRef);
        this.splashListener = splashListener;
    }

    @Override
    public void render(Context context) {
        SplashContentView splashView = new SplashContentView(context);
        view = splashView;
        mainImage = splashView.getMainImage();
        skipView = splashView.getSkipBtn();
        skipView.setTag(SKIP_TAG);
        View infoView = splashView.getInfo();

        skipView.setOnClickListener(this);
        mainImage.setOnClickListener(this);
        infoView.setOnClickListener(this);

        // Posting defers the cropped image load until the image view processes its message queue.
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadCroppedImage(mainImage, adData.imageUrl);
            }
        });
    }

    public void show(ViewGroup container) {
        container.addView(getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (splashListener != null) {
            splashListener.onSplashAdShow();
        }
        startCountdown();
        EventTracker.report(adData, "EVENT_SHOW");
    }

    public void startCountdown() {
        int TIME_LEN = 5 * 1000;
        // Ticks every second across 5000 ms. The label shows whole seconds left through integer
        // division; for example, 4999 ms left displays 4s.
        countDownTimer = new CountDownTimer(TIME_LEN, 1000) {
            @Override
            public void onTick(long leftTime) {
                try {
                    String text = "跳过 " + leftTime / 1000 + "s";
                    skipView.setText(text);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onFinish() {
                // Ends on the plain skip label and reports tick-over; this path does not dismiss
                // the view.
                skipView.setText("跳过");
                SplashAdPresenter.this.notifyTickOver();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        if (SKIP_TAG.equals(v.getTag())) {
            try {
                // The timer is null when a skip arrives before show started it, and the catch
                // absorbs that.
                countDownTimer.cancel();
            } catch (Throwable e) {
            }
            //上报事件type
            EventTracker.report(adData, "EVENT_CLOSE", "Skip");
            if (splashListener != null) {
                splashListener.onSplashAdSkip();
            }

            dismiss(false);
            return;
        }
        if (v instanceof ImageView && adData.areaEnable) {
            // image clicks are ignored while the hot area is enabled
            return;
        }
        onContentClick();
    }

    private void onContentClick() {
        try {
            countDownTimer.cancel();
        } catch (Throwable e) {
        }
        try {
            onAdClick();// 处理点击事件
            if (splashListener != null) {
                splashListener.onSplashAdClicked();
            }
        } catch (Throwable e) {
        }

        dismiss(true);
    }

    /**
     * Clicks wait 200 ms before removal, while a skip removes the view on the next queued run.
     * Either way, the dismissed callback fires even if removal fails.
     */
    private void dismiss(final boolean fromClick) {
        try {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof ViewGroup) {
                                ViewGroup group = (ViewGroup) parent;
                                group.removeView(view);
                            }
                            ((SplashContentView) view).clearViews();
                        }
                    } catch (Throwable e) {
                    }
                    if (splashListener != null) {
                        splashListener.onSplashAdDismissed();// 通知宿主App开屏结束
                    }
                }
            }, fromClick ? 200L : 0L);
        } catch (Throwable e) {
        }
    }

    private void notifyTickOver() {
        if (splashListener != null) {
            splashListener.onSplashAdTickOver();//倒计时结束，通知宿主App
        }
        //上报事件
        EventTracker.report(adData, "EVENT_FINISH", "TickOver");
    }
}
