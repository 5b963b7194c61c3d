/*
 * Quit button handler for the live video's dialog: it dismisses the dialog passed in, records
 * "live_quit_click" and closes every activity in the shared stack.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.MicPermissionDialog;

import app.helper.ActivityStack;

public class LiveQuitDialogListener implements MicPermissionDialog.ButtonClickListener {
    public final LiveVideoActivity host;

    public LiveQuitDialogListener(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(MicPermissionDialog dialog) {
        dialog.dismiss();
        EventTracker.track("live_quit_click");
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }
}
