/*
 * A button that paints its own pill-shaped filled background. On layout it builds a
 * rounded-rectangle ShapeDrawable whose corner radius is half the current height, colored from the
 * configured string or else a gray default. setCornerStrokeColor stores only strings that
 * Color.parseColor can read, so the parse in onLayout gets a checked value. A color set after the
 * first layout appears only when the layout next changes.
 */
package com.zj.zjdsp.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角button
 *
 */
public class RoundCornerButton extends AppCompatButton {

    /**
     * Null until setCornerStrokeColor succeeds; getCornerStrokeColor falls back to
     * defaultCornerStrokeColor while it is null.
     */
    public String cornerStrokeColor;

    public ShapeDrawable cornerBackground;

    public String defaultCornerStrokeColor = "#90CCCCCC";

    public RoundCornerButton(@NonNull Context context) {
        super(context);
    }

    public RoundCornerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCornerStrokeColor() {
        return cornerStrokeColor == null ? defaultCornerStrokeColor : cornerStrokeColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (cornerBackground == null || changed) {
            // Read after super.onLayout so the new height is used. Half the height gives fully
            // round ends; for example, a 30px-tall button gets a 15px radius.
            float r = getHeight() / 2.0F;
            float[] arrayOfFloat = new float[] { r, r, r, r, r, r, r, r };
            RectF rectF = new RectF(0f, 0f, 0f, 0f);
            RoundRectShape roundRectShape = new RoundRectShape(arrayOfFloat, rectF, null);
            cornerBackground = new ShapeDrawable(roundRectShape);
            cornerBackground.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            cornerBackground.getPaint().setStyle(Paint.Style.FILL);
            Rect rect = new Rect(0, 0, 0, 0);
            cornerBackground.setPadding(rect);
            setBackgroundDrawable(cornerBackground);
        }
    }

    /**
     * Parses first as a check. Any string that fails to parse, null included, is ignored, and the
     * previous color or the default stays in use.
     */
    public void setCornerStrokeColor(String strokeColor) {
        try {
            Color.parseColor(strokeColor);
            this.cornerStrokeColor = strokeColor;
        } catch (Throwable ignored) {
        }
    }
}
