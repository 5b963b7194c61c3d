/*
 * Receives the server's answer to a browse-completion check for the web view page. A positive
 * result notifies the voice ad listener of a verified reward when one is registered, sets browse
 * state 3 and runs the page's completion step. A negative result or a request error sets state 2
 * and shows the retry view.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import app.helper.ToastUtil2;

public class BrowseCheckCallback extends ApiCallback {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object o) {
        boolean isResult = ((BrowseCheckResult) o).isResult();
        if (isResult) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(activity.adDetail.openLogId, activity.adDetail.icpmOne, 1,activity.adDetail.isMultipleReward());
            }
            // The state is already 3 by the time onBrowseComplete runs.
            activity.browseState = 3;
            activity.onBrowseComplete();
            return;
        }
        activity.browseState = 2;
        activity.retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        activity.browseState = 2;
        activity.retryView.setVisibility(View.VISIBLE);
        // On error the message is also shown as a toast.
        ToastUtil2.showToastInternal(error.message, false);
    }
}
