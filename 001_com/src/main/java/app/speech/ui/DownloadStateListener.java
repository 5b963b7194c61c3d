/*
 * Relays download events to the page shown in the web location activity. Progress and completion
 * go out as a download_result message built from the ad's name and package plus a done flag. An
 * install calls the page's install_result method with the task file, and a pause sends nothing.
 */
package app.speech.ui;

import android.text.TextUtils;

import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class DownloadStateListener implements DownloadController.DownloadCallback {

    public final SpeechWebLocationActivity activity;

    public DownloadStateListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onProgress(int progress) {
        WebDownloadInfoBean downloadBean = new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, String.valueOf(progress), false);
        SpeechWebLocationActivity.notifyWeb(activity, "download_result", downloadBean);
    }

    @Override
    public void onInstalled(String taskFile) {
        // The task file is wrapped in double quotes so that it is passed as a quoted string.
        activity.callWebMethod("install_result", String.format("\"%s\"", taskFile));
    }

    @Override
    public void onDownloadComplete() {
        // Completion is always reported as 100 with done set, whatever the last progress value
        // was.
        WebDownloadInfoBean downloadBean = new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, "100", true);
        SpeechWebLocationActivity.notifyWeb(activity, "download_result", downloadBean);

        // 广告类型为 3 时，下载完成后回退到首页再重新加载
        if (TextUtils.equals(activity.adDetail.advertType, "3") && activity.needGoBack) {
            // Steps back until no history is left, so the reload starts from the first page.
            while (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }
            SpeechWebLocationActivity.reloadPage(activity, false);
        }
    }
}
