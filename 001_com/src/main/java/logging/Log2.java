package logging;

/**
 * The ad SDK's logger (plug-in loading, the plug-in host activity, the news pages), over
 * android.util.Log.
 */
public final class Log2 {

    private Log2() {
    }

    /**
     * Info level; debug below writes at the lower debug level.
     */
    public static void log(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /**
     * Error level with no throwable, so only the message is logged.
     */
    public static void logError(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
