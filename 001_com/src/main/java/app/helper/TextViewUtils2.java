package app.helper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils2 {

    /**
     * Marquee only scrolls while the view is single-line and selected. A repeat limit of -1
     * scrolls without end.
     */
    public static void enableMarquee(TextView tvLottery) {
        tvLottery.setFocusable(true);
        tvLottery.setFocusableInTouchMode(true);
        tvLottery.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvLottery.setMarqueeRepeatLimit(-1);
        tvLottery.setSingleLine(true);
        tvLottery.setSelected(true);
    }

    /**
     * Colours the first occurrence of highText only.
     */
    public static void setHighlightText(TextView textView, String text, String highText, String highlightColor) {
        if (TextUtils.isEmpty(highText)) {
            textView.setText(text);
            return;
        }

        // If highText is not found, indexOf gives -1 and setSpan throws. A bad colour string also
        // throws. Both cases fall back to plain text.
        try {
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(text);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)),
                    text.indexOf(highText),
                    text.indexOf(highText) + highText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } catch (Throwable e) {
            textView.setText(text);
        }
    }
}
