package callback;

import com.meltara.speech.net.DataCallback;
import com.meltara.speech.page.OverPageBaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * Hands a queried over page to its page, which keeps and shows it.
 */
public class ResultCallback extends DataCallback {
    public final OverPageBaseActivity activity;

    public ResultCallback(OverPageBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Stored before showResult, so the page already holds the result while showing it; the
        // cast throws for any other type.
        activity.overPageResult = (OverPageResult) data;
        activity.showResult((OverPageResult) data);
    }
}
