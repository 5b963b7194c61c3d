/*
 * Handles downloads started from the web location page's WebView: existing finished or installed
 * files short-circuit, and anything else starts a new download carrying the ad's details.
 */
package app.speech.ui;

import android.os.Environment;
import android.webkit.DownloadListener;

import app.helper.ApkInstallUtils;
import app.helper.Md5Utils;
import app.helper.ToastUtil2;
import com.meltara.speech.listener.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

public class WebDownloadListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final DownloadTaskManager downloader;

    public WebDownloadListener(SpeechWebLocationActivity activity, DownloadTaskManager downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The file name is the MD5 of the URL plus .apk in the app's external downloads directory,
        // so the same URL always maps to the same path.
        String path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + Md5Utils.getStringMd5(url) + ".apk";
        File file = new File(path);
        // When a file exists but the package is not installed and the download is not complete,
        // control falls through and the download restarts into the same path.
        if (file.exists()) {
            if (ApkInstallUtils.isAppInstalled(activity, activity.adDetail.packageName)) {
                ToastUtil2.showToast("");
                return;
            } else if (downloader.isCompleted(path)) {
                ApkInstallUtils.installApk(activity, path);
                return;
            }
        }
        // The downloading flag is set before the download info is built and queued with the ad's
        // name, content, log id and tag id.
        SpeechWebLocationActivity.setDownloading(activity, true);
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setSavePath(path);
        info.setTitle(activity.adDetail.adName);
        info.setDescription(activity.adDetail.adContent);
        info.setLogId(activity.adDetail.logId);
        info.setTagId(activity.adDetail.tagId);
        activity.downloadManager.startDownload(info);
        ToastUtil2.showToastInternal("", false);
    }
}
