package com.meltara.speech.listener;

import com.meltara.speech.analytics.EventTracker;

import java.io.File;
import java.util.Collections;

import app.voice.api.ReportApi;
import app.helper.Md5Utils;

public class DownloadTaskCallback implements DownloadManager.DownloadCallback {

    public final DownloadTask task;

    public DownloadTaskCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadComplete(String localPath) {
        ReportApi.reportPackageInstall(task.logId, task.tagId, task.packageName);
        EventTracker.trackEvent("download_complete_monitor",
                Collections.singletonMap("pkage", task.packageName));
        try {
            task.fileMd5 = Md5Utils.getFileMd5(new File(localPath));
        } catch (Exception e) {
            // file error
            task.fileMd5 = null;
        }
        if (task.completeRunnable != null) {
            task.completeRunnable.run();
        } else {
            task.handleDownloadComplete();
        }
        for (DownloadTask.DownloadTaskListener listener : task.listeners) {
            listener.onComplete();
        }
    }

    @Override
    public void onDownloadProgress(int percent) {
        for (DownloadTask.DownloadTaskListener listener : task.listeners) {
            listener.onProgress(percent);
        }
    }

}
