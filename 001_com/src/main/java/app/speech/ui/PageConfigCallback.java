/*
 * Saves a fetched page configuration on the activity and, when a page tracker exists, on the
 * tracker's state as well.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

public class PageConfigCallback extends ApiCallback {
    public final BaseSpeechActivity configController;

    public PageConfigCallback(BaseSpeechActivity configController) {
        this.configController = configController;
    }

    @Override
    public void onSuccess(Object o) {
        PageConfig result = (PageConfig) o;
        configController.pageConfig = result;

        // A null result is still stored on the activity, but the tracker keeps its previous
        // config.
        if (configController.pageTracker != null && result != null) {
            configController.pageTracker.state.pageConfig = result;
        }
    }
}
