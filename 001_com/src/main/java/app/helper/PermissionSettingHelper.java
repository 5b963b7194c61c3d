package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's settings page of this app, where a permission the user refused for good can
 * still be granted.
 */
public class PermissionSettingHelper {

    public static void openSettings(Activity activity) {
        // The package: URI opens this app's own details page rather than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
