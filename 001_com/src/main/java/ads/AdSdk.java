/*
 * Static facade that forwards every call to one shared AdCore, created when the class loads; init
 * passes the caller's application context, not the caller's own context.
 */
package ads;

import android.content.Context;

public final class AdSdk {
    public static AdCore core;

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean isInitialized() {
        return core.isInitialized();
    }

    public static void init(Context context) {
        core.initialize(context.getApplicationContext());
    }

    static {
        core = new AdCore();
    }
}
