package com.zj.zjdsp.internal.m;

/**
 * Each setter triggers a new layout. In the helper, square takes priority over aspectRatio, which
 * takes priority over datumX/datumY.
 */
public interface AspectRatioView {

    /**
     * Set the aspect ratio
     *
     * @param aspectRatio The aspect ratio.
     */
    void setAspectRatio(float aspectRatio);

    /**
     * Set a datum for the following measurement.
     * <p>
     * This datum determines which dimension is the baseline when
     * measuring width and height.
     *
     * @param datum The datum mode.
     * @param datumX The x value of the aspect ratio
     * @param datumY The y value of the aspect ratio
     */
    void setDatum(DatumMode datum, float datumX, float datumY);

    /**
     * Set square mode
     *
     * @param square The square mode
     */
    void setSquare(boolean square);
}
