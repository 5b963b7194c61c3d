package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * How the voice SDK's pages load their pictures (plain, blurred, GIF, or as a view's background),
 * from a resource or a URL; app.helper.ImageLoader does it with Glide.
 */
public interface IVoiceImageLoad {
    void loadBackgroundImage(Context context, int resId, View view);

    void loadBlurImage(Context context, int resId, float radius, ImageView imageView);

    void loadBlurImage(Context context, String url, float radius, ImageView imageView);

    void loadGifImage(Context context, int resId, ImageView imageView);

    void loadGifImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, int resId, ImageView imageView);

    void loadImage(Context context, String url);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, int placeholderRes);
}
