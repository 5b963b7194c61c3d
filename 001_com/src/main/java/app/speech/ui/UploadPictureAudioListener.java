/*
 * Listens to audio playback for the upload-picture page. The ready event is ignored, and every end
 * of playback, whatever its code, calls the activity's onAudioPlayEnd.
 */
package app.speech.ui;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureAudioListener implements IAudioListener  {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureAudioListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int code) {
        activity.onAudioPlayEnd();
    }
}
