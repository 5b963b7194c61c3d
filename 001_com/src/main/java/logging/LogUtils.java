/*
 * Logging helpers in which every log method has an empty body and getLevel always returns -1. Only
 * truncate does any work, shortening long messages.
 */
package logging;

import java.util.concurrent.atomic.AtomicInteger;

public final class LogUtils {
    public static final boolean debugEnabled = false;

    /**
     * Messages over 127 characters come back as their first 126; for example, a 200-character
     * message yields 126 characters, while a 127-character one is returned whole.
     */
    public static String truncate(String message) {
        return message.length() > 127 ? message.substring(0, 126) : message;
    }

    public static void logInfo(String message) {
    }

    public static int getLevel(String message) {
        return -1;
    }

    public static final AtomicInteger counter = null;
    public static final int MAX_LENGTH = 127;

    public static void logWarn(String message, Object arg1) {
    }

    public static void logError(String message, Object arg1, Object arg2) {
    }

    public static void logFormat(String message, Object arg1, Object arg2, Object arg3) {
    }

    public static void flush() {
    }

    public static void logCount(String message, int level) {
    }
}
