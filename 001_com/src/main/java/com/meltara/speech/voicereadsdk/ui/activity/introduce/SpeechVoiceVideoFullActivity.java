package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.page.VideoPageActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.helper.AdActionHelper;

/**
 * The video introduce page, full screen (showType 2, video showType 1): the ad's video with its
 * countdown and skip button (VideoPagePresenter), the app and its download button, then the next
 * page (PageRouter).
 */
public class SpeechVoiceVideoFullActivity extends VideoPageActivity {
    public TextView downloadView;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_video_introduce;
    }

    @Override
    public void initView() {
        super.initView();
        downloadView = findViewById(R.id.xlx_voice_tv_download);
    }

    @Override
    public void initListener() {
        // Reads overPageResult at click time, so a later over page changes what the click does.
        downloadView.setOnClickListener(v -> AdActionHelper.handleDownloadClick(this, landingTracker, overPageResult, adResult));
    }

    @Override
    public AnimationCreator.AnimationDisposable createAnimation(OverPageResult data) {
        // This page runs no animation. It only relabels the download button once the over page has
        // come, and returns null.
        refreshPage();
        return null;
    }

    @Override
    public void setDownloadText(String downloadText) {
        downloadView.setText(downloadText);
    }

    /** The download button as the over page names it, else as the ad does. */
    @Override
    public void refreshPage() {
        // A null or empty button message falls back to the ad's text, which needs
        // adResult.landingBackShow to be set.
        if (overPageResult != null && !TextUtils.isEmpty(overPageResult.getButtonMsg())) {
            setDownloadText(overPageResult.getButtonMsg());
        } else {
            setDownloadText(adResult.landingBackShow.downloadText);
        }
    }

    @Override
    public void updateCountDown(int countToEnd) {
        // The bare number of seconds left, with no tip text.
        countDown.setText(String.valueOf(countToEnd));
    }
}
