/*
 * Builds the compact ad card shown over the playing video. The title and description are stacked
 * at the start edge, a fixed 80-by-30-unit call-to-action button sits at the end edge, centred
 * vertically, and an ad badge with a white background sits in the bottom-end corner. Everything is
 * placed by fixed margins inside one FrameLayout. setData fills the texts, and getCtaButton
 * exposes the button so callers can handle its clicks.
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
 * - 广告标识
 */
public class AdInfoView extends FrameLayout {

    private TextView titleView;
    private TextView descView;
    private ThemeRoundButton ctaView;

    public AdInfoView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        final int ratio = ScreenUtils2.dpToPx(context, 1);

        titleView = new TextView(context);
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                20 * ratio
        );
        // The 80-unit end margin keeps the title clear of the column where the button sits, and
        // setMaxWidth caps it at 200 units; longer text ends in an ellipsis.
        titleLP.setMargins(12 * ratio, 18 * ratio, 80 * ratio, 0);
        titleView.setLayoutParams(titleLP);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setMaxWidth(200 * ratio);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(14);
        addView(titleView);

        descView = new TextView(context);
        FrameLayout.LayoutParams descLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                16 * ratio
        );
        // A top margin of 46 puts the description 8 units below the title's bottom edge (18 + 20 =
        // 38).
        descLP.setMargins(12 * ratio, 46 * ratio, 80 * ratio, 0);
        descView.setLayoutParams(descLP);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxLines(2);
        descView.setMaxWidth(200 * ratio);
        descView.setTextColor(Color.parseColor("#666666"));
        descView.setTextSize(12);
        addView(descView);

        ctaView = new ThemeRoundButton(context);
        FrameLayout.LayoutParams ctaLP = new FrameLayout.LayoutParams(
                80 * ratio,
                30 * ratio
        );
        // CENTER adds vertical centring; its horizontal bits are already contained in END, so the
        // button stays at the end edge.
        ctaLP.gravity = Gravity.END | Gravity.CENTER;
        ctaLP.setMargins(0, 0, 8 * ratio, 0);
        // As in AdBannerView, the button swaps this background for its own rounded drawable when
        // it is first laid out.
        ctaView.setBackgroundResource(R.drawable.ad_ll_shape);
        ctaView.setLayoutParams(ctaLP);
        ctaView.setGravity(Gravity.CENTER);
        ctaView.setTextColor(Color.WHITE);
        ctaView.setTextSize(12);
        addView(ctaView);

        AdLogoView adLogoView = new AdLogoView(context, "#FFFFFFFF");
        LayoutParams logoLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        logoLp.gravity = Gravity.END | Gravity.BOTTOM;
        logoLp.setMargins(0, 0, 8 * ratio, 8 * ratio);
        adLogoView.setLayoutParams(logoLp);
        addView(adLogoView);
    }

    public Button getCtaButton() {
        return ctaView;
    }

    /**
     * Reads the same three fields as AdBannerView.setData; call it before display, or the text
     * views stay empty.
     */
    public void setData(VideoParams videoAdInfo) {
        titleView.setText(videoAdInfo.defaultTitle);
        descView.setText(videoAdInfo.defaultDesc);
        ctaView.setText(videoAdInfo.defaultButton);
    }
}
