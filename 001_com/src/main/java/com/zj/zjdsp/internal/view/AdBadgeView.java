/*
 * Draws a small badge made of a 10dp icon and the 8sp gray label "广告", over a filled
 * rounded-rectangle background whose color is given as a string. The constructor installs its own
 * wrap-content layout params with a 2dp margin and vertical centering, then adds the two children.
 * The background drawable is built in onLayout and rebuilt whenever the layout changes. Parents
 * that want another position replace those params after construction.
 */
package com.zj.zjdsp.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;
import com.zj.zjdsp.internal.util.DisplayUtil;

public class AdBadgeView extends FrameLayout {

    private final String backgroundColor;
    private ShapeDrawable background;

    public AdBadgeView(Context context) {
        // Default semi-transparent gray. Any string passed here must be one Color.parseColor
        // accepts, since it is parsed later in onLayout.
        this(context, "#90CCCCCC");
    }

    public AdBadgeView(@NonNull Context context, String backgroundColor) {
        super(context);
        this.backgroundColor = backgroundColor;
        int ad3 = (int) DisplayUtil.dpToPx(context, 2.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ad3, ad3, ad3, ad3);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
        initViews(context);
    }

    private void initViews(Context context) {
        // 10dp, used for the icon's width and height and for the label's height, so both line up
        // on one row.
        int adMinSize = (int) DisplayUtil.dpToPx(context, 10.0F);
        // FrameLayout overlaps its children, so the label is pushed right by a 12dp left margin,
        // which clears the 10dp icon with 2dp to spare.
        int adTextMarginLeft = (int) DisplayUtil.dpToPx(context, 12.0F);
        ImageView icon = new ImageView(context);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(adMinSize, adMinSize);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconLayoutParams);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(R.drawable.zj_ad_logo_reward_full_);
        addView(icon);
        TextView tx = new TextView(context);
        FrameLayout.LayoutParams textLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                adMinSize);
        textLayoutParam.setMargins(adTextMarginLeft, 0, 0, 0);
        textLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        tx.setLayoutParams(textLayoutParam);
        tx.setTextColor(Color.parseColor("#999999"));
        tx.setTextSize(8);
        tx.setGravity(Gravity.CENTER);
        tx.setText("广告");
        addView(tx);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Built on the first layout and again whenever size or position changed; other layout
        // passes keep the current drawable.
        if (background == null || changed) {
            // 4 is in raw pixels, not dp. The array holds an x and a y radius for each of the four
            // corners.
            float r = 4f;
            float[] arrayOfFloat = new float[] { r, r, r, r, r, r, r, r };
            // Passing an inset RectF makes RoundRectShape draw a ring; none is passed here, so
            // there is no inner hole and the badge is fully filled.
            RectF rectF = null;
            RoundRectShape roundRectShape = new RoundRectShape(arrayOfFloat, rectF, null);
            background = new ShapeDrawable(roundRectShape);
            background.getPaint().setColor(Color.parseColor(backgroundColor));
            background.getPaint().setStyle(Paint.Style.FILL);
            // Zero padding keeps setBackground from adding drawable padding around the icon and
            // label.
            Rect rect = new Rect(0, 0, 0, 0);
            background.setPadding(rect);
            setBackground(background);
        }
    }
}
