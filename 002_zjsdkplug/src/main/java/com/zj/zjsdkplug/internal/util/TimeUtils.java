/*
 * Formats the time until a future millisecond timestamp as hour and minute units followed by 后. It
 * returns null when the target is more than a day away or when nothing can be formatted.
 */
package com.zj.zjsdkplug.internal.util;

public class TimeUtils {

    public static String formatRemainingTime(long futureTimestamp) {
        long currentTimestamp = System.currentTimeMillis();
        long remainingTime = futureTimestamp - currentTimestamp;

        String formattedTime = null;
        StringBuilder builder = new StringBuilder();
        if (remainingTime > 372 * 86400 * 1000L) {
            return formattedTime;
        }
        if (remainingTime > 86400 * 1000) {
            return formattedTime;
        }

        if (remainingTime > 86400 * 1000) {
            long days = remainingTime / (86400 * 1000);
            remainingTime %= (86400 * 1000);
            if (days > 0) {
                builder.append(days + "天");
            }
        }
        // Each unit is taken only when the remainder is strictly greater than one unit. For
        // example, 3,720,000 ms gives 1小时2分钟后, while exactly 3,600,000 ms gives 60分钟后.
        if (remainingTime > 3600 * 1000) {
            long hours = remainingTime / (3600 * 1000);
            remainingTime %= (3600 * 1000);
            if (hours > 0) {
                builder.append(hours + "小时");
            }
        }
        if (remainingTime > 60 * 1000) {
            long minutes = remainingTime / (60 * 1000);
            remainingTime %= (60 * 1000);
            if (minutes > 0) {
                builder.append(minutes + "分钟后");
            }
        }
        // An empty builder leaves the result null. That covers a remaining time of one minute or
        // less, and timestamps already past.
        if (builder.length() > 1) {
            formattedTime = builder.toString();
        }

        return formattedTime;
    }
}
