/*
 * Exit-warning dialog filled from a ClickPageExitAlter and a tag. Confirm dismisses the dialog
 * and, through callback, turns off exitEnabled on the activity's speechState and resets its
 * pageController. Cancel reports the close with the tag and calls closeAllActivities on
 * ActivityStack. callback is typed as the empty OpenExitCallback but must be an
 * OpenActivityCallbackImpl, or the cast on confirm throws.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.voice.api.ReportApi;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ClickPageExitAlter;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity.ExitAlterHandler.OpenActivityCallbackImpl;

public class RedPackageExitDialog extends BaseDialog {

    public interface OpenExitCallback {

    }

    public OpenExitCallback callback;

    public RedPackageExitDialog(@NonNull Context context, ClickPageExitAlter configBean, final String tag) {
        super(context, R.style.xlx_voice_dialog);
        // setCancelable is never called here, so the Dialog default applies and the dialog stays
        // cancelable.
        setContentView(R.layout.xlx_voice_dialog_open_red_package_exit_tip);

        final TextView tvTitle = findViewById(R.id.xz_voice_dialog_title);
        final TextView tvContent = findViewById(R.id.xlx_voice_tv_content);
        final TextView tvTip = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirmView = findViewById(R.id.xlx_voice_tv_confirm);


        final TextView cancelView = findViewById(R.id.xlx_voice_tv_cancel);
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelView.getPaint().setAntiAlias(true);

        EventTracker.track("no_reading_exit_view");

        // A null configBean or a failing getter stops the block at that point. Texts set before it
        // keep their config values, and the rest keep the layout defaults.
        try {
            tvTitle.setText(configBean.getTitle());
            tvContent.setText(configBean.getMessage());
            tvTip.setText(configBean.getTip());
            confirmView.setText(configBean.getButton());
            cancelView.setText(configBean.getGiveTip());
        } catch (Throwable e) {
        }

        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("to_read_click");

                dismiss();

                // Read at click time, so a callback assigned after construction is the one used.
                OpenExitCallback callback = RedPackageExitDialog.this.callback;
                if (callback != null) {
                    OpenActivityCallbackImpl openActivityCallback = (OpenActivityCallbackImpl) callback;
                    SpeechVoiceOpenActivity activity = openActivityCallback.holder.activity;
                    // speechState may be null and is checked, while pageController is reset
                    // without a check.
                    if (activity.speechState != null) {
                        activity.speechState.exitEnabled = false;
                    }
                    activity.pageController.reset();
                }
            }
        });

        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                OpenExitCallback callback = RedPackageExitDialog.this.callback;

                EventTracker.track("give_up_click");

                // Dismisses before reporting the close, then calls closeAllActivities on the
                // ActivityStack holder.
                dismiss();

                ReportApi.reportClose(tag);

                ActivityStack.ActivityStackHolder.instance.closeAllActivities();

            }
        });
    }

}
