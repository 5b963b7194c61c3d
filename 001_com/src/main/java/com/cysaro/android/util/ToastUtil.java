package com.cysaro.android.util;

import android.widget.Toast;

/**
 * Short messages to the user, shown over any screen through the application context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showCustomToast(String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        // Uses the application context, so the toast outlives the calling screen. Call this on the
        // main thread.
        Toast.makeText(Util.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
