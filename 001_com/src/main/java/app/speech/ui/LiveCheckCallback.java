/*
 * Handles a successful live check for the live video activity: a positive result reports reward
 * verification to the voice ad listener, if set, and when showPopup is 1 shows a reward dialog
 * with a countdown.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.dialog.LiveVideoRewardDialog;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import app.dialog.CloseCountdownTimer;

public class LiveCheckCallback extends ApiCallback<LiveCheckResult> {
    public final LiveVideoActivity host;

    public LiveCheckCallback(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(LiveCheckResult data) {
        if (data.isResult()) {
            // The listener is optional; without one, verification is not reported, but the popup
            // can still show.
            if (SpeechVoiceManager.getVoiceManager().getVoiceAdListener() != null) {
                SpeechVoiceManager.getVoiceManager().getVoiceAdListener().onRewardVerify(host.adDetail.logId, host.adDetail.icpmOne, 1, host.adDetail.isMultipleReward());
            }
            if (data.getShowPopup() == 1) {
                LiveVideoRewardDialog dialog = new LiveVideoRewardDialog(host);
                AdReward reward = RewardConverter.getReward(host.adDetail.rewardMap, host.adDetail.icpmOne, 1, host.adDetail.isMultipleReward());
                dialog.rewardView.setText(reward.getRewardInfo());
                // The 3000 ms timer with 1000 ms ticks is attached before show and started after
                // it, so counting begins only once the dialog is up.
                dialog.countDownTimer = new CloseCountdownTimer(dialog, 3000L, 1000L);
                dialog.show();
                dialog.countDownTimer.start();
            }
        }
    }
}
