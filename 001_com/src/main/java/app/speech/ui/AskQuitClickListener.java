package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import app.dialog.SingleRewardQuitTipDialog;
import app.voice.api.ReportApi;
import app.helper.ActivityStack;
import app.util.DialogHelper;

// 退出按钮的点击监听
public class AskQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public AskQuitClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (activity.hasAdDetail) {
            // 释放播报语音
            EventTracker.track("experience_ask_quit_click");
            activity.audioStrategy.release(activity);
        } else {
            // 达到关闭次数上限时弹出退出提示弹窗
            try {
                String tag ="keepexperience_ask_quit_click";
                EventTracker.track(tag);
                ReportApi.reportTag(activity.multipleRewardResult.getTagId());
                if (activity.multipleRewardResult.getCloseTimes() >= activity.multipleRewardResult.getCloseMaxTimes()) {
                    SingleRewardQuitTipDialog dialog = new SingleRewardQuitTipDialog(activity, activity.reward.getRewardInfo());

                    dialog.rightClickListener = new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            DialogHelper.Holder.instance.handleClose(activity, activity.multipleRewardResult.getTagId());
                        }
                    };
                    String closeTips = activity.multipleRewardResult.getCloseTips();
                    dialog.titleView.setText(closeTips);

                    dialog.leftClickListener = new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            SpeechVoiceMultipleRewardInflationEnterActivity.openSingleReward(activity);
                        }
                    };

                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }
}
