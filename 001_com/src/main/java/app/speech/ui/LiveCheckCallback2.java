/*
 * Handles the server's live-check answer for a live ad. A passing result tells the SDK's
 * registered ad listener, if one exists, that the reward is verified. It then hides the animated
 * view, opens the success dialog with the ad detail and closes the activity with a fade. A failing
 * result fills the tip text with the seconds still needed and shakes it.
 */
package app.speech.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.animation.CycleInterpolator;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

public class LiveCheckCallback2 extends ApiCallback<LiveCheckResult> {
    public final SpeechVoiceLiveAdActivity activity;

    public LiveCheckCallback2(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveCheckResult result) {
        if (result.isResult()) {
            SpeechVoiceLiveAdActivity liveActivity = this.activity;
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                String openLogId = liveActivity.adDetail.openLogId + "";
                SingleAdDetailResult singleAdDetailResult = liveActivity.adDetail;
                // The listener receives the open log id as text, the icpmOne value, a fixed 1, and
                // whether the ad is a multiple reward.
                voiceAdListener.onRewardVerify(openLogId, singleAdDetailResult.icpmOne, 1, singleAdDetailResult.isMultipleReward());
            }
            liveActivity.animatedView.clearAnimation();
            // 4 is View.INVISIBLE, so the view keeps its space in the layout.
            liveActivity.animatedView.setVisibility(4);
            SingleAdDetailResult singleAdDetailResult2 = liveActivity.adDetail;
            Intent intent = new Intent(liveActivity, LiveAdSuccessDialog.class);
            intent.putExtra("data", singleAdDetailResult2);
            liveActivity.startActivity(intent);
            liveActivity.finish();
            // This is called right after finish so that the fade replaces the default closing
            // transition.
            liveActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        SpeechVoiceLiveAdActivity liveActivity = this.activity;
        int needSecond = result.getNeedSecond();
        // Every ${duration} placeholder in the format is replaced; for example, "wait
        // ${duration}s" with needSecond 15 becomes "wait 15s".
        String tipText = liveActivity.durationTipFormat.replace("${duration}", String.valueOf(needSecond));
        liveActivity.tipTextView.setText(tipText);
        // Shake the tip to draw attention to the remaining time
        ValueAnimator shakeAnimator = ObjectAnimator.ofFloat(liveActivity.tipTextView, "translationX", 0.0f, 10.0f);
        // CycleInterpolator(2) makes translationX swing between +10 and -10 pixels twice per run.
        // With one repeat, the 1000 ms run plays twice, 2 seconds in all.
        shakeAnimator.setInterpolator(new CycleInterpolator(2.0f));
        shakeAnimator.setRepeatCount(1);
        shakeAnimator.setDuration(1000L);
        shakeAnimator.start();
    }
}
