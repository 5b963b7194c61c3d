/*
 * Implements the SDK's image-loading interface with Glide, with one method per kind of request. It
 * loads static images from a resource id or path, blurred images through BlurTransformation, and
 * animated GIFs shown as an ImageView's content or a View's background. Each method first calls
 * isContextValid and does nothing if the context leads to a destroyed or finishing Activity. All
 * String-based methods except loadGifImage also return early on an empty path.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class ImageLoader implements IVoiceImageLoad {

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a base context. Only a
     * destroyed or finishing Activity, or a null context, gives false. Glide refuses to start a
     * load for a destroyed Activity, so callers skip the request instead.
     */
    public final boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context tempContext = context;
        while (tempContext != null) {
            if (tempContext instanceof Activity) {
                Activity activity = (Activity) tempContext;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                } else {
                    return true;
                }
            } else if (tempContext instanceof ContextWrapper) {
                // Activity itself extends ContextWrapper, so the Activity test must come first or
                // an Activity would just be unwrapped.
                tempContext = ((ContextWrapper) tempContext).getBaseContext();
            } else {
                // A context that is neither an Activity nor a wrapper has no lifecycle to check
                // and counts as valid.
                return true;
            }
        }

        return true;
    }

    @Override
    public void loadBackgroundImage(Context context, @DrawableRes int resId, final View view) {
        if (!isContextValid(context)) {
            return;
        }

        // ARGB_8888 keeps full color and alpha for the GIF frames. It is set both as the request
        // manager's default and on the request itself.
        RequestOptions defaultOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(context)
                .applyDefaultRequestOptions(defaultOptions)
                .asGif()
                .load(resId)
                .apply(options)
                .into(new CustomTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // 将GIF对象转化为Drawable对象
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        // 给View设置背景
                        view.setBackground(gifDrawable);
                        // Looping forever and starting explicitly keeps the background animating
                        // once it is set.
                        gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                        gifDrawable.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void loadBlurImage(Context context, int resourceId, float radius, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // BlurTransformation extends CenterCrop, so it crops to the target size itself before
        // blurring. dontAnimate shows the result without a fade.
        options = options.centerCrop()
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius)))
                .dontAnimate();

        // Glide hands the decoded resource to BlurTransformation.transform, which returns a bitmap
        // at 15% of the target size.
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadBlurImage(Context context, String url, float radius, ImageView imageView) {
        // An empty url returns before any request. The resource-id overload has no such check.
        if (!isContextValid(context) || TextUtils.isEmpty(url)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options = options.centerCrop()
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius)))
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int imgId, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }

        RequestOptions defaultOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);
        // Glide's ImageView target starts an animatable drawable itself, so a plain
        // into(imageView) is enough to play the GIF.
        Glide.with(context)
                   .applyDefaultRequestOptions(defaultOptions)
                   .asGif()
                   .load(imgId)
                   .apply(options)
                   .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, String url, final ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }

        RequestOptions defaultOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .applyDefaultRequestOptions(defaultOptions)
                .asGif()
                .load(url)
                .apply(options)
                .into(new CustomTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        gifDrawable.startFromFirstFrame();
                        imageView.setImageDrawable(gifDrawable);
                        ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                        ((GifDrawable) resource).start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void loadImage(Context context, int resourceId, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // Center crop fills the view and may cut off the edges; dontAnimate skips the crossfade.
        options = options.centerCrop().dontAnimate();

        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String imgPath) {
        if (!isContextValid(context) || TextUtils.isEmpty(imgPath)) {
            return;
        }

        // Decodes the path as an ARGB_8888 Bitmap into a target that is not attached to any view.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asBitmap()
                .load(imgPath)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                    }
                });
    }

    @Override
    public void loadImage(Context context, String imgPath, ImageView imageView) {
        if (!isContextValid(context) || TextUtils.isEmpty(imgPath)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options = options.centerCrop().dontAnimate();

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String imgPath, ImageView imageView, int placeholderRes) {
        if (!isContextValid(context) || TextUtils.isEmpty(imgPath)) {
            return;
        }

        // The same drawable is shown while loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .dontAnimate();

        // Unlike the three-argument overloads, this one also sets ARGB_8888 as the request
        // manager's default format.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }

}
