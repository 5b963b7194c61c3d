package app.helper;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

/**
 * Process-wide image loader, created lazily the first time it is needed.
 */
public class ImageLoadUtils {
    public static IVoiceImageLoad imageLoader;

    /**
     * Double-checked lazy creation. The field is not volatile, so only the lock makes the second
     * check consistent.
     */
    public static IVoiceImageLoad getImageLoader() {
        if (imageLoader == null) {
            synchronized (IVoiceImageLoad.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader();
                }
            }
        }
        return imageLoader;
    }

    public static void loadGifImage2(Context context, @DrawableRes int url, ImageView view) {
        getImageLoader().loadGifImage(context, url, view);
    }

    public static void loadBlurImage2(Context context, String url, ImageView view) {
        // 25 is the blur amount passed to the loader.
        getImageLoader().loadBlurImage(context, url, 25, view);
    }

    public static void loadImage2(Context context, String url, ImageView view) {
        getImageLoader().loadImage(context, url, view);
    }
}
