package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The music-notes mark beside a playing video's sound: it bobs up and down while the video plays.
 */
public class XlxVoiceNotesLayout extends View {
    private ObjectAnimator animator;

    public XlxVoiceNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startNoteAnimation() {
        // One animator per attachment. Further calls are no-ops while it runs.
        if (animator == null) {
            // The height is taken at the first call (a 40 px view bobs 10 px). Before layout it is
            // 0 and nothing moves.
            animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -getHeight() / 4f);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Cleared so a view attached again can start anew.
            animator = null;
        }
    }
}
