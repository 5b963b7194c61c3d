/*
 * Mirrors download state onto the fuzzy landing page's download button. A pause shows a resume
 * label and progress updates the button. Completion and installation set the button text from the
 * over-page result, or use a fixed default label.
 */
package app.speech.ui;

import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

public class FuzzyDownloadListener implements DownloadController.DownloadCallback {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyDownloadListener(SpeechVoicePopupFuzzyLandingActivity speechVoicePopupFuzzyLandingActivity) {
        this.activity = speechVoicePopupFuzzyLandingActivity;
    }

    @Override
    public void onPaused() {
        this.activity.downloadButton.setPause("继续");
    }

    @Override
    public void onDownloadComplete() {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        DownloadButton downloadButton = activity.downloadButton;
        OverPageResult overPageResult = activity.overPageResult;
        // With overPageResult present, its button message is used for both completion and
        // installation; only when it is null do the two states get different default labels.
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onProgress(int progress) {
        // The first progress event disposes of the running animation and clears the field. Later
        // events skip this step, so the animation no longer runs while progress is shown.
        AnimationCreator.AnimationDisposable animationDisposable = this.activity.animationDisposable;
        if (animationDisposable != null) {
            animationDisposable.dispose();
            this.activity.animationDisposable = null;
        }
        this.activity.downloadButton.setProgress(progress);
    }

    @Override
    public void onInstalled(String value) {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        DownloadButton downloadButton = activity.downloadButton;
        OverPageResult overPageResult = activity.overPageResult;
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "打开");
    }
}
