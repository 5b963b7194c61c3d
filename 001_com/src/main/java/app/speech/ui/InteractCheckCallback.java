/*
 * Handles the server's answer to an interaction check on the introduce web view page, and ignores
 * any answer that arrives after a reward is verified. Otherwise it records the user's count and
 * either marks the reward verified and notifies the listener, or schedules a delayed runnable and
 * updates the tip, button and count. Both paths then advance the progress bar and turn the button
 * into a continue-draw control. On error it clears the checking flag and shows a toast unless the
 * reward was already verified.
 */
package app.speech.ui;

import android.graphics.Color;
import android.view.View;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import app.helper.ToastUtil2;

public class InteractCheckCallback extends ApiCallback {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractCheckCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        InteractCheckResult result = (InteractCheckResult) o;
        if (activity.rewardVerified){
            return;
        }

        activity.userTimes = result.getUserTimes();
        // The label names the next draw, so userTimes 2 reads draw number 3.
        activity.drawTipText.setText(String.format("点我抽第%d次", activity.userTimes + 1));
        // 达到要求
        if (result.isAdvertIsSuccess()) {
            activity.rewardVerified = true;
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(activity.adDetail.openLogId, activity.adDetail.icpmOne, 1,activity.adDetail.isMultipleReward());
            }
            activity.onRewardVerified();
        } else {
            activity.showRunnable = new ActivityShowRunnable(activity);
            // The runnable runs 3000 ms later on the activity's handler, and the activity keeps
            // the reference to it.
            activity.handler.postDelayed(activity.showRunnable, 3000);
            activity.tipView.setVisibility(View.GONE);
            activity.actionButton.setBackgroundResource(R.drawable.xlx_voice_web_view_introduce_button);
            activity.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            // For example, 2 done out of 5 needed shows 2/5.
            activity.countText.setText(String.format("%d/%d", activity.userTimes, result.getNeedTimes()));
        }

        //进行了一次交互
        activity.progressBar.setProgress(activity.userTimes);
        activity.actionButton.setText("继续抽奖");
        activity.actionButton.setOnClickListener(new IntroduceRefreshClickListener(activity));
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);

        SpeechVoiceIntroduceWebViewActivity.setInteractChecking(activity,false);
        if (!activity.rewardVerified) {
            ToastUtil2.showToastInternal(error.message, false);
        }
    }
}
