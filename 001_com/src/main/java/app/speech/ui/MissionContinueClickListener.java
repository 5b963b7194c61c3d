package app.speech.ui;

import android.view.View;

import app.dialog.SingleRewardQuitTipDialog;
import app.helper.ActivityStack;
import app.reward.DialogHelper;
import app.voice.api.ReportApi;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class MissionContinueClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            EventTracker.track("keepexperience_ask_quit_click");
            ReportApi.reportTag(activity.adDetail.getTagId());
            if (activity.adDetail.getCloseTimes() >= activity.adDetail.getCloseMaxTimes()) {
                SingleRewardQuitTipDialog dialog = new SingleRewardQuitTipDialog(activity, activity.rewardSource.getRewardInfo());
                dialog.rightClickListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        DialogHelper.Holder.INSTANCE.finishExperience(activity, activity.adDetail.getTagId());
                    }
                };
                String closeTips = activity.adDetail.getCloseTips();
                dialog.titleView.setText(closeTips);
                dialog.leftClickListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        SpeechVoiceMultipleRewardMissionContinueActivity.continueExperience(activity);
                    }
                };
                if (!activity.isFinishing()) dialog.show();
            } else {
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        } catch (Throwable e) {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        }
    }
}
