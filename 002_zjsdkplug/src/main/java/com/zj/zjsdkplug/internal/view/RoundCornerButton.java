/*
 * Button that paints its own pill-shaped background in a colour held as a string, falling back to
 * defaultCornerColor when no colour is set. The drawable is built in onLayout from the laid-out
 * height. The colour setters store only values that Color.parseColor accepts.
 */
package com.zj.zjsdkplug.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 圆角按钮，默认颜色代表半透明灰色
 */
@SuppressLint("AppCompatCustomView")
public class RoundCornerButton extends Button {

    public ShapeDrawable cornerDrawable;

    public String defaultCornerColor = "#90CCCCCC";

    public String cornerColor;
    public String cornerStrokeColor;

    public RoundCornerButton(@NonNull Context context) {
        super(context);
    }

    public RoundCornerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCornerColor() {
        // Null means no colour was set, so the default is used; the default is read at call time,
        // so a subclass that changes it in its constructor still takes effect.
        return cornerColor == null ? defaultCornerColor : cornerColor;
    }

    public String getCornerStrokeColor() {
        return cornerStrokeColor == null ? defaultCornerColor : cornerStrokeColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilt only on the first layout or when the bounds change, so a colour set afterwards
        // appears only after the next bounds change.
        if (cornerDrawable == null || changed) {
            // The radius is half the height, so a 40 px tall button gets 20 px corners and fully
            // rounded ends.
            final float r = getHeight() / 2f;
            float[] outerR = new float[]{r, r, r, r, r, r, r, r};
            RectF inset = new RectF(0, 0, 0, 0);
            RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, null);
            cornerDrawable = new ShapeDrawable(roundRectShape);
            // The fill uses getCornerStrokeColor, so setCornerStrokeColor, or the default, decides
            // the painted colour.
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor())); // 圆角颜色
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL); //充满
            Rect rect = new Rect(0, 0, 0, 0);
            cornerDrawable.setPadding(rect);
            setBackgroundDrawable(cornerDrawable);
        }
    }

    public void setCornerColor(String cornerColor) {
        // Parsing first rejects bad strings; on any failure the previous value stays.
        try {
            Color.parseColor(cornerColor);
            this.cornerColor = cornerColor;
        } catch (Throwable ignored) {
        }
    }

    public void setCornerStrokeColor(String cornerStrokeColor) {
        try {
            Color.parseColor(cornerStrokeColor);
            this.cornerStrokeColor = cornerStrokeColor;
        } catch (Throwable ignored) {
        }
    }
}
