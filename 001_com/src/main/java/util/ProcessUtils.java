package util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * The name of the process this code runs in, so that the SDK starts only in the app's main process.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * The running process with this process's pid; "" when the system lists none.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null. It is called twice, so the loop reads a second
        // list.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Also returned when there is no ActivityManager, so "" never equals a real process name.
        return "";
    }
}
