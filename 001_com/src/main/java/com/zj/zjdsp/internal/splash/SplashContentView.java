/*
 * Builds a full-screen splash layout in code: a center-cropped image filling the frame, a skip
 * button at the top end, a bottom tip bar with fixed prompt text, and an ad badge at the bottom
 * end. All children are created once in the constructor, and callers fill the image and the skip
 * text through the getters. Children are added in that order, so each later one draws above the
 * image.
 */
package com.zj.zjdsp.internal.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.view.AdBadgeView;

public class SplashContentView extends FrameLayout {

    /**
     * 开屏大图
     */
    private ImageView mainImage;

    /**
     * 跳过按钮
     */
    private TextView skipBtn;

    /**
     * Bottom tip bar with a fixed prompt; returned by getInfo.
     */
    private TextView infoText;

    public SplashContentView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        // Density is read once here and passed to every dp-to-pixel conversion below, so all sizes
        // and margins scale with the screen.
        float density = context.getResources().getDisplayMetrics().density;

        setBackgroundColor(Color.TRANSPARENT);

        //开屏大图
        try {
            mainImage = new ImageView(context);
            mainImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mainImage.setBackgroundColor(Color.TRANSPARENT);
            addView(mainImage);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //跳过按钮
        try {
            skipBtn = new TextView(context);
            LayoutParams layoutParams = new LayoutParams((int) DisplayUtil.dpToPxWithDensity(density, 70),
                    (int) DisplayUtil.dpToPxWithDensity(density, 22));
            // END gravity plus a 30dp top margin and a 20dp end margin place the 70x22dp skip
            // button near the top end corner.
            layoutParams.gravity = Gravity.END;
            layoutParams.setMargins(0, (int) DisplayUtil.dpToPxWithDensity(density, 30), (int) DisplayUtil.dpToPxWithDensity(density, 20), 0);
            skipBtn.setLayoutParams(layoutParams);
            skipBtn.setBackgroundResource(R.drawable.zj_skip_bg_circle);
            skipBtn.setTextColor(Color.parseColor("#FFFFFF"));
            skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            skipBtn.setGravity(Gravity.CENTER);
            addView(skipBtn);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //底部提示条
        try {
            infoText = new TextView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) DisplayUtil.dpToPxWithDensity(density, 50));
            // The bar spans the width minus 20dp on each side, is 50dp tall and sits 100dp above
            // the bottom edge.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.setMargins((int) DisplayUtil.dpToPxWithDensity(density, 20), 0, (int) DisplayUtil.dpToPxWithDensity(density, 20), (int) DisplayUtil.dpToPxWithDensity(density, 100));
            infoText.setLayoutParams(layoutParams);
            infoText.setBackgroundResource(R.drawable.zj_skip_bg_circle);
            infoText.setTextColor(Color.parseColor("#FFFFFF"));
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            infoText.setGravity(Gravity.CENTER);
            infoText.setText("点击跳转到详情页或第三方应用");
            addView(infoText);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The badge is kept in no field, so no getter returns it; it is pinned 10dp from the
        // bottom and end edges.
        try {
            AdBadgeView adBadgeView = new AdBadgeView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, (int) DisplayUtil.dpToPxWithDensity(density, 10), (int) DisplayUtil.dpToPxWithDensity(density, 10));
            adBadgeView.setLayoutParams(layoutParams);
            addView(adBadgeView);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only detaches the children; the fields still refer to the removed views.
     */
    public void clearViews() {
        removeAllViews();
    }

    public TextView getInfo(){
        return infoText;
    }

    public ImageView getMainImage() {
        return mainImage;
    }

    public TextView getSkipBtn() {
        return skipBtn;
    }
}
