/*
 * Static logging helper that writes through android.util.Log under the ZjSdk class's simple name,
 * with the caller's tag moved into a bracketed message prefix. Two switches gate output.
 * logEnabled is set from init's debug argument and controls info, error and plain warnings.
 * debugEnabled is resolved once in init from a probe for a matching activity, and controls debug
 * output, debug-only warnings and stack-trace printing. Verbose output is never gated. Until init
 * runs with a non-null context, debugEnabled stays null and everything it gates stays off.
 */
package com.zj.zjsdkplug.internal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;

import java.util.List;

public class Logger {

    private static boolean logEnabled = true;
    private static final boolean traceEnabled = false;
    /**
     * Tri-state flag: null until init resolves it, then true or false. Every check tests for null
     * first and treats null as off.
     */
    private static Boolean debugEnabled;

    private static String getSuffix() {
        return "";
    }

    private static String getTag() {
        return ZjSdk.class.getSimpleName();
    }


    private static void writeVerbose(String tagChild, String message) {
        Log.v(tagChild, message);
    }

    private static void writeDebugVerbose(String tagChild, String message) {
        if (debugEnabled != null && debugEnabled) {
            Log.v(tagChild, message);
        }
    }

    private static void writeWarn(String tagChild, String message) {
        if (logEnabled) {
            Log.w(tagChild, message);
        }
    }

    private static void writeWarnDebug(String tagChild, String message) {

        if (debugEnabled != null && debugEnabled) {
            Log.w(tagChild, message);
        }
    }

    private static void writeError(String tagChild, String message) {
        if (logEnabled) {
            Log.e(tagChild, message);
        }
    }

    private static void writeInfo(String tagChild, String message) {
        if (logEnabled) {
            Log.i(tagChild, message);
        }
    }

    private static void logDebug(String tagChild, String message) {
        if (debugEnabled != null && debugEnabled) {
            Log.d(tagChild, message);
        }
    }

    /**
     * Splits a long message into 4000-character pieces and recurses on the remainder, so each Log
     * call stays bounded. For example, a 9000-character message is written as pieces of 4000, 4000
     * and 1000. Each piece goes through logDebug, so nothing appears unless debugEnabled is true.
     */
    private static void logLong(String tagChild, String message) {
        if (message.length() > 4000) {// 按4000字符分段输出
            logDebug(tagChild, message.substring(0, 4000));
            logLong(tagChild, message.substring(4000));
        } else {
            logDebug(tagChild, message);
        }
    }

    public static void verbose(String message) {

        String _tag = getTag();
        String _msg = message;

        writeVerbose(_tag, _msg);
    }

    public static void verboseWithTag(String tag, String message) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        writeVerbose(_tag, _msg);
    }

    public static void debug(String tag, String message) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        logLong(_tag, _msg);
    }

    public static void debugVerbose(String tag, String message) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        writeDebugVerbose(_tag, _msg);
    }

    public static void info(String tag, String message) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        writeInfo(_tag, _msg);
    }

    public static void error(String tag, String message) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        writeError(_tag, _msg);
    }

    /**
     * Appends the full stack trace text on a new line before formatting. Output depends on
     * logEnabled, not debugEnabled.
     */
    public static void errorWithThrowable(String tag, String message, Throwable exception) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message + "\n" + Log.getStackTraceString(exception));

        writeError(_tag, _msg);
    }

    /**
     * This method and warnDebugWithStack log only when debugEnabled is true. warnWithStack and
     * warnMessage depend on logEnabled instead.
     */
    public static void warnWithThrowable(String tag, Throwable exception) {

        String _tag = getTag();
        String _msg = formatMessage(tag, Log.getStackTraceString(exception));

        writeWarnDebug(_tag, _msg);
    }

    public static void warnWithStack(String tag, String message, Throwable throwable) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message + "\n" + Log.getStackTraceString(throwable));

        writeWarn(_tag, _msg);
    }

    public static void warnMessage(String tag, String message) {
        String _tag = getTag();
        String _msg = formatMessage(tag, message);

        writeWarn(_tag, _msg);
    }

    public static void warnDebugWithStack(String tag, String message, Throwable throwable) {

        String _tag = getTag();
        String _msg = formatMessage(tag, message + "\n" + Log.getStackTraceString(throwable));

        writeWarnDebug(_tag, _msg);
    }

    /**
     * Builds "[tag]:message " followed by getSuffix, which returns an empty string, so each
     * message ends with one space. For example, tag Str and message x give "[Str]:x ".
     */
    private static String formatMessage(String tag, String message) {
        return "[" + tag + "]:" + message + " " + getSuffix();
    }

    private static void printIfDebug(Throwable error) {
        if (debugEnabled != null && debugEnabled && error != null) {
            error.printStackTrace();
        }
    }

    public static void printThrowable(Throwable error) {
        if (error != null) {
            printIfDebug(error);
        }
    }

    /**
     * When debugEnabled is true, prints the stack trace and then throws a RuntimeException
     * wrapping the error, so in debug mode the caller's failure becomes a crash. Otherwise it
     * returns without output.
     */
    public static void handleThrowable(Throwable error) {
        if (error != null) {
            printIfDebug(error);
        }

        if (debugEnabled != null && debugEnabled) {
            throw new RuntimeException(error);
        }
    }

    /**
     * Queries activities matching a fixed action and category with MATCH_DEFAULT_ONLY and looks
     * only at the first match. It compares the MD5 of that match's application label against a
     * fixed hex digest. No match, a null entry, or any Throwable while loading the label gives
     * false.
     */
    @SuppressLint("WrongConstant")
    private static boolean isDebugApp(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zj.zjsdk.debug.provider");
        intent.addCategory("com.zj.zjsdk.debug.provider_category");

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() > 0) {
            ResolveInfo topActivityInfo = resolveInfos.get(0);
            if (topActivityInfo != null) {
                try {
                    return "0149ebcc4d5bfebd0bedbff07d9727cd".equals(StringUtils.md5(topActivityInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString()));
                } catch (Throwable ignored) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sets logEnabled on every call. It resolves debugEnabled only on the first call with a
     * non-null context, and returns false on that call. Later calls, or calls with a null context,
     * leave debugEnabled unchanged and return true.
     */
    public static boolean init(Context context, boolean debug) {
        logEnabled = debug;
        if (debugEnabled == null && context != null) {
            debugEnabled = isDebugApp(context);
            return false;
        }
        return true;
    }
}
