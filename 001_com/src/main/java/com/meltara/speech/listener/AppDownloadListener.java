package com.meltara.speech.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.util.Collections;
import java.util.regex.Pattern;

import app.voice.api.ReportApi;
import app.helper.ApkInstallUtils;
import app.helper.AppInfoUtils;
import app.helper.FileIoUtils;
import app.helper.Md5Utils;
import app.helper.ToastUtil2;

/**
 * 下载应用
 */
public class AppDownloadListener implements DownloadListener {

    public DownloadTaskManager downloader;
    public Activity activity;
    public String logId;
    public String tagId;

    public boolean downloadStarted = false;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            String fileName = url;
            int hash = fileName.lastIndexOf('#');
            if (hash > 0) {
                fileName = fileName.substring(0, hash);
            }
            int question = fileName.lastIndexOf('?');
            if (question > 0) {
                fileName = fileName.substring(0, question);
            }
            int slash = fileName.lastIndexOf('/');
            if (slash >= 0) {
                fileName = fileName.substring(slash + 1);
            }
            if (!fileName.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", fileName)) {
                int dot = fileName.lastIndexOf('.');
                if (dot >= 0) {
                    ext = fileName.substring(dot + 1);
                }
            }
        }
        ext = "." + ext;
        String savePath = downloader.getApkPath(Md5Utils.getStringMd5(url), ext);
        String message;
        if (downloader.isCompleted(savePath)) {
            String packageName = AppInfoUtils.getApkPackageName(activity, savePath);
            if (!TextUtils.isEmpty(packageName)) {
                ApkInstallUtils.installApk(activity, savePath);
                EventTracker.trackEvent("install_start_monitor",
                        Collections.singletonMap("pkage", packageName));
                ReportApi.reportPackageOpen(logId, tagId, packageName);
            }
            return;
        }

        if (downloader.isDownloading(savePath)) {
            message = "正在下载中...";
        } else {
            if (!downloadStarted) {
                downloadStarted = true;
                ReportApi.reportTagClick(this.logId, this.tagId);
            }
            DownloadInfo info = new DownloadInfo();
            info.setUrl(url);
            info.setTitle(url);
            info.setLogId(this.logId);
            info.setTagId(this.tagId);
            info.setSavePath(savePath);
            downloader.startDownload(info);

            message = "开始下载...";
        }
        ToastUtil2.showToastInternal(message, false);
    }

    public AppDownloadListener(Activity activity, String logId, String tagId,
                               String filePrefix, String keepApkPackageName,
                               boolean silent) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;

        downloader = new DownloadTaskManager(activity);
        downloader.setListener(new DownloadTaskManager.DownloadProgressListener() {
            @Override
            public void onComplete(String localPath) {
                String packageName = AppInfoUtils.getApkPackageName(activity, localPath);
                if (silent) {
                    if (!TextUtils.isEmpty(packageName)) {
                        ReportApi.reportPackageInstall(logId, tagId, packageName);
                        EventTracker.trackEvent("download_complete_monitor",
                                Collections.singletonMap("pkage", packageName));
                        try {
                            if (TextUtils.equals(keepApkPackageName, packageName)) {
                                String newPath = downloader.getApkPath(
                                        filePrefix + Md5Utils.getStringMd5(packageName),
                                        ".apk");
                                FileIoUtils.copyFile(localPath, newPath, true);
                                // 下载记录转到新路径下
                                downloader.prefs.edit().putInt(Md5Utils.getStringMd5(newPath),
                                        downloader.prefs.getInt(
                                                Md5Utils.getStringMd5(localPath),
                                                -1)
                                ).commit();
                                activity.finish();
                                Intent intent = new Intent("com.meltara.speech.download_complete");
                                intent.putExtra("packageName", packageName);
                                activity.sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            activity.finish();
                        }
                    }
                }
                else {
                    ApkInstallUtils.installApk(AppDownloadListener.this.activity, localPath);
                    EventTracker.trackEvent("install_start_monitor",
                            Collections.singletonMap("pkage", packageName));
                    ReportApi.reportPackageOpen(AppDownloadListener.this.logId,
                            AppDownloadListener.this.tagId, packageName);
                }
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

}
