/*
 * Non-cancelable dialog that tries to keep the user from leaving, built from a ReadingPageExit
 * config and a tag. It offers three taps: confirm runs umsAnsweringRewardVoice on the slogan page,
 * help opens the tip dialog, and cancel reports the close with the tag and calls
 * closeAllActivities. Confirm and help reach the activity only through callback. Though callback
 * is typed as the empty ExitCallback, it must be a SloganActivityHolder or the cast throws
 * ClassCastException.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.voice.api.ReportApi;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import slogan.SloganActivityHolder;

public class NoviceExitDialog extends BaseDialog {

    public TextView rewardView;
    public TextView confirmView;
    public TextView cancelView;
    public TextView helpView;

    public interface ExitCallback {

    }

    public ExitCallback callback;

    public NoviceExitDialog(@NonNull Context context, final String tag, ReadingPageExit configBean) {
        super(context, R.style.xlx_voice_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View pageView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_novice_exits_retain, null);
        setContentView(pageView);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        cancelView = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // turned back on right after.
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelView.getPaint().setAntiAlias(true);

        helpView = findViewById(R.id.xlx_voice_tv_help);
        helpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpView.getPaint().setAntiAlias(true);

        final TextView tvQuestionTip = findViewById(R.id.xlx_voice_tv_question_tip);
        final TextView contentView = findViewById(R.id.xlx_voice_tv_content);

        EventTracker.track("no_reading_exit_view");

        // With a null config the layout's default texts stay. Otherwise the reward line joins
        // title and default reward, so title A with reward B gives A【B】.
        if (configBean != null) {
            rewardView.setText(configBean.title + "【" + configBean.defaultReward + "】");
            tvQuestionTip.setText(configBean.tip);
            contentView.setText(configBean.content);
            confirmView.setText(configBean.button);
            cancelView.setText(configBean.cancelButton);
        }

        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("to_read_click");

                // With no callback set, confirm only logs and dismisses.
                if (callback != null) {
                    SloganActivityHolder sloganActivityHolder = (SloganActivityHolder) callback;
                    sloganActivityHolder.activity.sloganPage.umsAnsweringRewardVoice();
                }

                dismiss();
            }
        });

        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("give_up_click");

                // Reports the close with the constructor's tag, then dismisses and calls
                // closeAllActivities on the shared ActivityStack holder.
                ReportApi.reportClose(tag);

                dismiss();
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();

            }
        });

        helpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("view_tips_click");

                if (callback != null) {
                    SloganActivityHolder sloganActivityHolder = (SloganActivityHolder) callback;

                    // Opens the tip dialog with the arguments false and true before this dialog is
                    // dismissed.
                    sloganActivityHolder.activity.showTipDialog(false, true);
                }

                dismiss();
            }
        });

    }


}
