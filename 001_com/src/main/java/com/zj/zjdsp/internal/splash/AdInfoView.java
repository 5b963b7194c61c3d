/*
 * Builds a white banner-style ad view that shows the ad image and, for the "Left" alignment, a
 * title and optional description beside it. The constructor first reads the alignment and image
 * ratio from the AdItem, then builds the child views from them, so that order must be kept. The
 * image is loaded cropped from the item's image URL.
 */
package com.zj.zjdsp.internal.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.model.AdLayout;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.util.ImageLoader;
import com.zj.zjdsp.internal.m.AspectRatioFrameLayout2;
import com.zj.zjdsp.internal.m.AspectRatioImageView;
import com.zj.zjdsp.internal.m.DatumMode;

/**
 * The type Ad info view.
 */
@SuppressLint("ViewConstructor")
public class AdInfoView extends AspectRatioFrameLayout2 {
	/**
	 * Ratio given to the base frame, and also passed to AdLayout.parseRatio as the fallback
	 * argument for the image ratio.
	 */
	private static final float DEFAULT_RATIO = 6.4F;
	private final AdItem adInfo;
	private float ratio;
	private String alignment = "Center";

	/**
	 * Instantiates a new Ad info view.
	 *
	 * @param context the context
	 * @param adInfo  the ad info
	 */
	public AdInfoView(@NonNull Context context, AdItem adInfo) {
		super(context);
		this.adInfo = adInfo;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		setLayoutParams(layoutParams);
		// Width is named as the datum for the frame with DEFAULT_RATIO, while the image inside
		// uses height as its datum with the parsed ratio.
		setDatum(DatumMode.DATUM_WIDTH, AdInfoView.DEFAULT_RATIO, 1.0F);
		setBackgroundColor(Color.WHITE);

		// bindData must run before buildLayout: buildLayout reads alignment and ratio, which would
		// otherwise still be "Center" and 0.
		bindData(adInfo);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		final float density = DisplayUtil.dpToPx(context, 1.0F);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);

		final AspectRatioImageView iv = new AspectRatioImageView(context);
		FrameLayout.LayoutParams layoutParams;
		// A null imageLocation, like any unknown value, is treated like "Center".
		switch (alignment == null ? "Center" : alignment) {
			// Left: the image wraps its width and sits at the start, leaving room for the text
			// column added below.
			case "Left":
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
				break;
			case "Center":

			default:
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				break;
		}
		iv.setLayoutParams(layoutParams);
		// Only the image uses the item's parsed ratio; the frame itself keeps DEFAULT_RATIO.
		iv.setDatum(DatumMode.DATUM_HEIGHT, ratio, 1.0F);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.loadCroppedImage(iv, adInfo.imageUrl);
		layout.addView(iv);
		// Text is added only for "Left"; "Center", null and unknown alignments show the image
		// alone.
		if ("Left".equals(alignment)) {
			LinearLayout ll = new LinearLayout(context);
			FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.gravity = Gravity.START;
			ll.setLayoutParams(layoutParams2);
			ll.setOrientation(LinearLayout.VERTICAL);
			// Padding of 12 dp left and right and 8 dp top and bottom, converted with the 1 dp
			// pixel size; at a density of 2 this is 24 px and 16 px.
			int pad1 = (int) (12.0F * density);
			int pad2 = (int) (8.0F * density);
			ll.setPadding(pad1, pad2, pad1, pad2);
			layout.addView(ll);

			LinearLayout.LayoutParams params;

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.START;
			params.weight = 2.0F;
			TextView titleTv = new TextView(context);
			titleTv.setLayoutParams(params);
			titleTv.setTextColor(Color.BLACK);
			titleTv.setTypeface(Typeface.DEFAULT_BOLD);
			titleTv.setText(adInfo.title);
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			ll.addView(titleTv);
			// A null or empty description adds no view, leaving the title alone in the column.
			if (!TextUtils.isEmpty(adInfo.description)) {
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.START;
				TextView descTv = new TextView(context);
				descTv.setLayoutParams(params);
				descTv.setTextColor(Color.BLACK);
				descTv.setText(adInfo.description);
				descTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
				ll.addView(descTv);
			}
		}
		addView(layout);
	}

	private void bindData(AdItem adInfo) {
		// Requires adInfo.layout to be non-null; a null layout makes the constructor throw.
		AdLayout adLayout = adInfo.layout;
		this.alignment = adLayout.imageLocation;
		this.ratio = AdLayout.parseRatio(adLayout.imageRatio, AdInfoView.DEFAULT_RATIO);
	}
}
