/*
 * Provides string checks and conversions: Paint-based text width, tests for "true"/"false",
 * integer and decimal literals, and trailing-zero removal through BigDecimal. The checks share
 * isNullOrEmpty, so null and "" are rejected before any parsing.
 */
package app.date

import android.graphics.Paint
import android.text.TextUtils
import java.math.BigDecimal
import java.util.regex.Pattern

object TextHelper {
    fun measureTextWidth(textSize: Float, text: String?): Int {
        if (TextUtils.isEmpty(text)) {
            return 0
        }
        // The Paint has only its text size set, and the width is truncated toward zero, so 12.7
        // becomes 12.
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text).toInt()
    }
    /**
     * 判断是否是boolean
     * @param txt      （true | false）
     */
    fun isBooleanString(txt: String?): Boolean {
        // The comparison is case-sensitive, so "True" returns false.
        return (!isNullOrEmpty(txt)) && (txt.equals("false") || txt.equals("true"))
    }

    /**
     * 判断数值是否是小数
     * @param txt 验证数值
     * @return 如果匹配小数返回true否则返回false
     */
    fun isDecimalString(txt: String?): Boolean {
        return if (isNullOrEmpty(txt)) {
            false
        } else if (isIntegerString(txt)) {
            false
        } else {
            val expression = "[+-]?[0-9]+\\.[0-9]+"
            val pattern = Pattern.compile(expression)
            val matcher = pattern.matcher(
                txt!!
            )
            matcher.matches()
        }
    }

    fun isIntegerString(txt: String?): Boolean {
        return if (isNullOrEmpty(txt)) {
            false
        } else {
            TextUtils.isDigitsOnly(txt)
        }
    }

    fun trimTrailingZeros(formatString: String): String {
        return if(formatString.isNotEmpty()){
            // "1.500" becomes "1.5", and "100.00" becomes "100" because toPlainString avoids the
            // "1E+2" form. Non-numeric text makes the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal(formatString).stripTrailingZeros().toPlainString()
        }else{
            formatString
        }
    }

    fun isNullOrEmpty(str: String?): Boolean{
        return str == null || str.isEmpty()
    }
}
