package com.cysaro.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A text led by a tag icon, e.g. the warning before the prize payment tip.
 */
public class TextTagSpan {
    private final Context context;
    private final int tagIcon;
    private final String text;

    public TextTagSpan(Context context, @DrawableRes int tagIcon, String text) {
        this.context = context;
        this.tagIcon = tagIcon;
        this.text = text;
    }

    public CharSequence getSpan() {
        // The first space is covered by the icon and the second separates the icon from the text.
        SpannableString span = new SpannableString("  " + text);
        Drawable drawable = ContextCompat.getDrawable(context, tagIcon);
        // A missing drawable leaves the text behind the two plain spaces.
        if (drawable != null) {
            int size = ScreenUtils.dp2px(context, 14);
            // An ImageSpan draws at the drawable's bounds, so without them the icon has no size.
            // Here it is a 14 dp square.
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
