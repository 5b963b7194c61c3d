/*
 * Reward notice dialog whose title names the host app through AppInfoUtils, while rewardView and
 * countDownTimer are left for callers to fill. The confirm tap cancels and clears any timer a
 * caller assigned, sets the button to 我知道了 and dismisses.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.AppInfoUtils;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;

public class LiveVideoRewardDialog extends BaseDialog {

    public TextView confirmView;
    public TextView rewardView;

    public CountDownTimer countDownTimer;

    public LiveVideoRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_live_video_reward);


        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        titleView.setText(String.format("恭喜 获得【%s】奖励", AppInfoUtils.getAppName(context)));

        rewardView = findViewById(R.id.xlx_voice_tv_reward);

        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Cancelled and cleared so no further onTick or onFinish reaches the closed
                // dialog.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                confirmView.setText("我知道了");
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Set in onCreate, which runs on the first show, so the 0.6 dim is in place before the
        // window appears.
        attributes.dimAmount = 0.6f;
        getWindow().setAttributes(attributes);
    }
}
