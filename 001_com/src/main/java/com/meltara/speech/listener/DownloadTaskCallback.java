package com.meltara.speech.listener;

import com.meltara.speech.analytics.EventTracker;

import java.io.File;
import java.util.Collections;

import app.voice.api.ReportApi;
import app.helper.Md5Utils;

public class DownloadTaskCallback implements DownloadTaskManager.DownloadProgressListener {

    public final DownloadController task;

    public DownloadTaskCallback(DownloadController task) {
        this.task = task;
    }

    @Override
    public void onComplete(String localPath) {
        ReportApi.reportPackageInstall(task.logId, task.tagId, task.packageName);
        EventTracker.trackEvent("download_complete_monitor",
                Collections.singletonMap("pkage", task.packageName));
        try {
            task.downloadMd5 = Md5Utils.getFileMd5(new File(localPath));
        } catch (Exception e) {
            // file error
            task.downloadMd5 = null;
        }
        if (task.cleanupTask != null) {
            task.cleanupTask.run();
        } else {
            task.installSilently();
        }
        for (DownloadController.DownloadCallback listener : task.callbacks) {
            listener.onDownloadComplete();
        }
    }

    @Override
    public void onProgress(int percent) {
        for (DownloadController.DownloadCallback listener : task.callbacks) {
            listener.onProgress(percent);
        }
    }

}
