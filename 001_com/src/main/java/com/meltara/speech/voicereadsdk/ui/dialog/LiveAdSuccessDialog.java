package com.meltara.speech.voicereadsdk.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import app.dialog.LiveAdSuccessClickListener;

/**
 * The live-app ad's success page, shown as a dialog: the reward the watch gave; its button closes
 * the ad's pages.
 */
public class LiveAdSuccessDialog extends BaseActivity2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_live_ad_success);
        // The starter must put the ad under "data". The next line reads it without a null check.
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(RewardConverter.getReward(adDetail.rewardMap,
                adDetail.icpmOne, 1, adDetail.isMultipleReward()).getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new LiveAdSuccessClickListener(this));
    }

    /**
     * Back does nothing, so the confirm button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
