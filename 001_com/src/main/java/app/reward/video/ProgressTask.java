/*
 * Runnable that reads the presenter's current video position and feeds it to updateProgress each
 * time the presenter's timer runs it.
 */
package app.reward.video;

import java.lang.Runnable;

public class ProgressTask implements Runnable {
    public final VideoPagePresenter presenter;

    public ProgressTask(VideoPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.updateProgress(presenter.videoPlayer.getCurrentPosition());
    }
}
