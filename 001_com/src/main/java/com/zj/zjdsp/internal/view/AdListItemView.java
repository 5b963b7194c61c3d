/*
 * Builds a horizontal ad row inside one FrameLayout. It has a 50dp logo centered vertically at the
 * left, a title and description stacked to its right, a fixed 80x30dp call-to-action button
 * centered vertically at the end edge, and an ad badge in the bottom-end corner. Horizontal
 * placement comes from margins sized to clear the logo and button, not from a row layout. setData
 * fills the content, and getCtaBtn exposes the button for click handling.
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

public class AdListItemView extends FrameLayout {
    private ImageView image;
    private TextView title;
    private TextView desc;
    private OrangeCornerButton ctaButton;

    public AdListItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        float ratio = DisplayUtil.dpToPx(context, 1.0F);
        // logo
        image = new ImageView(context);
        FrameLayout.LayoutParams imgLayParams = new FrameLayout.LayoutParams((int) (50 * ratio), (int) (50 * ratio));
        // An 8dp gap, used around the logo and as the end and bottom offset for the button and the
        // badge.
        int margin = (int) (8 * ratio);
        imgLayParams.setMargins(margin, margin, margin, margin);
        imgLayParams.gravity = Gravity.CENTER_VERTICAL;
        image.setLayoutParams(imgLayParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);
        // title
        title = new TextView(context);
        // Caps the title at 200dp, so long text is ellipsized instead of running under the button.
        // The 80dp end margin below limits it in the same way.
        title.setMaxWidth((int) (200 * ratio));
        int titleHeight = (int) (20 * ratio);
        // 66dp clears the logo: 8dp margin + 50dp image + 8dp margin.
        int titleMLeftRight = (int) (66 * ratio);
        int titleMTop = (int) (6 * ratio);
        FrameLayout.LayoutParams titleLayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, titleHeight);
        titleLayParams.setMargins(titleMLeftRight, titleMTop, (int) (80 * ratio), 0);
        title.setLayoutParams(titleLayParams);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setTextColor(Color.BLACK);
        title.setTextSize(14);
        addView(title);
        // detail
        desc = new TextView(context);
        desc.setMaxWidth((int) (200 * ratio));
        int descHeight = (int) (16 * ratio);
        // The title spans 6dp to 26dp from the top, so the description starts 6dp below it.
        int descMTop = (int) (32 * ratio);
        FrameLayout.LayoutParams descLayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, descHeight);
        descLayParams.setMargins(titleMLeftRight, descMTop, (int) (80 * ratio), 0);
        desc.setLayoutParams(descLayParams);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setMaxLines(2);
        desc.setTextColor(Color.parseColor("#666666"));
        desc.setTextSize(12);
        addView(desc);
        // call-to-action button
        ctaButton = new OrangeCornerButton(context);
        int ctaBtnWidth = (int) (80 * ratio);
        int ctaBtnHeight = (int) (30 * ratio);
        FrameLayout.LayoutParams ctaBtnParams = new FrameLayout.LayoutParams(ctaBtnWidth, ctaBtnHeight);
        // END resolves to the right edge in left-to-right layouts and to the left edge in
        // right-to-left ones.
        ctaBtnParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        ctaBtnParams.setMargins(0, 0, margin, 0);
        ctaButton.setBackgroundResource(R.drawable.ad_ll_shape);
        ctaButton.setLayoutParams(ctaBtnParams);
        ctaButton.setGravity(Gravity.CENTER);
        ctaButton.setTextColor(0xFFFFFFFF);
        ctaButton.setTextSize(12);
        addView(ctaButton);
        // ad badge
        AdBadgeView logo = new AdBadgeView(context, "#FFFFFFFF");
        FrameLayout.LayoutParams logoLayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the badge's own params to pin it to the bottom-end corner, 8dp in from each of
        // those edges.
        logoLayParams.gravity = Gravity.BOTTOM | Gravity.END;
        logoLayParams.setMargins(0, 0, margin, margin);
        logo.setLayoutParams(logoLayParams);
        addView(logo);
    }

    public Button getCtaBtn() {
        return ctaButton;
    }

    /**
     * ad must be non-null. The button always gets the same fixed label, and the logo URL is handed
     * to ImageLoader for the image view.
     */
    public void setData(AdItem ad) {
        title.setText(ad.title);
        desc.setText(ad.description);
        ctaButton.setText("查看详情");
        ImageLoader.loadCroppedImage(image, ad.logoUrl);
    }

}
