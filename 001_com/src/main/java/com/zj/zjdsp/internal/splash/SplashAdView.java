/*
 * Builds a full-screen splash ad frame with the ad image sized from the screen width, a close
 * button in the top end corner and an ad badge in the bottom end corner. The constructor reads the
 * orientation value and image ratio from the item before building the views. The close button and
 * image are exposed through getters, and no click handling is attached here.
 */
package com.zj.zjdsp.internal.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.model.AdLayout;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.util.ImageLoader;
import com.zj.zjdsp.internal.view.AdBadgeView;
import com.zj.zjdsp.internal.m.AspectRatioImageView;
import com.zj.zjdsp.internal.m.DatumMode;

/**
 * The type Splash ad view.
 */
@SuppressLint("ViewConstructor")
public class SplashAdView extends FrameLayout {
	private final AdItem adInfo;
	private AspectRatioImageView imageView;
	private ImageView closeButton;
	private float ratio;
	/**
	 * Overwritten by bindData; a null value from there is still treated as landscape in initViews.
	 */
	private String orientation = "landscape";

	/**
	 * Instantiates a new Splash ad view.
	 *
	 * @param context the context
	 * @param adInfo  the ad info
	 */
	public SplashAdView(@NonNull Context context, AdItem adInfo) {
		super(context);
		this.adInfo = adInfo;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);

		// bindData must come first: initViews reads orientation and ratio.
		bindData(adInfo);
		initViews(context);
	}

	private void initViews(Context context) {
		final float density = DisplayUtil.dpToPx(context, 1.0F);
		AspectRatioImageView iv = new AspectRatioImageView(context);
		int ivWidth;
		// portrait uses 95% of the screen width and anything else 80%; on a 1080 px wide screen
		// that is 1026 px or 864 px.
		switch (orientation == null ? "landscape" : orientation) {
			case "portrait":
				ivWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95F);
				break;
			case "landscape":

			default:
				ivWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
				break;
		}
		// Only the width is fixed; the height is left to the aspect-ratio image, which uses width
		// as its datum with the parsed ratio.
		iv.setLayoutParams(new LayoutParams(ivWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
		// FIT_XY stretches the picture to the view's bounds, so its shape follows the ratio, not
		// the source image.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setDatum(DatumMode.DATUM_WIDTH, ratio, 1.0F);
		ImageLoader.loadImage(iv, adInfo.imageUrl);
		addView(imageView = iv);

		ImageView cb = new ImageView(context);
		int cbSize = (int) (22.0F * density);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cbSize, cbSize);
		// Close button is 22 dp square at the top end with 4 dp top and end margins, placed
		// against the whole frame, not the image.
		layoutParams.gravity = Gravity.END;
		int cbMargin1 = (int) (4.0F * density);
		layoutParams.setMargins(0, cbMargin1, cbMargin1, 0);
		cb.setLayoutParams(layoutParams);
		cb.setImageResource(R.drawable.zj_close_circle_icon);
		cb.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(closeButton = cb);

		AdBadgeView abv = new AdBadgeView(context);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.BOTTOM | Gravity.END;
		abv.setLayoutParams(layoutParams2);
		addView(abv);
	}

	private void bindData(AdItem adInfo) {
		// Requires adInfo.layout to be non-null, or the constructor throws.
		AdLayout adLayout = adInfo.layout;
		this.orientation = adLayout.imageLocation;
		this.ratio = AdLayout.parseRatio(adLayout.imageRatio, 1.7777778F);
	}

	/**
	 * Gets close button.
	 *
	 * @return the close button
	 */
	public ImageView getCloseBtn() {
		return closeButton;
	}

	/**
	 * Gets image view.
	 *
	 * @return the image view
	 */
	public ImageView getImage() {
		return imageView;
	}
}
