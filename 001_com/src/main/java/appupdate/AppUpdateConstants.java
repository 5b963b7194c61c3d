/*
 * Shared constants for update logging, the notification channel, the worker thread name, a timeout
 * and the APK suffix.
 */
package appupdate;

public final class AppUpdateConstants {
    public static final String LOG_PREFIX = "AppUpdate.";
    public static final String CHANNEL_ID = "appUpdate";
    public static final String CHANNEL_NAME = "AppUpdate";
    /**
     * The only mutable entry; it stays null until something assigns it.
     */
    public static String savePath;
    public static final String THREAD_NAME = "app update thread";
    public static final int TIMEOUT = 30 * 1000;
    public static final String APK_SUFFIX = ".apk";

}
