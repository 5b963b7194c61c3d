/*
 * Writes log lines under the ZjDspSdk class name as the tag. It calls android.util.Log's static
 * methods by reflection, using the level letter as the method name. Every message is prefixed as
 * "[source]:message", and long debug text is spread over several calls. Reflection failures are
 * printed to standard error and never reach the caller.
 */
package com.zj.zjdsp.internal.util;

import android.annotation.SuppressLint;

import com.zj.zjdsp.ZjDspSdk;

import java.lang.reflect.Method;

public class Logger {

    private static String getTag() {
        return ZjDspSdk.class.getSimpleName();
    }

    public static void debug(String source, String message) {
        debugChunked(source, message);
    }

    @SuppressLint("PrivateApi")
    private static void logReflect(String methodName, String tag, String message) {
        try {
            Class<?> c = Class.forName("android.util.Log");
            Method m = c.getDeclaredMethod(methodName, String.class, String.class);
            m.invoke(null, tag, message);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("PrivateApi")
    private static void logReflectWithThrowable(String methodName, String tag, String message, Throwable throwable) {
        try {
            Class<?> c = Class.forName("android.util.Log");
            Method m = c.getDeclaredMethod(methodName, String.class, String.class, Throwable.class);
            m.invoke(null, tag, message, throwable);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void errorWithThrowable(String source, String message, Throwable throwable) {
        logReflectWithThrowable("e", getTag(), formatMessage(source, message), throwable);
    }

    public static void error(String source, String message) {
        logReflect("e", getTag(), formatMessage(source, message));
    }

    public static void warnWithThrowable(String source, String message, Throwable throwable) {
        logReflectWithThrowable("w", getTag(), formatMessage(source, message), throwable);
    }

    private static String formatMessage(String source, String message) {
        return "[" + source + "]:" + message;
    }

    public static void info(String source, String message) {
        logReflect("i", getTag(), formatMessage(source, message));
    }

    // 底层log估计最多打印4000个字符
    private static void debugChunked(String source, String message) {
        // Each call logs the whole message it received. While that message is longer than 4000
        // characters, it recurses on the text after the first 4000: a 9000-character message gives
        // three calls carrying 9000, 5000 and 1000 characters.
        if (message.length() > 4000) {
            logReflect("d", getTag(), formatMessage(source, message));
            debugChunked(source, message.substring(4000));
        } else {
            logReflect("d", getTag(), formatMessage(source, message));
        }
    }

    public static void verbose(String source, String message) {
        logReflect("v", getTag(), formatMessage(source, message));
    }

    public static void warn(String source, String message) {
        logReflect("w", getTag(), formatMessage(source, message));
    }

}
