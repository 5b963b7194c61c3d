package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with one part underlined or struck through (a task's requirement and its crossed-out old
 * value), given as a range of its characters.
 */
public class XlxVoiceUnderlineTextView extends AppCompatTextView {

    public XlxVoiceUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderLinePoint(Range range) {
        mark(range, new UnderlineSpan());
    }

    public void setStrikeThruPoint(Range range) {
        mark(range, new StrikethroughSpan());
    }

    private void mark(Range range, Object span) {
        // Built from the current text, so spans already on it are kept and both marks can stack.
        SpannableString text = new SpannableString(getText());
        // The end is clamped to the text: in "abcdef", Range(2, 10) marks "cdef". A negative
        // start, or one not before the end, marks nothing.
        int end = Math.min(range.end, text.length());
        if (range.start >= 0 && range.start < end) {
            text.setSpan(span, range.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(text);
        }
    }

    /** Characters start (inclusive) to end (exclusive). */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
