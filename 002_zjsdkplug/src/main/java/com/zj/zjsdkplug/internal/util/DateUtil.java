/*
 * Small date helpers: today and formatDateTime format with a new SimpleDateFormat in Locale.CHINA
 * and the default time zone, toMillis returns epoch milliseconds, and printDate writes a Date's
 * default string to standard output.
 */
package com.zj.zjsdkplug.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String today() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static void printDate(long millis) {
        Date date = new Date(millis);
        System.out.println(date);
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat of = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return of.format(date);
    }
}
