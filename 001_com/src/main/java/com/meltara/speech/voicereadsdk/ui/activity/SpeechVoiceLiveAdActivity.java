package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

import app.speech.ui.LiveAdClickListener;
import app.speech.ui.LiveAdCloseClickListener;
import app.speech.ui.LiveCheckCallback2;
import k4.AdRequestClient;

/**
 * The live-app ad's page (advertType "5"): the button opens the ad's live room in its app
 * (LiveAdClickListener); back here the server checks the watch (liveAdCheck): done gives the
 * reward and LiveAdSuccessDialog, else the tip shakes with the seconds still to watch.
 */
public class SpeechVoiceLiveAdActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public View animatedView;
    public TextView tipTextView;
    public String durationTipFormat;
    public boolean appInfoReported;
    /** 1 once the live room was opened, until the check after coming back. */
    public int liveState;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_ad;
    }

    @Override
    public void initData() {
        adDetail = adResult;
        durationTipFormat = getString(R.string.xlx_voice_live_ad_tip);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        tipTextView = findViewById(R.id.xlx_voice_tv_tip);
        animatedView = findViewById(R.id.xlx_voice_tv_live);
        // Pivot type 1 is relative to the view itself, so it scales to 110% around its centre.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, 1, 0.5f, 1, 0.5f);
        // 500 ms out and 500 ms back, without end: one pulse per second.
        pulse.setDuration(500L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        animatedView.startAnimation(pulse);
    }

    @Override
    public void initListener() {
        animatedView.setOnClickListener(new LiveAdClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new LiveAdCloseClickListener(this));
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the request, so a second resume without another room visit sends no
        // second check.
        if (liveState == 1) {
            liveState = 0;
            AdRequestClient.Holder.INSTANCE.api.liveAdCheck(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new LiveCheckCallback2(this));
        }
    }

    @Override
    public void onBackPressed() {
    }

    public static void setAppInfoReported(SpeechVoiceLiveAdActivity activity, boolean reported) {
        activity.appInfoReported = reported;
    }
}
