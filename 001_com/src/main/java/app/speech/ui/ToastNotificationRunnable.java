/*
 * Posted task for an experience activity that shows the given styled message as a long toast and
 * posts the given notification under a fixed id.
 */
package app.speech.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

import com.meltara.speech.activity.BaseExperienceActivity;

public class ToastNotificationRunnable implements Runnable {
    public final BaseExperienceActivity host;
    public final Spanned message;
    public final NotificationManager manager;
    public final Notification notification;

    public ToastNotificationRunnable(BaseExperienceActivity host, Spanned message, NotificationManager manager, Notification notification) {
        this.host = host;
        this.message = message;
        this.manager = manager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(host, message, Toast.LENGTH_LONG).show();
        // With a fixed id, a later post using the same id replaces this notification instead of
        // adding another one.
        manager.notify(65532, notification);
    }
}
