/*
 * Draws the small ad badge: a 10-unit logo image with the ad label text beside it, over a rounded
 * background in the colour passed to the constructor. The background drawable is built in onLayout
 * on the first pass and rebuilt whenever the bounds change.
 */
package com.zj.zjsdkplug.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;

/**
 * 广告标识视图，包含“广告”文字
 */
public class AdLogoView extends FrameLayout {

    private ShapeDrawable backgroundDrawable;
    /**
     * Kept as a string and parsed only in onLayout, so an unparseable value throws
     * IllegalArgumentException at the first layout, not in the constructor.
     */
    private final String backgroundColor;

    public AdLogoView(@NonNull Context context, String backgroundColor) {
        super(context);
        this.backgroundColor = backgroundColor;
        final int ratio = ScreenUtils2.dpToPx(context, 2);
        FrameLayout.LayoutParams selfLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // AdBannerView and AdInfoView both replace these params with their own margins and gravity
        // right after construction.
        selfLp.setMargins(ratio, ratio, ratio, ratio);
        selfLp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(selfLp);
        initViews(context);
    }

    private void initViews(Context context) {
        final int adLogoSize = ScreenUtils2.dpToPx(context, 10);
        final int adMarginToText = ScreenUtils2.dpToPx(context, 12);

        ImageView adLogoView = new ImageView(context);
        FrameLayout.LayoutParams logoViewLp = new FrameLayout.LayoutParams(
                adLogoSize, adLogoSize
        );
        adLogoView.setLayoutParams(logoViewLp);
        adLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
        adLogoView.setImageResource(R.drawable.zj_ad_logo_reward_full_);
        addView(adLogoView);

        TextView adLogoTextView = new TextView(context);
        FrameLayout.LayoutParams textAdLogoLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                adLogoSize
        );
        // The text box starts 12 units in, 2 units past the 10-unit logo, and has the same height
        // as the logo, so both sit on one row.
        textAdLogoLp.setMargins(adMarginToText, 0, 0, 0);
        adLogoTextView.setLayoutParams(textAdLogoLp);
        adLogoTextView.setTextColor(Color.parseColor("#999999"));
        adLogoTextView.setTextSize(8);
        adLogoTextView.setGravity(Gravity.CENTER);
        adLogoTextView.setText("广告");
        addView(adLogoTextView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilds only on the first pass or when the bounds changed, so a relayout with unchanged
        // bounds keeps the existing drawable.
        if (backgroundDrawable == null || changed) {
            // The radii and inset are raw pixel values, not scaled like the child sizes above.
            float[] outerR = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
            RectF inset = new RectF(0, 0, 0, 20);
            RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, null);
            backgroundDrawable = new ShapeDrawable(roundRectShape);
            backgroundDrawable.getPaint().setColor(Color.parseColor(backgroundColor)); // 圆角颜色
            backgroundDrawable.getPaint().setStyle(Paint.Style.FILL); //充满
            // Zero padding stops the background from adding padding to the view and shifting the
            // children inward.
            Rect rect = new Rect(0, 0, 0, 0);
            backgroundDrawable.setPadding(rect);
            setBackground(backgroundDrawable);
        }
    }
}
