/*
 * Builds and shows a banner ad. render assembles a FrameLayout holding the ad info view, an ad
 * badge at the bottom end and a small close button at the top end, and stores it as view. showIn
 * then swaps that view into a host container, fires the show callback and reports a show event.
 * Clicks on the info view run the shared click handling and then notify the host. The close button
 * detaches the banner and reports dismissal.
 */
package com.zj.zjdsp.internal.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.splash.AdInfoView;
import com.zj.zjdsp.internal.view.AdBadgeView;

import java.lang.ref.WeakReference;

public class BannerAdPresenter extends AdPresenter {

    private final ZjDspBannerAdListener bannerListener;

    public BannerAdPresenter(AdItem adData, WeakReference<Activity> activityRef, ZjDspBannerAdListener bannerListener) {
        super(adData, activityRef);
        this.bannerListener = bannerListener;
    }

    @Override
    public void render(final Context context) {
        // One dp in pixels, so the sizes below scale with screen density; for example, at a
        // density of 3 the close button is 48 by 48 pixels.
        final float d = DisplayUtil.dpToPx(context, 1.0F);
        View adInfoView = new AdInfoView(context, adData);
        adInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();//点击处理
                if (bannerListener != null) {
                    bannerListener.onBannerAdClicked();
                }
            }
        });
        ImageView closeBtn = new ImageView(context);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) (16 * d), (int) (16 * d));
        fl.gravity = Gravity.END;
        closeBtn.setLayoutParams(fl);
        closeBtn.setBackgroundResource(R.drawable.zj_skip_bg_circle_s);
        closeBtn.setImageResource(R.drawable.zj_close_circle_icon);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clears every child of the banner's parent container, not just the banner.
                    // With no parent, the call throws and is caught, so the dismiss callback still
                    // fires.
                    ViewGroup parent = (ViewGroup) BannerAdPresenter.this.view.getParent();
                    parent.removeAllViews();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (bannerListener != null) {
                    bannerListener.onBannerAdDismissed();
                }
            }
        });
        AdBadgeView badgeView = new AdBadgeView(context);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.END | Gravity.BOTTOM;
        badgeView.setLayoutParams(btnParams);

        FrameLayout frameLayout = new FrameLayout(context);
        view = frameLayout;
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(rootParams);
        // Children are added in this order so the close button draws above the badge, and both
        // draw above the info view.
        frameLayout.addView(adInfoView);
        frameLayout.addView(badgeView);
        frameLayout.addView(closeBtn);
    }

    public void showIn(ViewGroup container) {
        // Does nothing until render has set view, so no show event is reported for an unrendered
        // banner.
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
            if (bannerListener != null) {
                bannerListener.onBannerAdShow();
            }
            EventTracker.report(adData, "EVENT_SHOW");
        }
    }
}
