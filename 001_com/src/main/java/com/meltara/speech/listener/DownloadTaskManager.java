/*
 * Downloads a file with FileDownloader to the save path in a DownloadInfo, shows a progress
 * notification through NotificationHelper, and reports download errors through ReportApi.
 * startDownload starts the task and saves its download id in SharedPreferences under the MD5 of
 * the save path. getStatus2, isDownloading and isCompleted later use that saved id to ask
 * FileDownloader for the status. Progress and completion reach the caller only through the
 * listener passed to setListener, so it must be set before the callbacks arrive, or they are
 * dropped. getApkPath builds save paths under the app's external Downloads directory, or under the
 * cache directory when that is unavailable.
 */
package com.meltara.speech.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.File;

import app.voice.api.ReportApi;
import app.helper.Md5Utils;
import app.helper.NotificationHelper;

/**
 * 文件下载任务管理类，提供下载与进度更新
 */
public class DownloadTaskManager {

    public final SharedPreferences prefs;
    public BaseDownloadTask task;
    public Context appContext;
    public DownloadProgressListener listener;

    public DownloadTaskManager(Context context) {
        this.appContext = context.getApplicationContext();
        // Stores MD5(save path) mapped to the FileDownloader task id, so the status of a path can
        // be looked up later, also from a new instance of this class.
        prefs = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);
        // FileDownloader.setup must run before getImpl() is used in startDownload or getStatus2.
        FileDownloader.setup(appContext);
    }

    public DownloadInfo startDownload(final DownloadInfo info) {
        String filePath = info.getSavePath();
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl());

        // The WebView default user agent is sent only when it is non-empty.
        if (!TextUtils.isEmpty(WebSettings.getDefaultUserAgent(appContext))) {
            task.addHeader("User-Agent", WebSettings.getDefaultUserAgent(appContext));
        }

        task.setPath(filePath);

        // 创建通知
        Context context = appContext;
        String title = info.getTitle();
        String adId = info.getAdId();
        String logId = info.getLogId();
        String packageName = info.getPackageName();
        if (context != null && title != null) {
            NotificationHelper.context = context;
            // The id is the hash of package name plus log id, so the same pair always maps to the
            // same notification and to the same entries in NotificationHelper's maps.
            int notificationId = (packageName + logId).hashCode();
            NotificationHelper.titles.put(notificationId, title);
            NotificationHelper.progressMap.put(notificationId, 0);
            NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            builder.setContentTitle(title).setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon).setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true).setVibrate(new long[]{0L}).setDefaults(8).setSound(null).setAutoCancel(true);
            Notification notification = builder.build();
            notification.flags = 2;
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and later the channel must exist before notify, or the notification is
                // not shown.
                NotificationChannel channel = new NotificationChannel("channelId", "\u4e0b\u8f7d\u901a\u77e5", 1);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                NotificationHelper.notificationManager.createNotificationChannel(channel);
            }
            builder.setContentIntent(NotificationHelper.buildPendingIntent(notificationId, context, adId, logId, packageName));
            // The builder is kept by notification id so NotificationHelper can reach it again for
            // this download.
            NotificationHelper.builders.put(notificationId, builder);
            NotificationHelper.notificationManager.notify(notificationId, notification);
        }

        (this.task = task.setListener(new FileDownloadLargeFileListener() {
            @Override
            public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (listener != null) {

                    if (totalBytes > 0) {
                        // Example: 3,500,000 of 10,000,000 bytes gives 35. A totalBytes of zero or
                        // less means the length is unknown, so 0 is reported and the notification
                        // is left as it is.
                        int progress = (int) (soFarBytes * 100.0 / totalBytes);
                        listener.onProgress(progress);

                        NotificationHelper.updateProgressNotification(info.getLogId(), info.getPackageName(), progress, (int) soFarBytes, (int) totalBytes);
                    } else {
                        listener.onProgress(0);
                    }

                }
            }

            @Override
            public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    // Example: 2,000,000 of 8,000,000 bytes gives 25; a negative result is clamped
                    // to 0.
                    int progress = (int) (soFarBytes * 100.0 / totalBytes);
                    listener.onProgress(progress < 0 ? 0 : progress);
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                if (listener != null) {
                    // The notification is set to 100 percent only when a listener is set.
                    listener.onComplete(task.getTargetFilePath());
                    NotificationHelper.updateProgressNotification(info.getLogId(), info.getPackageName(), 100, 100, 100);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // Null info or task yields empty strings, so the report can still be built.
                String adID = info != null ? info.getAdId() : "";
                String downUrl = task != null ? task.getUrl() : "";
                // 上报下载过程中的报错数据
                try {

                    String appId = "";
                    String resourceId = "";
                    String userId = "";
                    String mediaUserId = "";
                    // Each of the SDK config and the ad slot may be null; the fields taken from it
                    // then stay empty. Any failure while collecting or uploading is swallowed, so
                    // this callback never throws.
                    if (SpeechVoiceSdk.getAdManger().getVoiceConfig() != null) {
                        appId = nullToEmpty(SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId());
                    }
                    if (SpeechVoiceSdk.getAdManger().getAdSlot() != null) {
                        resourceId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId());
                        userId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getUserId());
                        mediaUserId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId());
                    }

                    UploadErrorData uploadErrorData = new UploadErrorData(adID, appId, resourceId, userId, mediaUserId, downUrl, 3);
                    ReportApi.uploadErrorData(uploadErrorData);
                } catch (Throwable throwable) {
                    //  ignore
                }

            }


        })).start();

        // The id is written after start(); a second download to the same path overwrites the
        // earlier id.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(Md5Utils.getStringMd5(info.getSavePath()), this.task.getId());
        edit.apply();

        return info;
    }

    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }


    /**
     * Returns -1 when no id is saved for the path, otherwise FileDownloader's status for that id
     * and path.
     */
    public int getStatus2(String apkPath) {
        int downloadId = prefs.getInt(Md5Utils.getStringMd5(apkPath), -1
        );
        if (downloadId != -1) {
            return FileDownloader.getImpl().getStatus(downloadId, apkPath);
        }
        return -1;
    }

    public String getApkPath(String fileKey, String fileType) {
        // getExternalFilesDir returns null when external storage is unavailable, and the cache dir
        // is used then. Example: fileKey "abc" with fileType ".apk" gives ".../Download/abc.apk",
        // so fileType must include its dot.
        File externalRoot = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String filePath;
        if (externalRoot != null) {
            filePath = externalRoot.getAbsolutePath() + File.separator + fileKey + fileType;
        } else {
            filePath = appContext.getCacheDir().getAbsolutePath() + File.separator + fileKey + fileType;
        }
        return filePath;
    }

    public void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    public interface DownloadProgressListener {
        void onProgress(int percent);

        void onComplete(String filePath);
    }

    // 判断下载状态
    public boolean isDownloading(String apkPath) {
        int status = getStatus2(apkPath);
        // An unknown path gives -1, which matches none of these states, so the result is false.
        return status == FileDownloadStatus.pending
                || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected
                || status == FileDownloadStatus.progress;
    }

    public boolean isCompleted(String apkPath) {
        return getStatus2(apkPath) == FileDownloadStatus.completed;
    }

}
