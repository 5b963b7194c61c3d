/*
 * Renders a native ad inside an aspect-ratio frame and reports its life to an AdListener. The
 * constructor parses the frame ratio, image ratio and alignment from the item; renderContent,
 * called separately, picks a vertical or horizontal inner layout from the alignment, binds it and
 * adds it, turning any failure into onRenderError. The inner layouts are inner classes that share
 * the outer listener: image and text taps report clicks, and the close icon empties and hides the
 * whole view before reporting the close. Window visibility changes report the show.
 */
package com.zj.zjdsp.internal.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.model.AdLayout;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.util.ImageLoader;
import com.zj.zjdsp.internal.view.AdBadgeView;
import com.zj.zjdsp.internal.m.AspectRatioFrameLayout2;
import com.zj.zjdsp.internal.m.AspectRatioImageView;
import com.zj.zjdsp.internal.m.DatumMode;

/**
 * 信息流广告视图容器
 */
@SuppressLint("ViewConstructor")
public class NativeAdView extends AspectRatioFrameLayout2 {

    /**
     * Tag set on the close icon in each inner layout.
     */
    private static final String CLOSE_TAG = "close";

    /**
     * Callbacks raised by this view: onAdShow from window visibility, onRenderError from
     * renderContent, onAdClick from taps on the image or texts, and onAdClose from the close icon.
     */
    public interface AdListener {
        void onAdShow();

        void onAdError(ZjDspAdError adError);

        void onRenderError(ZjDspAdError adError);

        void onAdClose();

        void onAdClick();
    }

    private AdItem adInfo;
    private AdListener listener;
    /**
     * Frame ratio parsed from the layout's locationSize; heightRatio is the image's ratio, passed
     * to the inner layout when it is bound.
     */
    private float widthRatio;
    private float heightRatio;
    private String alignment = "Center";

    public NativeAdView(Activity context, AdItem adInfo) {
        super(context);
        // bindData runs first because setDatum below needs widthRatio.
        bindData(adInfo);

        // 设置View宽高：宽MatchParent，高WrapContent
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);

        setDatum(DatumMode.DATUM_AUTO, widthRatio, 1.0F);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 渲染视图内容
     */
    public void renderContent() {
        // Everything, including the alignment switch, sits inside one try, and the inner layout is
        // added only after bind returns, so a failure leaves the view empty apart from its padding
        // and reports RENDER_FAILED only if a listener is already set. Each call adds another
        // inner layout.
        try {
            final float dp1 = DisplayUtil.dpToPx(getContext(), 1.0F);

            // 设置padding
            int dp5 = (int) (dp1 * 5.0F);
            // Example: at a density of 3, dp1 is 3 px and the padding is 15 px on each side.
            setPadding(dp5, dp5, dp5, dp5);

            // 根据位置布局
            BaseAdLayout layout;
            // A null alignment makes this switch throw NullPointerException, which the catch below
            // reports as a render error instead of falling back to Center.
            switch (alignment) {
                case "Top":
                    // Vertical layout types: 1 puts the image above the texts, 2 puts the texts
                    // above the image, 0 shows the image with no texts.
                    layout = new VerticalAdLayout(getContext(), 1);
                    break;
                case "Left":
                    // true places the image on the left of the text column, false on the right.
                    layout = new HorizontalAdLayout(getContext(), true);
                    break;
                case "Right":
                    layout = new HorizontalAdLayout(getContext(), false);
                    break;
                case "Bottom":
                    layout = new VerticalAdLayout(getContext(), 2);
                    break;
                case "Center":
                    layout = new VerticalAdLayout(getContext(), 0);
                    break;
                // Both orientation values fall through to the throw, so they also end in
                // onRenderError.
                case "portrait":

                case "landscape":
                    // 横竖屏取值不适用于此视图
                    throw new IllegalArgumentException();
                // Any other value is treated like Center.
                default:
                    layout = new VerticalAdLayout(getContext(), 0);
                    break;
            }
            // bind builds every child before the layout is attached, so a throw during bind keeps
            // it out of this view.
            layout.bind(adInfo, heightRatio);
            addView(layout);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onRenderError(AdErrorCode.RENDER_FAILED);
            }
        }
    }

    private void bindData(AdItem adInfo) {
        this.adInfo = adInfo;
        // Dereferences adInfo.layout, so a null item or layout throws from the constructor before
        // any view setup.
        this.widthRatio = AdLayout.parseRatio(adInfo.layout.locationSize, 1.6519824F);

        AdLayout adLayout = adInfo.layout;
        this.alignment = adLayout.imageLocation;
        this.heightRatio = AdLayout.parseRatio(adLayout.imageRatio, 1.7777778F);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 控件可见时回调曝光
        if (visibility == VISIBLE) {
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /**
     * 设置广告状态监听器
     */
    public void setInternalListener(AdListener listener) {
        // Also read by the close icons through getListener and by BaseAdLayout clicks, so a later
        // call changes the target for all of them.
        this.listener = listener;
    }

    /**
     * 广告视图布局基类
     */
    public abstract class BaseAdLayout extends LinearLayout implements OnClickListener {
        /**
         * Pixels per dp, computed once per layout and used for margins, paddings and the close
         * icon size.
         */
        public float density;

        /**
         * Fills its parent frame and is centered in it.
         */
        private BaseAdLayout(Context context) {
            super(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
            density = DisplayUtil.dpToPx(context, 1.0F);
        }

        public abstract void bind(AdItem adInfo, float ratio);

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }

    /**
     * 垂直布局广告视图
     */
    public class VerticalAdLayout extends BaseAdLayout {
        /**
         * 布局模式
         */
        private final int layoutType;

        /**
         * @param layoutType 控制图标和文本的顺序
         */
        private VerticalAdLayout(Context context, int layoutType) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            this.layoutType = layoutType;
        }

        @Override
        public void bind(AdItem adInfo, float ratio) {
            // 创建图片视图
            AspectRatioImageView imageView = new AspectRatioImageView(getContext());
            // view holds whichever content view is added last: the image by default, replaced by
            // the description or title when layoutType is 1.
            View view = imageView;
            imageView.setDatum(DatumMode.DATUM_HEIGHT, ratio, 1.0F);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadCroppedImage(imageView, adInfo.imageUrl);
            // Height 0 with weight 1 makes the image take all vertical space left after the texts
            // and footer.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params2.gravity = Gravity.CENTER;
            params2.weight = 1.0F;
            view.setLayoutParams(params2);
            view.setOnClickListener(this);

            // Trace: type 1 with a description adds image, title, then description; type 1 without
            // adds image then title; type 2 adds title, description if any, then image; type 0
            // skips this block and adds only the image.
            if (layoutType != 0) {
                // 创建标题文本
                TextView titleView = new TextView(getContext());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params3.setMargins(0, (int) (4.0F * density), 0, (int) (2.0F * density));
                titleView.setLayoutParams(params3);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setMaxLines(2);
                titleView.setTextSize(14.0F);
                titleView.setTextColor(getContext().getResources().getColor(R.color.gray_33_text));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setText(adInfo.title);
                titleView.setOnClickListener(this);
                // Type 1 adds the image here and defers the title; type 2 adds the title now and
                // leaves the image for last.
                addView((layoutType == 1) ? imageView : titleView);

                // 创建描述文本
                if (!TextUtils.isEmpty(adInfo.description)) {
                    TextView descView = new TextView(getContext());
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params4.setMargins(0, (int) (2.0F * density), 0, (int) (4.0F * density));
                    descView.setLayoutParams(params4);
                    descView.setGravity(Gravity.CENTER_VERTICAL);
                    descView.setMaxLines(1);
                    descView.setTextSize(12.0F);
                    descView.setTextColor(getContext().getResources().getColor(R.color.gray_66_text));
                    descView.setText(adInfo.description);
                    descView.setOnClickListener(this);
                    // The same slot swap again: type 1 adds the title here, after the image, and
                    // keeps the description for the final addView.
                    addView((layoutType != 1) ? descView : titleView);

                    if (layoutType == 1) {
                        view = descView;
                    }
                } else if (layoutType == 1) {
                    view = titleView;
                }
            }
            // Adds the last content view chosen above; with the swaps, each content view ends up
            // added exactly once.
            addView(view);

            // 创建底部细节
            FrameLayout layout;
            LinearLayout.LayoutParams params5;
            params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Footer row below the content, 2 dp above it, with the badge at the start and the
            // close icon at the end.
            params5.setMargins(0, (int) (2.0F * density), 0, 0);
            layout = new FrameLayout(getContext());
            layout.setLayoutParams(params5);

            {
                // 创建推广标记
                FrameLayout.LayoutParams params;
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                AdBadgeView abv = new AdBadgeView(getContext());
                abv.setLayoutParams(params);
                layout.addView(abv);

                // 创建关闭图标
                ImageView closeView;
                FrameLayout.LayoutParams params6;
                // Close icon is 14 dp square with 2 dp padding; at a density of 2 that is 28 px
                // with 4 px padding.
                int size = (int) (14.0F * density);
                params6 = new FrameLayout.LayoutParams(size, size);
                params6.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                int pad2 = (int) (2.0F * density);
                closeView = new ImageView(getContext());
                closeView.setPadding(pad2, pad2, pad2, pad2);
                closeView.setLayoutParams(params6);
                closeView.setImageResource(R.drawable.zj_close_circle_icon_dark);
                closeView.setTag(CLOSE_TAG);
                closeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the outer NativeAdView rather than this layout, and reports the
                        // close only after the view is already GONE; the listener is read at click
                        // time.
                        NativeAdView.this.removeAllViews();
                        NativeAdView.this.setVisibility(View.GONE);
                        if (NativeAdView.getListener(NativeAdView.this) != null) {
                            NativeAdView.getListener(NativeAdView.this).onAdClose();
                        }
                    }
                });
                layout.addView(closeView);
            }
            addView(layout);
        }
    }

    /**
     * 水平布局广告视图
     */
    public class HorizontalAdLayout extends BaseAdLayout {
        /**
         * Order of the two columns: true puts the image first, on the left; false puts the text
         * column first.
         */
        private final boolean imageOnLeft;

        private HorizontalAdLayout(Context context, boolean imageOnLeft) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            this.imageOnLeft = imageOnLeft;
        }

        @Override
        public void bind(AdItem adInfo, float ratio) {
            ImageView imageView;
            LinearLayout layout;
            LinearLayout.LayoutParams params7;

            // 创建图片视图
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadCroppedImage(imageView, adInfo.imageUrl);
            // Width 0 with weight 2 against the text column's weight 3 splits the row 2:3; for a
            // 500 px row that is about 200 px of image and 300 px of text, less the 3 dp margins
            // on each side of the gap.
            params7 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params7.gravity = Gravity.CENTER;
            params7.weight = 2.0F;
            params7.setMargins(0, 0, (int) (3.0F * density), 0);
            imageView.setLayoutParams(params7);
            imageView.setOnClickListener(this);

            // 创建文本布局
            layout = new LinearLayout(getContext());
            {
                LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                params8.weight = 3.0F;
                params8.setMargins((int) (3.0F * density), 0, 0, 0);
                layout.setLayoutParams(params8);
                layout.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (2.0F * density);
                layout.setPadding(pad, pad, pad, pad);

                // 标题内容
                LinearLayout layout2;
                LinearLayout.LayoutParams params9;
                // Height 0 with weight 1 lets the title block fill the column above the footer,
                // pushing the footer to the bottom.
                params9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                params9.weight = 1.0F;
                layout2 = new LinearLayout(getContext());
                layout2.setLayoutParams(params9);
                layout2.setOrientation(LinearLayout.VERTICAL);
                {
                    TextView textView;

                    // 标题文本
                    textView = new TextView(getContext());
                    LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params10);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setMaxLines(2);
                    textView.setTextSize(14.0F);
                    textView.setTextColor(getContext().getResources().getColor(R.color.gray_33_text));
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setText(adInfo.title);
                    textView.setOnClickListener(this);
                    layout2.addView(textView);

                    // 描述文本
                    if (!TextUtils.isEmpty(adInfo.description)) {
                        textView = new TextView(getContext());
                        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        params11.setMargins(0, (int) (4.0F * density), 0, 0);
                        textView.setLayoutParams(params11);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setMaxLines(1);
                        textView.setTextSize(12.0F);
                        textView.setTextColor(getContext().getResources().getColor(R.color.gray_66_text));
                        textView.setText(adInfo.description);
                        textView.setOnClickListener(this);
                        layout2.addView(textView);
                    }
                }

                layout.addView(layout2);

                // 创建底部细节
                LinearLayout.LayoutParams params5;
                params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params5.setMargins(0, (int) (2.0F * density), 0, 0);
                final FrameLayout layout3 = new FrameLayout(getContext());
                layout3.setLayoutParams(params5);

                {
                    // 创建推广标记
                    FrameLayout.LayoutParams params;
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    AdBadgeView abv = new AdBadgeView(getContext());
                    abv.setLayoutParams(params);
                    layout3.addView(abv);

                    // 创建关闭图标
                    ImageView closeView;
                    FrameLayout.LayoutParams params6;
                    int size = (int) (14.0F * density);
                    params6 = new FrameLayout.LayoutParams(size, size);
                    params6.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    int pad2 = (int) (2.0F * density);
                    closeView = new ImageView(getContext());
                    closeView.setPadding(pad2, pad2, pad2, pad2);
                    closeView.setLayoutParams(params6);
                    closeView.setImageResource(R.drawable.zj_close_circle_icon_dark);
                    closeView.setTag(CLOSE_TAG);
                    closeView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These calls are made on the outer NativeAdView, so the whole ad
                            // container is emptied and hidden, not just this layout.
                            NativeAdView.this.removeAllViews();
                            NativeAdView.this.setVisibility(View.GONE);
                            if (NativeAdView.getListener(NativeAdView.this) != null) {
                                NativeAdView.getListener(NativeAdView.this).onAdClose();
                            }
                        }
                    });
                    layout3.addView(closeView);
                }

                layout.addView(layout3);
            }

            // Both adds read the same flag, so each of the two children is added once, in the
            // order imageOnLeft sets.
            addView((imageOnLeft) ? imageView : layout);
            addView((imageOnLeft) ? layout : imageView);
        }
    }

    /**
     * Static accessor the close handlers use to read the current listener; returns null until
     * setInternalListener is called.
     */
    public static AdListener getListener(NativeAdView instance) {
        return instance.listener;
    }
}
