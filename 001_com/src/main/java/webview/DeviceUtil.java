package webview;

import android.content.Context;
import android.os.Build;

/**
 * Static device helpers that read Build fields; callers need no instance.
 */
public class DeviceUtil {
    // The manufacturer check has no effect, so this always returns false.
    public static boolean isProblematicDevice() {
        String model = Build.MODEL;
        if (model != null && model.contains("GT-I95")) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                manufacturer.equals("samsung");
            }
        }
        return false;
    }


    public static void init(Context context) {
    }
}
