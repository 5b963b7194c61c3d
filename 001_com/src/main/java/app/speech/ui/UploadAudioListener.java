/*
 * Reacts to the end of the audio it listens to on the upload picture screen by switching to step
 * two. The tip and step-two views appear and the step-one indicator is hidden. When a screenshot
 * guide is configured, its step-two text is shown and its step-two audio is played. Last, a new
 * audio listener is set for the next step.
 */
package app.speech.ui;

import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadAudioListener implements IAudioListener {
    public final SpeechVoiceUploadPictureActivity activity;

    public UploadAudioListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {
    }

    @Override
    public void playEnd(int status) {
        SpeechVoiceUploadPictureActivity uploadActivity = this.activity;
        uploadActivity.stepTipView.setVisibility(0);
        uploadActivity.stepTwoContainer.setVisibility(0);
        uploadActivity.stepTwoIndicator.setVisibility(0);
        // 4 is View.INVISIBLE, so the step-one indicator keeps its space while the step-two
        // indicator shows.
        uploadActivity.stepOneIndicator.setVisibility(4);
        ScreenshotMantleGuide screenshotMantleGuide = uploadActivity.uploadConfig.getScreenshotMantleGuide();
        if (screenshotMantleGuide != null) {
            uploadActivity.stepTipView.setText(screenshotMantleGuide.getStepTwoText());
            uploadActivity.audioPlayer.play(screenshotMantleGuide.getStepTwoAudio());
        }
        // The swap happens whatever the status and whether or not a guide exists, so later audio
        // ends go to the new listener.
        uploadActivity.audioPlayer.setAudioListener(new UploadPictureAudioListener(uploadActivity));


    }
}
