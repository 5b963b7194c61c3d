/*
 * Delayed task that shows the live video's buffering layout, then clears the host's
 * bufferingRunnable reference because this task has now run.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.activity.LiveVideoActivity;

public class HostShowRunnable implements Runnable {
    public final LiveVideoActivity host;

    public HostShowRunnable(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.bufferingLayout.setVisibility(View.VISIBLE);
        host.bufferingRunnable = null;
    }
}
