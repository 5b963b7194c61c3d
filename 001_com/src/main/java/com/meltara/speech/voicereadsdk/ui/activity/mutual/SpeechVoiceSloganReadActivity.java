package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.dialog.NoviceExitDialog;
import com.meltara.speech.dialog.VoiceAuthClickListener;
import com.meltara.speech.reading.ReadingController;
import com.meltara.speech.reading.ReadingPage;
import com.meltara.speech.reading.VoiceReadHandler;
import com.meltara.speech.recording.AudioRecordPageActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import slogan.SloganActivityHolder;

/**
 * The slogan page: the user reads the ad's slogan aloud (ReadingPage records and uploads it, the
 * server checks the text); a matched read plays the success sound and opens the next page. Leaving
 * before that asks whether to give the reward up (NoviceExitDialog).
 */
public class SpeechVoiceSloganReadActivity extends AudioRecordPageActivity {
    public ReadingPage sloganPage;
    public ReadingController readingController;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_slogan_read;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adResult.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_slogan)).setText(adResult.adContent);
        sloganPage = new ReadingPage(this, findViewById(R.id.xlx_voice_tv_tip), findViewById(R.id.xlx_voice_tv_record),
                getString(R.string.xlx_voice_read_stop));
        readingController = new ReadingController();
        readingController.pageConfig = pageConfig;
        readingController.listener = sloganPage;
        // Every recording's result goes to this handler. It must be in place before the first
        // record click.
        recordingState.callback = new VoiceReadHandler(sloganPage, readingController);
        sloganPage.showTip("tip_reading");
    }

    @Override
    public void initListener() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.xlx_voice_tv_record).setOnClickListener(v -> {
            // Without microphone permission, the tap shows the permission dialog and does not
            // record. The user has to tap again after granting it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                showTipDialog(true, false);
                return;
            }
            // The page config may have come after the page was built (PageConfigCallback).
            readingController.pageConfig = pageConfig;
            sloganPage.onRecordClick();
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onBackPressed() {
        // The prompt's texts: the reward this read gives, and what staying and leaving do.
        ReadingPageExit exit = new ReadingPageExit();
        exit.title = getString(R.string.xlx_voice_exit_title);
        // Worked out at each back press, so the prompt names the reward for the current read
        // number.
        exit.defaultReward = RewardConverter.getReward(adResult.rewardMap, adResult.icpmOne, adResult.currentReadNum,
                adResult.isMultipleReward()).getRewardInfo();
        exit.content = getString(R.string.xlx_voice_exit_content);
        exit.tip = getString(R.string.xlx_voice_exit_tip);
        exit.button = getString(R.string.xlx_voice_exit_stay);
        exit.cancelButton = getString(R.string.xlx_voice_exit_give_up);
        NoviceExitDialog dialog = new NoviceExitDialog(this, adResult.tagId, exit);
        dialog.callback = new SloganActivityHolder(this);
        dialog.show();
    }

    /**
     * Asks for the microphone (micPermission) or shows how to read (the exit prompt's help); either
     * dialog's confirm goes back to reading.
     */
    public void showTipDialog(boolean micPermission, boolean help) {
        MicPermissionDialog dialog = new MicPermissionDialog(this);
        if (micPermission) {
            dialog.titleView.setText(R.string.xlx_voice_mic_title);
            dialog.tipView.setText(R.string.xlx_voice_mic_tip);
            dialog.confirmListener = d -> {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                d.dismiss();
            };
            // Only the microphone dialog gets a cancel listener. The help dialog sets none.
            dialog.cancelListener = new VoiceAuthClickListener();
        } else {
            dialog.titleView.setText(R.string.xlx_voice_help_title);
            // The help tip quotes the slogan the user has to read.
            dialog.tipView.setText(getString(R.string.xlx_voice_help_tip, adResult.adContent));
            dialog.confirmListener = d -> {
                // Confirming help starts the reading over.
                sloganPage.reset();
                d.dismiss();
            };
        }
        dialog.show();
    }
}
