package com.meltara.speech.voicereadsdk.component;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Lays the SDK's pages out in the device's own density: a host app that scales the density for its
 * screens has that undone while an ad is shown (stop) and given back when the ad closes (restart).
 */
public class AutoSizeCanceler {
    private static DisplayMetrics hostMetrics;
    private static Resources hostResources;

    public static void stop(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        Resources appResources = activity.getApplication().getResources();
        // Only the first stop saves the host's metrics, so a second stop before restart does not
        // overwrite them with the already-replaced values.
        if (hostMetrics == null) {
            hostMetrics = new DisplayMetrics();
            hostMetrics.setTo(appResources.getDisplayMetrics());
            hostResources = appResources;
        }
        apply(appResources.getDisplayMetrics(), system);
        // The activity's Resources can hold metrics apart from the application's, so both are set
        // to the system density.
        apply(activity.getResources().getDisplayMetrics(), system);
    }

    public static void restart() {
        if (hostMetrics != null) {
            // Only the application's metrics are given back; a restart without an earlier stop
            // does nothing.
            apply(hostResources.getDisplayMetrics(), hostMetrics);
            hostMetrics = null;
            hostResources = null;
        }
    }

    private static void apply(DisplayMetrics target, DisplayMetrics from) {
        target.density = from.density;
        target.densityDpi = from.densityDpi;
        target.scaledDensity = from.scaledDensity;
    }
}
