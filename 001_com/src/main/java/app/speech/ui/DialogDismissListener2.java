/*
 * Button handler for a microphone-permission dialog in the live video activity: it asks the host
 * to load the over page, then dismisses the dialog captured at construction.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.dialog.MicPermissionDialog;

public class DialogDismissListener2 implements MicPermissionDialog.ButtonClickListener {
    public final LiveVideoActivity host;
    public final MicPermissionDialog dialog;

    public DialogDismissListener2(LiveVideoActivity host, MicPermissionDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(MicPermissionDialog dialog) {
        host.loadOverPage();
        this.dialog.dismiss();
    }
}
