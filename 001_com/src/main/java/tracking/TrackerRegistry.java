package tracking;

import android.content.Context;

/**
 * The measurement trackers' app-wide registry; AdCore.initialize hands it the application context.
 */
public final class TrackerRegistry {
    /**
     * Created eagerly with the class; context stays null until init, and each call to init
     * replaces it.
     */
    private static final TrackerRegistry INSTANCE = new TrackerRegistry();
    private Context context;

    public static TrackerRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
