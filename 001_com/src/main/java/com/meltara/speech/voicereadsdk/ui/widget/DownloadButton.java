package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The landing page's download button: while the app downloads it fills from the left with the
 * progress and shows the percentage; paused, it shows the resume word; otherwise its own text.
 */
public class DownloadButton extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no fill is drawn.
     */
    private int progress = -1;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x66FFFFFF);
    }

    public void setProgress(int progress) {
        // The text shows the raw value (e.g. "120%") while the fill is clamped to 0–100. The text
        // is set first because setText clears the progress.
        showKeepingProgress(progress + "%");
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Keeps the progress reached and shows the given word (e.g. "继续"). */
    public void setPause(String text) {
        showKeepingProgress(text);
    }

    private void showKeepingProgress(CharSequence text) {
        // Keeps the progress across setText, which clears it.
        int kept = progress;
        setText(text);
        progress = kept;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any plain setText drops the fill.
        progress = -1;
        super.setText(text, type);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0) {
            // For example, 40% of a 300 px button fills the left 120 px, under the text.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
