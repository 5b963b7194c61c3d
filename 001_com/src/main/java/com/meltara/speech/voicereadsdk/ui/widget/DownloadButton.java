package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A landing page's download button: its text, and while the app downloads, the percentage with the
 * done part filled behind it; a paused download shows its resume text over the fill.
 */
public class DownloadButton extends TextView {
    private final Paint fill = new Paint();
    private int progress;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0x40FFFFFF);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setText(progress + "%");
        invalidate();
    }

    public void setPause(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0 && progress < 100) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
        }
        super.onDraw(canvas);
    }
}
