/*
 * Converts between date strings, Date objects, epoch milliseconds and Unix-second strings, with
 * helpers for durations, weekdays and month lengths. Most parse and format calls fall back to
 * defaultFormat when no formatter is passed. The diff functions parse both sides to milliseconds,
 * scale them with convertTime and return the absolute value. A failed parse does not throw here:
 * parseMillis returns -1, parseDate returns null and parseDuration returns 0, and callers see
 * these values as ordinary results.
 */
package app.date

import android.annotation.SuppressLint
import android.util.Log
import com.core.util.ConstUtil
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object DateUtils {

    fun now(): Date {
        return Date()
    }

    @JvmStatic
    fun nowString(): String {
        return formatDate(now())
    }


    /**
     * Shared by every overload that takes no explicit formatter, so its pattern defines the
     * expected input and output text throughout.
     */
    val defaultFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmStatic
    @JvmOverloads
    fun parseMillis(time: String?, format: SimpleDateFormat = defaultFormat): Long {
        // A ParseException is printed and turned into -1, which the diff functions then treat as a
        // real millisecond value.
        try {
            val date = format.parse(time)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    @JvmStatic
    fun fromMillis(milliseconds: Long): Date {
        return Date(milliseconds)
    }

    @JvmStatic
    @JvmOverloads
    fun formatMillis(milliseconds: Long, format: SimpleDateFormat = defaultFormat): String {
        return format.format(fromMillis(milliseconds))
    }

    @JvmStatic
    fun toMillis(time: Date): Long {
        return time.time
    }


    @JvmStatic
    @JvmOverloads
    fun toDate(time: String?, format: SimpleDateFormat = defaultFormat): Date {
        // A failed parse gives Date(-1), one millisecond before the epoch, rather than null.
        return Date(parseMillis(time, format))
    }

    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Date?, format: SimpleDateFormat = defaultFormat): String {
        return format.format(time)
    }

    @JvmStatic
    fun diffWithFormat(
        time0: String?,
        time1: String?,
        unit: ConstUtil.TimeUnit?,
        format: SimpleDateFormat
    ): Long {
        val parseMillis0 = parseMillis(time0, format)
        val parseMillis1 = parseMillis(time1, format)
        // Integer division truncates toward zero before abs, so a difference of 90000 or -90000 ms
        // with MIN gives 1 either way. A null unit makes convertTime return -1, which abs turns
        // into 1.
        return abs(convertTime(parseMillis0 - parseMillis1, unit))
    }

    @JvmStatic
    fun diffFromNowWithFormat(time: String?, unit: ConstUtil.TimeUnit?, format: SimpleDateFormat): Long {
        // The current time is formatted and parsed back with the given format, so both sides use
        // the same pattern.
        return diffWithFormat(nowWith(format), time, unit, format)
    }

    // Returns -1 when no unit is given
    @JvmStatic
    fun convertTime(milliseconds: Long, unit: ConstUtil.TimeUnit?): Long {
        return when (unit) {
            ConstUtil.TimeUnit.MSEC -> milliseconds / 1
            ConstUtil.TimeUnit.SEC -> milliseconds / 1000
            ConstUtil.TimeUnit.MIN -> milliseconds / 60000
            ConstUtil.TimeUnit.HOUR -> milliseconds / 3600000
            ConstUtil.TimeUnit.DAY -> milliseconds / 86400000
            else -> -1
        }
    }

    @JvmStatic
    fun reformatDate(format: String?, datess: String?): String {
        // Parses datess with the given pattern and returns whole epoch seconds as text; an
        // unparseable input reaches toUnixTimestamp as null and yields "".
        return toUnixTimestamp(parseDate(format, datess))
    }

    // times is given in seconds
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatUnixTime(times: String?, format: String?): String {
        // Seconds are scaled to milliseconds, so "1700" becomes 1700000 ms; a null argument throws
        // at the non-null assertion.
        val millisTime = NumberUtils.toLong(times!!) * 1000
        return formatWithPattern(format, Date(millisTime))
    }

    // Seconds since the epoch as a string
    @JvmStatic
    fun toUnixTimestamp(mDate: Date?):String {
        // An unparseable date arrives as null and gives an empty string.
        if (mDate == null) return ""
        // Integer division drops the sub-second part: 1500 ms gives "1".
        return (mDate!!.time / 1000).toString()
    }

    @JvmStatic
    fun parseDate(format: String?, datess: String?): Date? {
        // A fresh formatter is built per call in the default locale and time zone.
        val dateFormat: DateFormat = SimpleDateFormat(format)

        var date: Date? = null
        try {
            date = dateFormat.parse(datess)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun nowWithPattern(format: String?): String {
        return formatWithPattern(format, now())
    }

    @JvmStatic
    fun formatWithPattern(format: String?, date: Date?): String {
        // A null or empty pattern falls back to a millisecond-precision pattern.
        val usedFormat = if(format.isNullOrEmpty()) "yyyy-MM-dd HH:mm:ss SSS" else format
        val dateFormat = SimpleDateFormat(usedFormat)
        return dateFormat.format(date)

    }

    @JvmStatic
    fun nowWith(format: SimpleDateFormat): String {
        return formatDate(now(), format)
    }

    fun currentMillis(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun diffStrings(time0: String?, time1: String?, unit: ConstUtil.TimeUnit?): Long {
        return diffWithFormat(time0, time1, unit, defaultFormat)
    }

    @JvmStatic
    fun diffFromNowString(time: String?, unit: ConstUtil.TimeUnit?): Long {
        return diffFromNowWithFormat(time, unit, defaultFormat)
    }

    @JvmStatic
    fun diffDates(time1: Date, time2: Date, unit: ConstUtil.TimeUnit?):Long {
        val time1Milliss = toMillis(time1)
        val time2Milliss = toMillis(time2)
        // The first argument is subtracted from the second, but abs makes the order irrelevant.
        return abs(convertTime((time2Milliss - time1Milliss), unit))
    }

    @JvmStatic
    fun diffFromNowDate(time: Date, unit: ConstUtil.TimeUnit?):Long {
        return diffDates(now(), time, unit)
    }

    // Parses "mm:ss" into milliseconds, 0 when it cannot be parsed
    @JvmStatic
    fun parseDuration(time:String?):Long {
        val sdf = SimpleDateFormat("mm:ss")
        // Parsing in GMT+0 keeps the local zone offset out of the result, so "01:30" yields 90000
        // ms.
        sdf.timeZone = TimeZone.getTimeZone("GMT+0")
        try {
            val date = sdf.parse(time)
            val timeStamp = date.time
            Log.d("时间戳", timeStamp.toString() + "")
            return timeStamp
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0L
    }

    @JvmStatic
    fun formatDuration(milliseconds: Long):String {
        val sdf = SimpleDateFormat("mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("GMT+0")
        // The minute field is minute-of-hour, so 3660000 ms (61 minutes) formats as "01:00".
        return sdf.format(milliseconds)
    }

    @JvmStatic
    fun noOp() {

    }

    @JvmStatic
    fun getYesterday(format: String?): String {
        val cal = Calendar.getInstance()
        // Calendar.add carries into month and year, so on the first of a month this lands on the
        // last day of the previous month.
        cal.add(Calendar.DATE, -1)

        return formatWithPattern(format, cal.time)
    }

    @JvmStatic
    fun isLeapYear(year: Int):Boolean {
        // && binds tighter than ||, so 1900 gives false and 2000 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0

    }

    // month is 1-based
    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int):Int {
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // Calendar.MONTH is zero-based, hence the shift from the 1-based argument.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DATE, 1)

        // roll from day 1 by -1 wraps to the last day of the same month without changing the
        // month, for example 29 for February in a leap year.
        cal.roll(Calendar.DATE, -1)
        return cal.get(Calendar.DATE)
    }

    // Monday is 1, Sunday is 7
    @JvmStatic
    @Throws(Exception::class)
    fun getDayOfWeek(strDate: String?): Int {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = dateFormat.parse(strDate)
        // Calendar numbers Sunday as 1, so Sunday maps to 7 and the others shift down: Monday's 2
        // becomes 1.
        return if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            7
        } else {
            cal.get(Calendar.DAY_OF_WEEK) - 1
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getDayOfWeekWith(strDate: String?, simpleDateFormat: SimpleDateFormat): Int {
        val cal = Calendar.getInstance()
        // Uses the same Sunday-to-7 mapping as getDayOfWeek; a ParseException from the caller's
        // formatter propagates.
        cal.time = simpleDateFormat.parse(strDate)
        return if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            7
        } else {
            cal.get(Calendar.DAY_OF_WEEK) - 1
        }
    }


}
