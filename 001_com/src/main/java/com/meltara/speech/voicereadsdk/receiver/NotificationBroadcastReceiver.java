package com.meltara.speech.voicereadsdk.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.listener.DownloadController;

/**
 * A tap on an app's download notification (NotificationHelper): opens the app when it is installed,
 * else installs the downloaded file when it is complete; the notification goes.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // adId, logId and packageName pick the download the tapped notification belongs to.
        DownloadController controller = DownloadController.getInstance(context, intent.getStringExtra("adId"),
                intent.getStringExtra("logId"), intent.getStringExtra("packageName"));
        // An installed app is opened in preference to a finished file. With neither, the tap only
        // removes the notification.
        if (controller.isAppInstalled()) {
            controller.launchApp(false, null);
        } else if (controller.isReadyToInstall()) {
            controller.installSilently();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notifyId must match the id the notification was posted with. If it is missing, 0 is
        // used.
        manager.cancel(intent.getIntExtra("notifyId", 0));
    }
}
