/*
 * An AppCompatImageView sized by an AspectRatioHelper: ratio, datum and square settings are
 * forwarded to the helper, and onMeasure hands the parent's specs to it and measures the image
 * with the specs it returns.
 */
package com.zj.zjdsp.internal.m;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView implements AspectRatioView {

    private final AspectRatioHelper<AspectRatioImageView> helper;

    public AspectRatioImageView(Context context) {
        super(context);
        helper = new AspectRatioHelper<>(this);
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        // helper is set only after the AppCompatImageView constructor returns, so an override
        // called during that constructor sees null; the setters are then ignored and onMeasure
        // uses the parent's specs as given.
        if (helper != null) {
            helper.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void setDatum(DatumMode datum, float datumX, float datumY) {
        if (helper != null) {
            helper.setDatum(datum, datumX, datumY);
        }
    }

    @Override
    public void setSquare(boolean square) {
        if (helper != null) {
            helper.setSquare(square);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        if (helper != null) {
            helper.update(widthMeasureSpec, heightMeasureSpec);
            widthSpec = helper.getWidthSpec();
            heightSpec = helper.getHeightSpec();
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
