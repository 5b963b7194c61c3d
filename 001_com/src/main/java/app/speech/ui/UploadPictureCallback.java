/*
 * Holds the upload picture activity as a screenshot-fail dialog listener but overrides none of the
 * interface's methods.
 */
package app.speech.ui;

import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureCallback implements ScreenshotFailDialog.ScreenshotFailListener {
    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureCallback(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

}
