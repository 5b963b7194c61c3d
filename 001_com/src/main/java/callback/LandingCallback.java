package callback;

import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.page.VideoPageActivity;

/**
 * Shows the advertised app's download on a video introduce page's download button.
 */
public class LandingCallback implements DownloadController.DownloadCallback {
    public final VideoPageActivity activity;

    public LandingCallback(VideoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // For example, 42 shows "42%".
        activity.setDownloadText(progress + "%");
    }

    @Override
    public void onInstalled(String packageName) {
        // Once the app is installed, the button's label turns to the open action.
        activity.setDownloadText("打开");
    }

    @Override
    public void onPaused() {
        // A pause puts back the download label that the ad result gives.
        activity.setDownloadText(activity.adResult.landingBackShow.downloadText);
    }

    @Override
    public void onDownloadComplete() {
        // Completion refreshes the whole page instead of setting a label.
        activity.refreshPage();
    }
}
