/*
 * Click listener that passes each tap reaching onDebouncedClick to installSilently on the
 * DownloadController it was built with.
 */
package app.helper;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.listener.DownloadController;

public class InstallClickListener extends DebouncedClickListener {

    public final DownloadController landing;

    public InstallClickListener(DownloadController landing) {
        this.landing = landing;
    }

    @Override
    public void onDebouncedClick(View v) {
        landing.installSilently();
    }
}
