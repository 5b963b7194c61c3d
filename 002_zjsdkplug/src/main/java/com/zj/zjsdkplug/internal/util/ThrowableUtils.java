/*
 * Formats a throwable as its simple class name, adding ": " and the localized message when that
 * message is non-null.
 */
package com.zj.zjsdkplug.internal.util;

public class ThrowableUtils {
    public static String describe(Throwable throwable) {
        String errorName = throwable.getClass().getSimpleName();
        String errorMessage = throwable.getLocalizedMessage();
        if (errorMessage != null) {
            return errorName + ": " + errorMessage;
        } else {
            return errorName;
        }
    }
}
