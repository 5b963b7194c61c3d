package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import appupdate.AppUpdateConstants;
import appupdate.FileUtils;
import appupdate.Logger2;
import appupdate.NotificationUtil;
import manager.ApkDownloader;

/**
 * Stand-in for AppUpdate's DownloadService (not served): downloads the URL of the download last
 * started (ApkDownloader) into its file in the app's cache folder, on a thread of its own, showing
 * its progress, and then whether it finished, in a notification.
 */
public class DownloadService extends Service {

    private static final String TAG = AppUpdateConstants.LOG_PREFIX + "DownloadService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final ApkDownloader download = ApkDownloader.getInstance();
        if (download == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        AppUpdateConstants.savePath = dir.getAbsolutePath();
        FileUtils.createDirectory(AppUpdateConstants.savePath);
        final File file = FileUtils.getFile(AppUpdateConstants.savePath, download.getFileName());
        NotificationUtil.showDownloadNotification(this, download.getIcon(), download.getFileName(), "开始下载");
        new Thread(() -> {
            boolean done = download(download, file);
            NotificationUtil.showSimpleNotification(this, download.getIcon(), download.getFileName(),
                    done ? "下载完成" : "下载失败");
            stopSelf(startId);
        }, AppUpdateConstants.THREAD_NAME).start();
        return START_NOT_STICKY;
    }

    private boolean download(ApkDownloader download, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            connection.setConnectTimeout(AppUpdateConstants.TIMEOUT);
            connection.setReadTimeout(AppUpdateConstants.TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.error(TAG, "download failed: HTTP " + connection.getResponseCode());
                return false;
            }
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    total += n;
                    int percent = length > 0 ? (int) (total * 100 / length) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        NotificationUtil.updateProgress(this, download.getIcon(), download.getFileName(), "正在下载",
                                length > 0 ? 100 : -1, Math.max(percent, 0));
                    }
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "download failed: " + e);
            return false;
        }
    }
}
