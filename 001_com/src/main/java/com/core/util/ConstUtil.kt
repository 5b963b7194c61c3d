package com.core.util

/**
 * Constants shared by the app.date helpers.
 */
object ConstUtil {
    /**
     * Units DateUtils converts a millisecond difference into.
     */
    enum class TimeUnit {
        /**
         * Ordered from smallest to largest, so ordinal follows size.
         */
        MSEC, SEC, MIN, HOUR, DAY
    }
}
