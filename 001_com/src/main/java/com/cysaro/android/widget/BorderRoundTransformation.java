package com.cysaro.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.cysaro.android.util.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to fill, rounds its corners (all four, or those of the
 * corners mask: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right) and draws a border.
 */
public class BorderRoundTransformation extends BitmapTransformation {
    private final float radius;
    private final float margin;
    private final float borderWidth;
    private final int borderColor;
    private final int corners;

    public BorderRoundTransformation(float borderWidth, @ColorRes int borderColor, int radius) {
        // The colour resource is resolved at construction. No margin is applied, and the corner
        // mask 15 (1|2|4|8) rounds all four corners.
        this(borderWidth, ContextCompat.getColor(Util.getApplication(), borderColor), radius, 0, 15);
    }

    /**
     * Here borderColor is a colour value, not a resource id.
     */
    public BorderRoundTransformation(Context context, int radius, int margin, int borderWidth, int borderColor, int corners) {
        this(borderWidth, borderColor, radius, margin, corners);
    }

    private BorderRoundTransformation(float borderWidth, int borderColor, float radius, float margin, int corners) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.radius = radius;
        this.margin = margin;
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to the output size first makes the shader map the image 1:1 onto the result.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // margin is inset on every side. The area outside rect stays transparent.
        RectF rect = new RectF(margin, margin, outWidth - margin, outHeight - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Corners left out of the mask are drawn square again.
        float half = radius;
        // Covers a radius-sized square in the corner with the same image. For example, mask 5
        // (1|4) keeps only the left corners rounded.
        if ((corners & 1) == 0) canvas.drawRect(rect.left, rect.top, rect.left + half, rect.top + half, paint);
        if ((corners & 2) == 0) canvas.drawRect(rect.right - half, rect.top, rect.right, rect.top + half, paint);
        if ((corners & 4) == 0) canvas.drawRect(rect.left, rect.bottom - half, rect.left + half, rect.bottom, paint);
        if ((corners & 8) == 0) canvas.drawRect(rect.right - half, rect.bottom - half, rect.right, rect.bottom, paint);
        // A width of 0 or less draws no border.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half the width keeps it inside
            // rect. For example, width 4 gives an inset of 2.
            float inset = borderWidth / 2;
            canvas.drawRoundRect(new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset), radius, radius, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must include every field that changes the output, or Glide's disk cache would
        // reuse an image made with other settings. Keep it in step with equals and hashCode.
        messageDigest.update(("BorderRoundTransformation" + radius + margin + borderWidth + borderColor + corners).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderRoundTransformation)) {
            return false;
        }
        BorderRoundTransformation other = (BorderRoundTransformation) o;
        // Glide compares transformations in its memory cache keys, so this must cover the same
        // fields as the disk key.
        return radius == other.radius && margin == other.margin && borderWidth == other.borderWidth
                && borderColor == other.borderColor && corners == other.corners;
    }

    @Override
    public int hashCode() {
        return ("BorderRoundTransformation" + radius + margin + borderWidth + borderColor + corners).hashCode();
    }
}
