/*
 * Builds a centered ad card with a 50dp logo at the top, a one-line title, a description, a
 * full-width call-to-action button and an ad badge at the bottom left. All children share one
 * FrameLayout and are stacked by fixed top margins, so resizing one child means adjusting the
 * margins below it by hand. setData fills the texts and the logo, and getCtaBtn exposes the button
 * so the caller can attach click handling.
 */
package com.zj.zjdsp.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.util.ImageLoader;
import com.zj.zjdsp.internal.model.AdItem;

public class AdCenterImageView extends FrameLayout {
    private ImageView image;
    private TextView title;
    private TextView desc;
    private OrangeCornerButton ctaButton;

    public AdCenterImageView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // This is the dpToPx result for 1dp, used as a multiplier. Each size below is a dp value
        // times this, truncated to int, so a ratio of 3.0 turns 50dp into 150px.
        float ratio = DisplayUtil.dpToPx(context, 1.0F);
        // logo
        image = new ImageView(context);
        FrameLayout.LayoutParams imgLayParams = new FrameLayout.LayoutParams((int) (50 * ratio), (int) (50 * ratio));
        int margin = (int) (8 * ratio);
        imgLayParams.setMargins(margin, margin, margin, margin);
        imgLayParams.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(imgLayParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);
        // title
        title = new TextView(context);
        int titleHeight = (int) (27 * ratio);
        // The logo ends at 58dp (8 + 50 + 8 margin), and the title starts lower, at 96dp.
        int titleMTop = (int) (96 * ratio);
        FrameLayout.LayoutParams titleLayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, titleHeight);
        titleLayParams.setMargins(0, titleMTop, 0, 0);
        titleLayParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(titleLayParams);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        addView(title);
        // detail
        desc = new TextView(context);
        int descHeight = (int) (27 * ratio);
        // Starts 15dp below the title box, which ends at 123dp (96 + 27).
        int descMTop = (int) (138 * ratio);
        FrameLayout.LayoutParams descLayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, descHeight);
        descLayParams.setMargins(0, descMTop, 0, 0);
        descLayParams.gravity = Gravity.CENTER_HORIZONTAL;
        desc.setLayoutParams(descLayParams);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setMaxLines(2);
        desc.setTextColor(Color.parseColor("#333333"));
        desc.setTextSize(14);
        addView(desc);
        // call-to-action button
        ctaButton = new OrangeCornerButton(context);
        int ctaBtnHeight = (int) (40 * ratio);
        int margin2 = (int) (20 * ratio);
        // Starts 30dp below the description box (138 + 27 = 165). The 20dp bottom margin adds
        // space under the button when the card wraps its content.
        int ctaBtnMTop = (int) (195 * ratio);
        FrameLayout.LayoutParams ctaBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ctaBtnHeight);
        ctaBtnParams.setMargins(margin2, ctaBtnMTop, margin2, margin2);
        // RoundCornerButton replaces the background with its own rounded drawable on the first
        // layout, so this resource shows only until then.
        ctaButton.setBackgroundResource(R.drawable.ad_ll_shape);
        ctaButton.setLayoutParams(ctaBtnParams);
        ctaButton.setGravity(Gravity.CENTER);
        ctaButton.setTextColor(0xFFFFFFFF);
        ctaButton.setTextSize(16);
        addView(ctaButton);

        // ad badge
        AdBadgeView logo = new AdBadgeView(context, "#BBFFFFFF");
        FrameLayout.LayoutParams logoLayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayParams.gravity = Gravity.BOTTOM;
        // These params override the badge's own. BOTTOM with no horizontal gravity keeps the badge
        // at the left edge, 8dp in and 8dp up.
        logoLayParams.setMargins(margin, 0, 0, margin);
        logo.setLayoutParams(logoLayParams);
        addView(logo);
    }

    public Button getCtaBtn() {
        return ctaButton;
    }

    /**
     * ad must be non-null. The button label is always the same fixed text, and the logo URL is
     * handed to ImageLoader together with the image view.
     */
    public void setData(AdItem ad) {
        title.setText(ad.title);
        desc.setText(ad.description);
        ctaButton.setText("查看详情");
        ImageLoader.loadCroppedImage(image, ad.logoUrl);
    }

}
