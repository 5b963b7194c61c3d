/*
 * Debounced click handler for a LiveAdSuccessDialog. On click it asks the ActivityStack singleton
 * to close all of its tracked activities.
 */
package app.dialog;

import android.view.View;

import app.helper.ActivityStack;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

public class LiveAdSuccessClickListener extends DebouncedClickListener {

    public final LiveAdSuccessDialog dialog;

    public LiveAdSuccessClickListener(LiveAdSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }

}
