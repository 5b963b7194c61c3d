/*
 * Thin wrappers that read colors, dimensions, drawables, plain and formatted strings, and string
 * arrays from a Context's resources. Each takes an optional context that defaults to
 * ContextHolder.getContext(), evaluated on every call that omits it. @JvmOverloads also gives Java
 * callers variants without that parameter.
 */
package app.date

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.core.ContextHolder

object ResourceUtils {
    @JvmStatic
    @JvmOverloads
    fun getColor(@ColorRes resId: Int, context: Context = ContextHolder.getContext()): Int {
        return ContextCompat.getColor(context, resId)
    }


    /**
     * 返回 resources.getDimension() 截断为整数的结果（px）
     */
    @JvmStatic
    @JvmOverloads
    fun getDimensionPixelSize(@DimenRes resID: Int, context: Context = ContextHolder.getContext()): Int {
        // getDimension returns a float in px; toInt truncates toward zero, so 10.7 becomes 10
        // instead of being rounded.
        return context.resources.getDimension(resID).toInt()

    }

    @JvmStatic
    @JvmOverloads
    fun getDrawable(@DrawableRes resID: Int, context: Context = ContextHolder.getContext()): Drawable? {
        return ContextCompat.getDrawable(context, resID)
    }

    @JvmStatic
    @JvmOverloads
    fun getString(@StringRes resID: Int, context: Context = ContextHolder.getContext()): String {
        val string = context.resources.getString(resID)

        return string
    }

    @JvmStatic
    @JvmOverloads
    fun getFormattedString(
        @StringRes resID: Int,
        num: Int,
        context: Context = ContextHolder.getContext(),
    ): String {
        // The int is the only format argument; for example, a "%d items" string with 3 gives "3
        // items".
        val string = context.resources.getString(resID, num)

        return string
    }

    @JvmStatic
    @JvmOverloads
    fun getFormattedString(
        @StringRes resID: Int,
        strings: String?,
        context: Context = ContextHolder.getContext(),
    ): String {
        // A null argument passed to a %s specifier is printed as the text "null".
        val string = context.resources.getString(resID, strings)

        return string
    }

    @JvmStatic
    @JvmOverloads
    fun getFormattedString(
        @StringRes resID: Int,
        one: String?,
        two: String?,
        three: String?,
        context: Context = ContextHolder.getContext(),
    ): String {
        // The three arguments fill the string's format specifiers in order.
        val string = context.resources.getString(resID, one, two, three)

        return string
    }

    @JvmStatic
    @JvmOverloads
    fun getFormattedString(@StringRes resID: Int, vararg content: Any?, context: Context = ContextHolder.getContext()): String {
        val string = context.resources.getString(resID, *content)

        return string
    }

    @JvmStatic
    @JvmOverloads
    fun getStringArray(@ArrayRes resID: Int, context: Context = ContextHolder.getContext()): Array<String> {
        // The array comes back in the order it is declared in the resource file.
        val stringArray = context.resources.getStringArray(resID)

        return stringArray
    }
}
