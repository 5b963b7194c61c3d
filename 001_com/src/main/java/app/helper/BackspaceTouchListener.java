package app.helper;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.listener.SoftInputPanel;

/**
 * Turns touches on a view into backspace key events on the panel's input field: a press sends DEL
 * down and a release sends DEL up.
 */
public class BackspaceTouchListener implements View.OnTouchListener {
    public final SoftInputPanel panel;

    public BackspaceTouchListener(SoftInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panel.inputText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }

        // Returning true consumes every event, including moves and cancels, which send no key
        // event.
        return true;
    }
}
