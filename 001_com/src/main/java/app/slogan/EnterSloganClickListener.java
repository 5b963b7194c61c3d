/*
 * When its countdown task finishes, opens the landing page for the activity's adDetail through
 * PageRouter and then finishes the slogan activity, whatever the finish state.
 */
package app.slogan;

import com.meltara.speech.countdown.CountDownTask;
import com.meltara.speech.task.TaskListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import voice.pages.PageRouter;

/**
 * 打开落地页并关闭当前页面
 */
public class EnterSloganClickListener extends TaskListener {

    public final SpeechVoiceEnterSloganActivity activity;

    public EnterSloganClickListener(SpeechVoiceEnterSloganActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(CountDownTask.State state) {
        SpeechVoiceEnterSloganActivity activity = this.activity;
        // The three nulls and the 0 are passed unchanged to startLandingActivity.
        PageRouter.startLandingActivity(activity, activity.adDetail, null, null, null, 0);
        activity.finish();
    }
}
