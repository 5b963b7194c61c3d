/*
 * Converts between dp and px using the screen density, treating a zero or negative density as 1.
 */
package com.zj.zjdsp.internal.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {


    /**
     * Adds 0.5 but keeps the result as a float, so nothing is rounded off: density 2.75 and 10 dp
     * give 28.0.
     */
    public static float dpToPxWithDensity(float density, float dpValue) {
        return ((density <= 0 ? 1 : density) * dpValue + 0.5f);
    }


    public static float dpToPx(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dpToPxWithDensity(metrics.density, dpValue);
    }


    /**
     * Rounds to the nearest int by adding 0.5 before truncating: 30 px at density 2.75 is 10.91,
     * which becomes 11.
     */
    public static int pxToDpWithDensity(float density, float pxValue) {
        return (int) (pxValue / (density <= 0 ? 1 : density) + 0.5f);
    }



    public static int pxToDp(Context context, float pxValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return pxToDpWithDensity(metrics.density, pxValue);
    }


}
