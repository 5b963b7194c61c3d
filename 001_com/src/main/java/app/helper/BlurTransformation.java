/*
 * Glide bitmap transformation that first center-crops an image to the target size and then blurs
 * it with the platform RenderScript blur intrinsic. transform runs the parent crop and passes the
 * cropped bitmap to blurBitmap with the radius fixed at construction.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 毛玻璃高斯模糊
 */
public class BlurTransformation extends CenterCrop {

    public Context appContext;
    public final float radius;

    public BlurTransformation(Context context, float radius) {
        // Keeping the application context rather than the caller's context avoids tying this
        // object to an Activity's lifetime.
        this.appContext = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        Bitmap roudBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return blurBitmap(appContext, roudBitmap, outWidth, outHeight, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    private Bitmap blurBitmap(Context context, Bitmap bitmap, int width, int height, float radius) {
        double shrinkScale = 0.15;
        // The blur runs on a copy shrunk to 15% of the requested size, e.g. 400x300 becomes 60x45.
        // This makes the work cheaper and the blur wider relative to the image. The small bitmap
        // is what gets returned.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * shrinkScale),
                (int) (height * shrinkScale), false);
        // A copy of the shrunk bitmap is the output buffer, so input and output allocations share
        // size and config. Element U8_4 matches their four 8-bit channels.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; a value outside that
        // range throws here.
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        // The blurred pixels stay in the output allocation until they are copied back. The native
        // objects are then destroyed because each call creates its own RenderScript context.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

}
