/*
 * Forwards the closing of any dialog it is attached to the slide page's onDialogDismissed handler
 * and does nothing else.
 */
package app.speech.ui;

import android.content.DialogInterface;

import com.meltara.speech.activity.SlidePageActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final SlidePageActivity controller;

    public DialogDismissListener(SlidePageActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.onDialogDismissed();
    }
}
