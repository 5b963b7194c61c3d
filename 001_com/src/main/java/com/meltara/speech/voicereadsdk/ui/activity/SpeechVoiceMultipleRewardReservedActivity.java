package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;

import app.dialog.ReservedCompleteDialog;
import app.helper.ActivityStack;
import app.speech.ui.ReservedClickListener;
import app.speech.ui.ReservedProceedClickListener;
import app.speech.ui.ReservedQuitClickListener;

/**
 * Reserves an experience task for later (extra EXTRA_MULTIPLE_REWARD): "预约" and "下一步" reserve it
 * with the server (ReservedProceedClickListener, once), then the reserved dialog closes the ad.
 * Nothing in the SDK starts it yet.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseActivity2 {
    public MultipleRewardAdResult adInfo;
    public boolean reserved;
    public ReservedProceedClickListener proceedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        // The extra must be present, because its title and tips are read right away.
        adInfo = (MultipleRewardAdResult) getIntent().getSerializableExtra("EXTRA_MULTIPLE_REWARD");
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adInfo.getAdTitle());
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(adInfo.getTipsThree());
        // The enter layout's confirm becomes "预约" and its give up becomes "下一步".
        TextView reserve = findViewById(R.id.xlx_voice_tv_confirm);
        reserve.setText(R.string.xlx_voice_reserve);
        reserve.setOnClickListener(new ReservedClickListener(this));
        TextView next = findViewById(R.id.xlx_voice_tv_give_up);
        next.setText(R.string.xlx_voice_next);
        // The listener is kept in a field so onReserveClick can run the same one.
        proceedListener = new ReservedProceedClickListener(this);
        next.setOnClickListener(proceedListener);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new ReservedQuitClickListener(this));
    }

    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    /** The reserve button does what "下一步" does, with its tracking. */
    public void onReserveClick(boolean fromDialog) {
        // A null view is passed, so the listener must not read its view.
        proceedListener.onDebouncedClick(null);
    }

    /** After the reserve: the reserved dialog, whose confirm closes the ad. */
    public void proceed(int delay) {
        ReservedCompleteDialog dialog = new ReservedCompleteDialog(this, adInfo);
        // Any dismiss, not only confirm, closes every activity in the stack.
        dialog.setOnDismissListener(d -> ActivityStack.ActivityStackHolder.instance.closeAllActivities());
        dialog.show();
    }
}
