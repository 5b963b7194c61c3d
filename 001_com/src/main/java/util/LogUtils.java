package util;

import android.util.Log;

/**
 * Logs a caught error with its stack trace.
 */
public final class LogUtils {
    private static final String TAG = "DDTG";

    private LogUtils() {
    }

    public static void printError(Throwable t) {
        Log.e(TAG, t.getMessage(), t);
    }
}
