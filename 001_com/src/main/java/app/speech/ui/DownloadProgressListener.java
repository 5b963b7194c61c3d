/*
 * Mirrors a download on the action button of the popup landing page. The button shows a continue
 * label when the download is paused and a percentage while it runs. It then shows install and
 * finally open, and when an over-page result exists, its button text replaces those last two
 * labels.
 */
package app.speech.ui;

import android.os.Build;

import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import app.util.ProgressViewUtil;

public class DownloadProgressListener implements DownloadController.DownloadCallback {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public DownloadProgressListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaused() {
        activity.actionButton.setText("继续");
    }

    @Override
    public void onInstalled(String taskFile) {
        activity.actionButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

    @Override
    public void onProgress(int progress) {
        // The %d%% pattern prints the number followed by a literal percent sign, so 42 gives
        // (42%).
        activity.actionButton.setText(String.format("正在加速下载中(%d%%)", progress));
        // The progress view is only filled on API 23 and above; older versions change only the
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ProgressViewUtil.setProgress(activity.progressView, progress);
        }
    }

    @Override
    public void onDownloadComplete() {
        // The progress fill is cleared before the label switches to install.
        ProgressViewUtil.clearProgress(activity.progressView);
        activity.actionButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }
}
