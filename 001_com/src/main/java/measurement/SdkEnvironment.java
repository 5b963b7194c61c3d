package measurement;

import android.content.Context;

/**
 * The measurement SDK's environment: the application context it was started with.
 */
public final class SdkEnvironment {
    private static Context context;

    /**
     * Each call replaces the context stored by an earlier one.
     */
    public static void init(Context context) {
        SdkEnvironment.context = context;
    }
}
