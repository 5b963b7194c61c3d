package app.helper;

import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.listener.SoftInputPanel;

public class FocusTouchListener implements View.OnTouchListener {

    public final SoftInputPanel softInputPanel;

    public FocusTouchListener(SoftInputPanel softInputPanel) {
        this.softInputPanel = softInputPanel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only acts on touch-up while the extra panel is shown; all other touches pass through
        // untouched.
        if (event.getAction() == MotionEvent.ACTION_UP
                && softInputPanel.panelView.isShown()) {

            // 已经弹出了面板
            softInputPanel.restoreContentHeight();
            softInputPanel.inputText.requestFocus();
            SoftInputPanel softInputPanel = this.softInputPanel;
            // The keyboard is shown on a later frame, after the focus request has taken effect.
            softInputPanel.inputText.post(new ShowKeyboardRunnable(softInputPanel));
            softInputPanel.hidePanel(true);

            SoftInputPanel panel = this.softInputPanel;
            // Two 200 ms delays in a row let the panel hide and the keyboard settle before the
            // content weight is expanded again.
            panel.inputText.postDelayed(() -> {
                View contentView = panel.contentView;
                if (contentView != null) {
                    contentView.postDelayed(new ExpandWeightRunnable(panel), 200L);
                }
            }, 200);

            // The touch is consumed, so the view's own click handling does not also run.
            return true;
        }
        return false;
    }
}
