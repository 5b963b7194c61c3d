package app.util;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * Shows a download's progress on a plain bar view of the landing page: a light fill over the bar's
 * own background, as wide as the percentage (drawn as the view's foreground, API 23+).
 */
public class ProgressViewUtil {
    private static final int FILL_COLOR = 0xB3FFFFFF;

    public static void setProgress(View progressView, int percent) {
        ClipDrawable fill;
        if (progressView.getForeground() instanceof ClipDrawable) {
            fill = (ClipDrawable) progressView.getForeground();
        } else {
            fill = new ClipDrawable(new ColorDrawable(FILL_COLOR), Gravity.START, ClipDrawable.HORIZONTAL);
            progressView.setForeground(fill);
        }
        fill.setLevel(Math.max(0, Math.min(100, percent)) * 100);
    }

    public static void clearProgress(View progressView) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            progressView.setForeground(null);
        }
    }
}
