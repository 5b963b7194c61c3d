package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.page.AudioPageActivity;
import com.meltara.speech.voicereadsdk.R;

import app.helper.ImageLoadUtils;
import voice.pages.PageRouter;

/**
 * What the sound, picture and slogan introduce pages share: the ad (name, slogan, picture), its
 * countdown (IntroduceCountDown) and then the next page (PageRouter).
 */
public abstract class IntroducePageActivity extends AudioPageActivity {
    /**
     * Set in initView. The countdown built in onReadyToPlay reads it, so initView must run before
     * that.
     */
    TextView countDownView;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_introduce;
    }

    @Override
    public void initView() {
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adResult.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adResult.adContent);
        ImageView picture = findViewById(R.id.xlx_voice_iv_picture);
        // Only the first picture is used. A null or empty list hides the view.
        if (showPicture() && adResult.packetImgList != null && !adResult.packetImgList.isEmpty()) {
            ImageLoadUtils.getImageLoader().loadImage(this, adResult.packetImgList.get(0), picture);
        } else {
            picture.setVisibility(View.GONE);
        }
    }

    /** Whether the page shows the ad's picture. */
    abstract boolean showPicture();

    @Override
    public void initListener() {
    }

    @Override
    public void onReadyToPlay() {
        // The countdown goes ahead of the router, and the page moves on only after the countdown
        // calls manager.next().
        pageTracker.taskList.add(new IntroduceCountDown(countDownView, adResult));
        pageTracker.taskList.add(new PageRouter(this, this, adResult));
    }
}
