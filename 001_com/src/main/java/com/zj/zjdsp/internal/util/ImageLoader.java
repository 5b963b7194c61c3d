/*
 * Loads a URL into an ImageView with Glide, tied to the global application context rather than the
 * view's own. Exceptions are printed and swallowed.
 */
package com.zj.zjdsp.internal.util;

import android.widget.ImageView;

import com.zj.bumptech.glide.Glide;
import com.zj.zjdsp.internal.n.GlobalConfig;

public class ImageLoader {
    public static void loadImage(ImageView view, String url) {
        try {
            Glide.with(GlobalConfig.appContext).load(url).dontTransform().into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Center-crops to the view's bounds, whereas loadImage applies no transformation at all.
     */
    public static void loadCroppedImage(ImageView view, String url) {
        try {
            Glide.with(GlobalConfig.appContext).load(url).centerCrop().into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
