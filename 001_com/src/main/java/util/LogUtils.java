package util;

import android.util.Log;

/**
 * Logging for the address-picker code (JsonAddressParser): writes a caught error to the log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void printError(Throwable throwable) {
        // throwable must not be null; a null message becomes "null" through String.valueOf.
        Log.e("LogUtils", String.valueOf(throwable.getMessage()), throwable);
    }
}
