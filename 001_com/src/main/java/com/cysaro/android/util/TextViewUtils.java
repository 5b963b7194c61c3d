package com.cysaro.android.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * Sets a text on a TextView with one part of it styled: larger or smaller, bold, or coloured.
 */
public final class TextViewUtils {
    private TextViewUtils() {
    }

    /**
     * Only the first occurrence of part is styled, and text without part is set unstyled. part
     * must be non-empty, because an empty one gives a zero-length EXCLUSIVE_EXCLUSIVE span, which
     * SpannableString rejects.
     */
    public static void setTextSizeAndStyle(TextView tv, String text, String part, float relSize, int typefaceStyle) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            // relSize scales the part relative to the rest. For example, 1.2f makes it 20% larger.
            span.setSpan(new RelativeSizeSpan(relSize), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // typefaceStyle is a Typeface style such as Typeface.BOLD.
            span.setSpan(new StyleSpan(typefaceStyle), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    public static void setTextSizePro(TextView tv, String text, String part, float relSize) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new RelativeSizeSpan(relSize), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    /**
     * Colours the first occurrence of part. The colour is a colour value, not a resource id.
     */
    public static void setForeTextColor(TextView tv, String text, String part, @ColorInt int color) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    /**
     * Colour, style and, when underline is set, underline all cover the same first occurrence of
     * part.
     */
    public static void setForeTextColorAndStyle(TextView tv, String text, String part, @ColorInt int color, int style, boolean underline) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (underline) {
                span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(span);
    }
}
