package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Stand-in for the full-screen ad pages of the ad network SDKs (CSJ, GDT, Kuaishou, Baidu,
 * Mintegral, Sigmob, iBookStar): shows the network's placeholder over the whole screen and reports
 * shown, clicked and closed (close control or back) to the ad object that opened it.
 */
public class AdActivity extends Activity {

    /** What the page reports when it closes: whether the ad was on screen (reward kinds reward only then). */
    public interface Closed {
        void closed(boolean shown);
    }

    private static final String EXTRA_SESSION = "standin.ads.session";
    private static final String EXTRA_NETWORK = "standin.ads.network";
    private static final SparseArray<Runnable[]> SESSIONS = new SparseArray<>();
    private static int lastSession;

    private int session;
    private Runnable[] callbacks;

    /** Opens the page; shown, clicked and closed run on the main thread as the user acts. */
    public static void open(Context context, String network, Runnable shown, Runnable clicked, Closed closed) {
        int session = ++lastSession;
        boolean[] seen = new boolean[1];
        SESSIONS.put(session, new Runnable[]{() -> {
            seen[0] = true;
            shown.run();
        }, clicked, () -> closed.closed(seen[0])});
        start(context, new Intent(context, AdActivity.class)
                .putExtra(EXTRA_SESSION, session)
                .putExtra(EXTRA_NETWORK, network));
    }

    /** Starts an SDK's page, as a new task when the context is not an activity. */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getIntent().getIntExtra(EXTRA_SESSION, 0);
        callbacks = SESSIONS.get(session);
        if (callbacks == null) {
            finish();
            return;
        }
        setContentView(AdPlaceholder.create(this, getIntent().getStringExtra(EXTRA_NETWORK),
                callbacks[0], callbacks[1], this::close));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (SESSIONS.get(session) != null) {
            SESSIONS.remove(session);
            callbacks[2].run();
        }
        finish();
    }
}
