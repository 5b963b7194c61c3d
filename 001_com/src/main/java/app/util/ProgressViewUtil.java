package app.util;

import android.view.View;

/**
 * Shows a download's progress on a landing page's progress bar: the bar covers that share of its
 * width, from the start.
 */
public class ProgressViewUtil {
    public static void setProgress(View progressView, int percent) {
        // Pivot 0 makes the bar grow from its left edge; 40 gives scale 0.4.
        progressView.setPivotX(0);
        progressView.setScaleX(percent / 100f);
    }

    public static void clearProgress(View progressView) {
        progressView.setScaleX(0);
    }
}
