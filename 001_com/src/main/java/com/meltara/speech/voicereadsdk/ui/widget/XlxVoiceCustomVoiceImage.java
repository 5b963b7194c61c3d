package com.meltara.speech.voicereadsdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hold-to-speak button of the reading pages: pressing starts speaking, holding is speaking,
 * lifting ends it, and a cancelled touch stops it; each listener is told.
 */
public class XlxVoiceCustomVoiceImage extends AppCompatImageView {
    public List<VoiceListener> listeners = new ArrayList<>();

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Iterates over a copy, so a listener may remove itself while it is being told.
        for (VoiceListener listener : new ArrayList<>(listeners)) {
            // Other actions, such as a second finger, are ignored.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onSpeakStart();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onSpeaking();
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onSpeakEnd();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    listener.stop();
                    break;
                default:
                    break;
            }
        }
        // Always true, so the button keeps getting MOVE, UP and CANCEL after DOWN.
        return true;
    }

    /** Told as the user speaks into the button. */
    public interface VoiceListener {
        void stop();

        void onSpeakEnd();

        void onSpeaking();

        void onSpeakStart();
    }
}
