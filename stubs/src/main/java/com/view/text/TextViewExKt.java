package com.view.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import tag.TagConfig;

/**
 * Stand-in for TagTextView's TextView extensions (not served; g is the obfuscated addTag the program
 * calls): puts the tag's text before the view's text, as a span drawn on the tag's rounded gradient
 * background and centred on the line.
 */
public final class TextViewExKt {

    private TextViewExKt() {
    }

    public static TextView g(TextView textView, TagConfig config) {
        SpannableStringBuilder text = new SpannableStringBuilder(config.getText());
        text.setSpan(new TagSpan(config), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(textView.getText());
        textView.setText(text);
        return textView;
    }

    private static final class TagSpan extends ReplacementSpan {
        private final TagConfig config;
        private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float sidePadding;

        TagSpan(TagConfig config) {
            this.config = config;
            tagPaint.setTextSize(config.getTextSize());
            tagPaint.setColor(config.getTextColor());
            sidePadding = config.getTextSize() / 2;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            // the tag, its side padding, and a gap before the text
            return Math.round(tagPaint.measureText(config.getText()) + 3 * sidePadding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent + config.getTopPadding() + config.getBottomPadding();
            float tagTop = (top + bottom - height) / 2;
            GradientDrawable background = new GradientDrawable(config.getOrientation(),
                    new int[]{config.getStartColor(), config.getEndColor()});
            background.setCornerRadius(config.getRadius());
            background.setBounds(Math.round(x), Math.round(tagTop),
                    Math.round(x + tagPaint.measureText(config.getText()) + 2 * sidePadding), Math.round(tagTop + height));
            background.draw(canvas);
            canvas.drawText(config.getText(), x + sidePadding, tagTop + config.getTopPadding() - metrics.ascent, tagPaint);
        }
    }
}
