/*
 * Formats a throwable as its simple class name, plus ": message" when a localized message exists,
 * for example "IOException: timeout".
 */
package com.zj.zjdsp.internal.util;

public class ThrowableUtil {

    public static String describe(Throwable e) {
        String name = e.getClass().getSimpleName();
        String message = e.getLocalizedMessage();
        if( message != null ) {
            return name + ": " + message;
        }
        return name;
    }

}
