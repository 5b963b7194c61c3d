/*
 * Paints a rounded, gradient-filled tag background behind a text line, sized by measuring the tag
 * string at the 10dp text size.
 */
package com.meltara.speech.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

public class GradientTagSpan implements LineBackgroundSpan {
    /**
     * Used only to reach resources through the activity.
     */
    public final LiveVideoActivity.CommentAdapter host;
    public final String text;

    public GradientTagSpan(LiveVideoActivity.CommentAdapter hostActivity, String tag) {
        this.host = hostActivity;
        this.text = tag;
    }

    @Override // android.text.style.LineBackgroundSpan
    public void drawBackground(@NonNull Canvas c, @NonNull Paint p, int left, int right, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, int lineNumber) {
        p.setTextSize(host.liveVideoActivity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10));
        float textWidth = p.measureText(this.text);

        p.setShader(new LinearGradient(0, 0, textWidth, bottom - top, Color.parseColor("#00D8FF"), Color.parseColor("#0086FF"), Shader.TileMode.MIRROR));
        float radius = host.liveVideoActivity.getResources().getDimension(R.dimen.xlx_voice_dp_2);
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // The right edge sits at x = textWidth. The top is half of baseline plus the negative font
        // top, so baseline 40 and top -12 give 14. The bottom is then 40 + font bottom 3 + 14 =
        // 57.
        c.drawRoundRect(new RectF(left, (baseline + fontMetrics.top) / 2, textWidth, baseline + fontMetrics.bottom + (baseline + fontMetrics.top) / 2), radius, radius, p);
        // Clearing the shader keeps later drawing with this paint from picking up the gradient;
        // the text size is then left at 12dp.
        p.setShader(null);
        p.setTextSize(host.liveVideoActivity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12));
    }
}
