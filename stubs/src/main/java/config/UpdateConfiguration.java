package config;

import android.app.NotificationChannel;

/**
 * Stand-in for AppUpdate's UpdateConfiguration (not served; the program names it
 * config.UpdateConfiguration): the download notification's settings. No channel of its own is set,
 * so the notifications use the default one.
 */
public class UpdateConfiguration {

    public static final int NOTIFY_ID = 1011;

    public NotificationChannel getNotificationChannel() {
        return null;
    }

    public int getNotifyId() {
        return NOTIFY_ID;
    }
}
