/*
 * Gates Android logging behind one static switch: every method writes only while enabled is true,
 * debug through Log.d, info through Log.i and all the others through Log.e, with numeric and
 * boolean values turned into text by String.valueOf.
 */
package appupdate;

import android.util.Log;

public final class Logger2 {

    public static boolean enabled = true;
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
    public static void errorDouble(String tag, double msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
    public static void errorFloat(String tag, float msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
    public static void errorInt(String tag, int msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
    /**
     * Takes a boxed Long, so a null argument logs the text "null".
     */
    public static void errorLong(String tag, Long msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
    public static void errorBool(String tag, boolean msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Process-wide: turning it off silences every caller at once.
     */
    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }
}
