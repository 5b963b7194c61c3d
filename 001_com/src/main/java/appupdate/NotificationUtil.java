/*
 * Builds and posts the download, progress and install notifications for the update flow. Every
 * posting method uses the same notify id from getConfig, so each call replaces the notification
 * shown before it, and cancelNotification removes it. On Android O and later, createChannel
 * registers the configured channel or a default low-importance one, and getChannelId returns the
 * matching id so that createBuilder attaches notifications to that channel. createBuilder produces
 * an ongoing, non-auto-cancel base that each show method adjusts.
 */
package appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.service.DownloadService;

import config.UpdateConfiguration;
import manager.ApkDownloader;

import java.io.File;

/**
 * Desc: 通知帮助类
 */
final public class NotificationUtil {

    /**
     * Registers the configured channel if one is set, otherwise a default channel with the
     * AppUpdate id and name at low importance, which on O and later means it makes no sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager manager) {
        //创建通知渠道
        NotificationChannel channel = getConfig().getNotificationChannel();
        if (channel == null) {
            channel = new NotificationChannel(AppUpdateConstants.CHANNEL_ID, AppUpdateConstants.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            //开启指示灯，如果设备有的话。
            channel.enableLights(true);
            //是否在久按桌面图标时显示此渠道的通知
            channel.setShowBadge(true);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * show install notification
     *
     * @param icon         icon
     */
    public static void showInstallNotification(final Context context, @DrawableRes int icon, String title, String message, String path, File downloadFile) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the progress notification with the same id first, so the install notification is
        // posted fresh rather than as an update of the ongoing one.
        manager.cancel(getConfig().getNotifyId());
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, path, downloadFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(downloadFile);
        }
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Tapping opens the package installer on the downloaded APK; FLAG_IMMUTABLE stops the
        // receiver from altering the wrapped intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = createBuilder(context, icon, title, message).setContentIntent(contentIntent);
        final Notification notification = builder.build();
        // The builder's base is ongoing and not auto-cancel; this flag makes the install
        // notification disappear once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(getConfig().getNotifyId(), notification);
    }

    public static NotificationCompat.Builder createBuilder(final Context context, @DrawableRes int iconResId, String title, String desc) {

        // Below O there are no channels and the empty id is ignored; getChannelId is only called
        // where channels exist.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getChannelId() : "";
        // These defaults fit a progress notification that the user cannot swipe away; the show
        // methods override them where needed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(desc)
                .setAutoCancel(false)
                .setOngoing(true);
        return builder;
    }

    /**
     * show download notification
     *
     * @param icon icon
     */
    public static void showDownloadNotification(final Context context, @DrawableRes int icon, String title, String message) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //通知渠道
            createChannel(manager);
        }

        Intent intent = new Intent(context, DownloadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        //创建 通知
        NotificationCompat.Builder builder = createBuilder(context, icon, title, message)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(getConfig().getNotifyId(), builder.build());
    }

    /**
     * show simple notification without any progress
     *
     * @param icon icon
     */
    public static void showSimpleNotification(final Context context, @DrawableRes int icon, String title, String message) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }
        // Keeps the ongoing flag from the base, so the user cannot swipe it away; only
        // cancelNotification or a later post with the same id removes it.
        NotificationCompat.Builder builder = createBuilder(context, icon, title, message)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(getConfig().getNotifyId(), builder.build());
    }

    /**
     * cancel notification
     */
    public static void cancelNotification(final Context context) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(getConfig().getNotifyId());
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId() {
        // Returns the configured channel's id when it is non-empty and the default id otherwise,
        // the same choice createChannel makes.
        NotificationChannel channel = getConfig().getNotificationChannel();
        String channelId = AppUpdateConstants.CHANNEL_ID;
        if (channel == null) {
            return channelId;
        } else {
            String id = channel.getId();
            if (TextUtils.isEmpty(id)) {
                return channelId;
            }
            return id;
        }
    }

    /**
     * Reports whether the user has blocked this app's notifications, using the compat helper that
     * works across API levels.
     */
    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Does not create the channel itself, so on O and later a show method that calls createChannel
     * must run first. With max 100 and progress 40 the bar is 40% full, while a max of -1 makes
     * the bar indeterminate.
     */
    public static void updateProgress(Context context, @DrawableRes int icon, String title, String message, int maxProgress, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createBuilder(context, icon, title, message)
                .setProgress(maxProgress, progress, maxProgress == -1);
        manager.notify(getConfig().getNotifyId(), builder.build());
    }

    @NonNull
    public static UpdateConfiguration getConfig() {
        // Falls back to a fresh default configuration when there is no downloader instance, so
        // callers never get null but then see the default notify id and channel.
        ApkDownloader downloader = ApkDownloader.getInstance();
        if (downloader == null) {
            return new UpdateConfiguration();
        }
        return downloader.getConfiguration();
    }
}
