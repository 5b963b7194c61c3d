/*
 * Builds, in code, the ad card shown after the video ends: a centred one-line title, a description
 * of up to two lines, a full-width call-to-action button and an ad badge in the bottom-left
 * corner. All children sit in one FrameLayout and are placed only by top margins, so their
 * vertical order comes from the margin values. Call setData after construction to fill the texts,
 * and attach clicks through getCtaBtn.
 */
package com.zj.zjsdkplug.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjsdkplug.internal.reward.VideoParams;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;

/**
 * 广告信息视图，包含
 * - 广告标题
 * - 广告描述
 * - 行动按钮
 */
public class AdBannerView extends FrameLayout {

    private TextView titleView;
    private TextView descView;
    private ThemeRoundButton ctaView;

    public AdBannerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Every size below is a multiple of this one integer, so any rounding in it is multiplied
        // too; with a value of 3, the 27-unit title is 81 px tall.
        final int ratio = ScreenUtils2.dpToPx(context, 1);

        titleView = new TextView(context);
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                27 * ratio
        );
        titleLP.setMargins(0, 30 * ratio, 0, 0);
        titleLP.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(titleLP);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        addView(titleView);

        descView = new TextView(context);
        FrameLayout.LayoutParams descLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                27 * ratio
        );
        descLP.setMargins(0, 72 * ratio, 0, 0);
        descLP.gravity = Gravity.CENTER_HORIZONTAL;
        descView.setLayoutParams(descLP);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxLines(2);
        descView.setTextColor(Color.parseColor("#333333"));
        descView.setTextSize(14);
        addView(descView);

        ctaView = new ThemeRoundButton(context);
        FrameLayout.LayoutParams ctaLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                40 * ratio
        );
        // The 129-unit top margin, 40-unit height and 20-unit bottom margin add up to 189 units,
        // which is the height this view takes when its parent measures it with WRAP_CONTENT.
        ctaLP.setMargins(20 * ratio, 129 * ratio, 20 * ratio, 20 * ratio);
        // ThemeRoundButton replaces this resource background with its own pill-shaped drawable on
        // its first layout.
        ctaView.setBackgroundResource(R.drawable.ad_ll_shape);
        ctaView.setLayoutParams(ctaLP);
        ctaView.setGravity(Gravity.CENTER);
        ctaView.setTextColor(Color.WHITE);
        ctaView.setTextSize(16);
        addView(ctaView);

        AdLogoView adLogoView = new AdLogoView(context, "#BBFFFFFF");
        LayoutParams logoLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        logoLp.gravity = Gravity.BOTTOM;
        logoLp.setMargins(8 * ratio, 0, 0, 8 * ratio);
        adLogoView.setLayoutParams(logoLp);
        addView(adLogoView);
    }

    public Button getCtaBtn() {
        return ctaView;
    }

    /**
     * Copies three text fields from the params into the views; a null argument throws
     * NullPointerException.
     */
    public void setData(VideoParams videoAdInfo) {
        titleView.setText(videoAdInfo.defaultTitle);
        descView.setText(videoAdInfo.defaultDesc);
        ctaView.setText(videoAdInfo.defaultButton);
    }
}
