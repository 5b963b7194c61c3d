/*
 * Install reminder dialog filled from an InstallTips: picture, title, task text and a template for
 * the button label. startCountdown shows the dialog, hides the back arrow and runs a timer of
 * getWaitSecond() seconds that writes the remaining seconds into the confirm button once per
 * second. The timer ends either on its own, with onFinish passing forced=false, or early on a
 * confirm tap or dismiss, with forced=true. Both paths set the button to getLastTask() and show
 * the back arrow again. A confirm tap also passes the view id to confirmListener.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoadUtils;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.InstallTips;

/**
 * 安装提醒弹窗
 */
public class InstallConfirmDialog extends BaseDialog {

    public ImageView pictureView;
    public TextView taskView;
    public TextView confirmView;
    public ImageView backImage;
    /**
     * Format template with one %d for the seconds. bindInstallTip replaces this default with the
     * configured button text followed by （%ds）.
     */
    public String buttonText = "去安装（%ds）";
    public TextView titleView;


    public DialogInterface.OnClickListener confirmListener;
    public InstallTips installTips;

    public CountDownTimerBase countDownTimer;

    /**
     * installTips must be non-null, because it is stored before initViews and bindInstallTip,
     * which both read from it.
     */
    public InstallConfirmDialog(@NonNull Context context, InstallTips installTips) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.installTips = installTips;
        setContentView(R.layout.xlx_voice_dialog_start_install_hint);
        initViews();
        bindInstallTip();
    }

    public final void bindInstallTip() {
        taskView.setText(installTips.getInstallTip());
        titleView.setText(installTips.getTitle());
        ImageLoadUtils.getImageLoader().loadImage(getContext(), installTips.getInstallTipPic(), pictureView);

        // A label X becomes the template X（%ds）, shown as X（5s） with 4600 ms left.
        buttonText = installTips.getButton() + "（%ds）";
    }

    public final void initViews() {
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        taskView = findViewById(R.id.xlx_voice_tv_task);
        titleView = findViewById(R.id.xz_voice_dialog_title);

        backImage = findViewById(R.id.xlx_voice_iv_back);
        backImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("experience_install_dialog_quit_click");
                dismiss();
            }
        });

        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("experience_install_dialog_page_click");
                // Cancelling first stops further ticks. The finish handler is then run by hand
                // with forced=true, because cancel() never calls onFinish. Clearing the field
                // stops a later dismiss from running the handler a second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onCountdownFinished(true);
                    countDownTimer = null;
                }

                if (confirmListener != null) {
                    confirmListener.onClick(InstallConfirmDialog.this, v.getId());
                }
            }
        });
    }

    public void startCountdown() {
        show();

        // INVISIBLE keeps the arrow's space in the layout, so nothing shifts while the countdown
        // runs.
        backImage.setVisibility(View.INVISIBLE);

        // The seconds become milliseconds through a long multiply, so a value of 5 gives a 5000 ms
        // timer that ticks every second.
        countDownTimer = new InstallCountDownTimer(installTips.getWaitSecond() * 1000L, 1000);
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Also ends a running countdown, so onCountdownFinished(true) resets the button text as
        // the dialog closes.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onCountdownFinished(true);
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventTracker.track("experience_install_dialog_page_view");
    }

    @Override
    public void show() {
        try {
            super.show();
            // Only the width is forced to MATCH_PARENT. Exceptions from showing or resizing are
            // swallowed.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attributes);
        }catch (Throwable e){}
    }

    private class InstallCountDownTimer extends CountDownTimerBase {

        public InstallCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to whole seconds, so 4990 ms shows 5 and 4400 ms shows 4.
            confirmView.setText(String.format(buttonText, Math.round(millisUntilFinished / 1000f)));
        }

        @Override
        public void onCountdownFinished(boolean forced) {
            confirmView.setText(installTips.getLastTask());
            backImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes both ways of ending through onCountdownFinished. onFinish is final, so subclasses
     * always receive forced=false on a natural finish.
     */
    public abstract class CountDownTimerBase extends CountDownTimer {
        public CountDownTimerBase(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onFinish() {
            onCountdownFinished(false);
        }

        public abstract void onCountdownFinished(boolean forced);
    }
}
