/*
 * Computes one measured dimension of a view from the other so that it keeps a fixed aspect ratio.
 * Callers pass the incoming measure specs to update and read back the possibly changed specs
 * through getWidthSpec and getHeightSpec. The setters store the ratio settings and ask the view
 * for a new layout pass, which then calls update again. The base side is taken from an explicit
 * DatumMode or inferred from the view's layout params. The other side is then forced to an EXACTLY
 * spec.
 */
package com.zj.zjdsp.internal.m;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class AspectRatioHelper<TARGET extends View & AspectRatioView> {
    /**
     * Its layout params and padding are read on every update, so changes to them count on the next
     * measure pass.
     */
    private final TARGET view;

    /**
     * Null behaves like DATUM_AUTO: the base side is then inferred from the layout params.
     */
    private DatumMode datum;
    /**
     * datumX and datumY are used only when square is off and aspectRatio is not positive, and both
     * must be positive; 16 and 9 give a content height of 9/16 of the content width.
     */
    private float datumX;
    private float datumY;
    /**
     * Width divided by height: a width datum gives content height = content width / aspectRatio,
     * and a height datum gives content width = content height * aspectRatio.
     */
    private float aspectRatio;
    private boolean square;

    /**
     * These specs equal the caller's input unless a datum and a usable ratio were found.
     */
    private int widthSpec;
    private int heightSpec;

    public AspectRatioHelper(TARGET view) {
        this.view = view;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setDatum(DatumMode datum, float datumX, float datumY) {
        this.datum = datum;
        this.datumX = datumX;
        this.datumY = datumY;
        requestLayout();
    }

    public void setSquare(boolean square) {
        this.square = square;
        requestLayout();
    }

    /**
     * Width wins over height when both look fixed. Null means neither side is fixed, and update
     * then leaves both specs unchanged.
     */
    private DatumMode resloveDatum(ViewGroup.LayoutParams layoutParams) {
        if (null != datum && datum != DatumMode.DATUM_AUTO) {
            return datum;
        }
        if (layoutParams.width > 0 || hasWidthWeight(layoutParams) || layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return DatumMode.DATUM_WIDTH;
        }
        if (layoutParams.height > 0 || hasHeightWeight(layoutParams) || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return DatumMode.DATUM_HEIGHT;
        }
        return null;
    }

    private boolean hasHeightWeight(ViewGroup.LayoutParams layoutParams) {
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return false;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        return lp.height == 0 && lp.weight > 0;
    }

    /**
     * A zero width with a positive weight means the parent LinearLayout hands out the width, so
     * the width counts as fixed.
     */
    private boolean hasWidthWeight(ViewGroup.LayoutParams layoutParams) {
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return false;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        return lp.width == 0 && lp.weight > 0;
    }

    public int getWidthSpec() {
        return widthSpec;
    }

    public int getHeightSpec() {
        return heightSpec;
    }

    /**
     * The specs are stored first, so the early returns below leave the getters returning the input
     * unchanged. Padding is taken off before the ratio is applied and added back on the other
     * axis. Square takes precedence over aspectRatio, which takes precedence over datumX/datumY.
     */
    public void update(int widthSpec, int heightSpec) {
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;

        final DatumMode datum = resloveDatum(view.getLayoutParams());

        final int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        final int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();

        if (datum == DatumMode.DATUM_WIDTH) {
            // Datum is width.
            int width = View.MeasureSpec.getSize(widthSpec);
            int dimension;
            if (square) {
                dimension = width - horizontalPadding + verticalPadding;
            } else if (aspectRatio > 0) {
                // Width 300 with 20 horizontal and 10 vertical padding and ratio 2 gives 280 / 2 +
                // 10 = 150.
                dimension = Math.round((width - horizontalPadding) / aspectRatio + verticalPadding);
            } else if (datumX > 0 && datumY > 0) {
                // Width 320, no padding, 16:9 gives 320 / 16 * 9 = 180.
                dimension = Math.round((width - horizontalPadding) / datumX * datumY + verticalPadding);
            } else {
                return;
            }
            this.heightSpec = View.MeasureSpec.makeMeasureSpec(
                    chooseSize(dimension, heightSpec), View.MeasureSpec.EXACTLY);
        } else if (datum == DatumMode.DATUM_HEIGHT) {
            // Datum is height
            int height = View.MeasureSpec.getSize(heightSpec);
            int dimension;
            if (square) {
                dimension = height - verticalPadding + horizontalPadding;
            } else if (aspectRatio > 0) {
                // Height 200, no padding, ratio 1.5 gives a width of 300.
                dimension = Math.round((height - verticalPadding) * aspectRatio + horizontalPadding);
            } else if (datumX > 0 && datumY > 0) {
                dimension = Math.round((height - verticalPadding) / datumY * datumX + horizontalPadding);
            } else {
                return;
            }
            this.widthSpec = View.MeasureSpec.makeMeasureSpec(
                    chooseSize(dimension, widthSpec), View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * Returns the final dimension; the spec is currently not taken into account.
     *
     * @param dimension calculated dimension value.
     * @param spec point layout parameter value.
     * @return final dimension
     */
    private int chooseSize(int dimension, int spec) {
        return dimension;
    }

    private void requestLayout() {
        view.requestLayout();
    }
}
