/*
 * Click handler for the microphone permission dialog that dismisses the dialog given at
 * construction and then closes every activity on the stack.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.dialog.MicPermissionDialog;
import app.helper.ActivityStack;

public class DialogDismissCallback implements MicPermissionDialog.ButtonClickListener {

    public final MicPermissionDialog dialog;

    public DialogDismissCallback(LiveVideoActivity liveVideoActivity,MicPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(MicPermissionDialog dialog) {
        this.dialog.dismiss();
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }
}
