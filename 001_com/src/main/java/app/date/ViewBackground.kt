/*
 * Builds GradientDrawable backgrounds from color resource IDs, which are resolved through
 * getColor, and installs each one with applyBackground. Most functions create a fresh drawable, so
 * any earlier fill, stroke or corners on the view are replaced by only what that call sets.
 * setCorner and setCorners instead keep what is already there. They edit an existing
 * GradientDrawable in place, turn a ColorDrawable into a rounded one with the same color, or else
 * use a transparent fill. Radii and stroke widths are in pixels.
 */
package app.date

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import app.date.ResourceUtils.getColor
import kotlin.jvm.JvmOverloads

fun setCornerBackground(view: View, radius: Float, @ColorRes color: Int) {
    val drawable = GradientDrawable().apply {
        cornerRadius = radius
        // Fill colors are resolved from resource IDs, so raw ARGB values passed here would be
        // treated as IDs.
        setColor(getColor(color))
    }
    applyBackground(view, drawable)
}

@JvmOverloads
fun setCornerGradientBackgroundOriented(
    view: View,
    radius: Float,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
) {
    val drawable = GradientDrawable(
        orientation,
        intArrayOf(getColor(startColor), getColor(endColor))
    ).apply {
        cornerRadius = radius
    }
    applyBackground(view, drawable)
}

fun setCornerGradientBackground(
    view: View,
    radius: Float,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int
) {
    setCornerGradientBackgroundOriented(view, radius, startColor, endColor)
}

@JvmOverloads
fun setGradientBackground(
    view: View,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
) {
    // No radius is set, so the gradient has square corners.
    val drawable = GradientDrawable(
        orientation,
        intArrayOf(getColor(startColor), getColor(endColor))
    )
    applyBackground(view, drawable)
}

fun setCornersBackground(view: View, corner: FloatArray, @ColorRes color: Int) {
    val drawable = GradientDrawable().apply {
        // Android reads eight values, x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left; floatArrayOf(16f,16f,16f,16f,0f,0f,0f,0f) rounds only the top corners.
        cornerRadii = corner
        setColor(getColor(color))
    }
    applyBackground(view, drawable)
}

fun setBackgroundAndStroke(
    view: View,
    @ColorRes color: Int,
    strokeWidth: Int,
    @ColorRes strokeColor: Int
) {
    val drawable = GradientDrawable().apply {
        setColor(getColor(color))
        setStroke(strokeWidth, getColor(strokeColor))
    }
    applyBackground(view, drawable)
}

fun setCorner(view: View, cornerRadius: Float) {
    val background = view.background
    // The existing drawable is changed in place, so its color, stroke and gradient are kept.
    if (background is GradientDrawable) {
        (view.background as GradientDrawable).cornerRadius = cornerRadius
    } else if (background is ColorDrawable) {
        val drawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            // Only a ColorDrawable's color carries over; any other kind of background, or none, is
            // replaced by a transparent rounded shape.
            setColor((view.background as ColorDrawable).color)
        }
        applyBackground(view, drawable)
    } else {
        val drawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(Color.TRANSPARENT)
        }
        applyBackground(view, drawable)
    }
}

fun setCorners(view: View, cornerArr: FloatArray) {
    val background = view.background
    // Same three cases as setCorner, but with per-corner radii in the eight-value layout.
    if (background is GradientDrawable) {
        (view.background as GradientDrawable).cornerRadii = cornerArr
    } else if (background is ColorDrawable) {
        val drawable = GradientDrawable().apply {
            cornerRadii = cornerArr
            setColor((view.background as ColorDrawable).color)
        }
        applyBackground(view, drawable)
    } else {
        val drawable = GradientDrawable().apply {
            cornerRadii = cornerArr
            setColor(Color.TRANSPARENT)
        }
        applyBackground(view, drawable)
    }
}

fun setCornerBackgroundAndStroke(
    view: View,
    radius: Float,
    @ColorRes color: Int,
    strokeWidth: Int,
    @ColorRes strokeColor: Int
) {
    val drawable = GradientDrawable().apply {
        setColor(getColor(color))
        setStroke(strokeWidth, getColor(strokeColor))
        cornerRadius = radius
    }
    applyBackground(view, drawable)
}

fun setCornersBackgroundAndStroke(
    view: View,
    corner: FloatArray,
    @ColorRes color: Int,
    strokeWidth: Int,
    @ColorRes strokeColor: Int
) {
    val drawable = GradientDrawable().apply {
        setColor(getColor(color))
        setStroke(strokeWidth, getColor(strokeColor))
        cornerRadii = corner
    }
    applyBackground(view, drawable)
}

fun setCornerAndStroke(
    view: View,
    cornerRadius: Float,
    strokeWidth: Int,
    @ColorRes strokeColor: Int
) {
    val drawable = GradientDrawable().apply {
        this.cornerRadius = cornerRadius
        // No fill color is set, so only the rounded outline is drawn and the inside stays clear.
        setStroke(strokeWidth, getColor(strokeColor))
    }
    applyBackground(view, drawable)
}

fun setCornersAndStroke(
    view: View,
    corner: FloatArray,
    strokeWidth: Int,
    @ColorRes strokeColor: Int
) {
    val drawable = GradientDrawable().apply {
        cornerRadii = corner
        setStroke(strokeWidth, getColor(strokeColor))
    }
    applyBackground(view, drawable)
}

fun setStroke(view: View, strokeWidth: Int, @ColorRes strokeColor: Int) {
    val drawable = GradientDrawable().apply {
        // With no radius this draws a square outline with no fill.
        setStroke(strokeWidth, getColor(strokeColor))
    }
    applyBackground(view, drawable)
}

fun setSolidBackground(view: View, @ColorRes color: Int) {
    // Uses the View's own color setter rather than a GradientDrawable, so no corners or stroke are
    // kept.
    view.setBackgroundColor(getColor(color))
}

fun setLeftRightGradientBackground(
    view: View,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int
) {
    // Defaults to the left-to-right orientation of setGradientBackground.
    setGradientBackground(view, startColor, endColor)
}

fun applyBackground(view: View, drawable: Drawable) {
    view.apply {
        background = drawable
    }
}
