package app.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.receiver.NotificationBroadcastReceiver;

import java.util.HashMap;

public class NotificationHelper {

    /**
     * These statics must be set elsewhere before updates arrive. notificationManager is used
     * without a null check.
     */
    public static NotificationManager notificationManager;

    public static Context context;

    /**
     * All maps are keyed by the notification id that updateProgressNotification derives from
     * package plus title.
     */
    public static HashMap<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    public static HashMap<Integer, String> titles = new HashMap<>();

    public static HashMap<Integer, Integer> progressMap = new HashMap<>();

    public static PendingIntent buildPendingIntent(int notifyId, Context context, String appId, String adId, String llpContent) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("MediaPackageName", context.getPackageName());
        // The extra keys do not match the parameter names: "adId" carries appId and "logId"
        // carries adId, and the receiver reads these keys.
        intent.putExtra("adId", appId);
        intent.putExtra("notifyId", notifyId);
        intent.putExtra("logId", adId);
        intent.putExtra("packageName", llpContent);

        // notifyId is also the request code, so each notification keeps its own PendingIntent.
        // UPDATE_CURRENT replaces the extras in it.
        return PendingIntent.getBroadcast(context, notifyId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("RestrictedApi")
    public static void updateProgressNotification(String title, String llpContent, int progress, int totalLength, int currentLength) {
        // The id is derived from content, so the same package and title always update the same
        // notification. Different pairs can still clash on hash.
        int notifyId = (llpContent + title).hashCode();
        Integer progressInt = progressMap.get(notifyId);
        // 进度变化了或者 100百分比
        if ((progressInt != null && progressInt != progress) || progress == 100) {
            // 缓存进度
            progressMap.put(notifyId, progress);
            if (progress == 100) {
                // Tracking ends at 100, so a later download with the same key starts again from
                // the first-call case.
                progressMap.remove(notifyId);
            }

            NotificationCompat.Builder builder = builders.get(notifyId);
            if (builder == null) {
                return;
            }

            builder.setProgress(100, progress, false);

            builder.setContentText(progress + "%");

            if (progress == 100) {
                builder.setSubText(titles.get(notifyId) == null ? "" : titles.get(notifyId));
                if (context != null && ApkInstallUtils.isAppInstalled(context, llpContent)) {
                    builder.setContentTitle("安装完成，点我试玩");
                } else {
                    builder.setContentTitle("下载完成，点击安装");
                }
            }
            final NotificationCompat.Builder finalBuilder = builder;
            // Needs a thread with a Looper. The 100% update is delayed by one second, so it lands
            // after any earlier progress posts.
            new Handler().postDelayed(() -> {
                Notification notification = finalBuilder.build();
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.sound = null;
                notificationManager.notify(notifyId, notification);
            }, progress == 100 ? 1000 : 0);
        } else {
            if (progressInt == null) {
                progressMap.put(notifyId, 0);
            }
        }
    }
}
