package logging;

/**
 * The news list's logger (its HTTP client, list and adapter), over android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    /**
     * Passes the throwable to android.util.Log, which prints its stack trace after the message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
