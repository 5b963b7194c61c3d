package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;

import java.util.Collections;

import app.speech.ui.DownloadProgressListener;
import app.speech.ui.OverPageCallback;
import app.speech.ui.WhiteLandingClickListener;
import k4.AdRequestClient;

/**
 * The popup landing page on a bright background (mode 6, over page pageShowModel 2): the ad's app
 * with its download button, which shows the download's progress.
 */
public class SpeechVoicePopupWhiteLandingActivity extends LandingPageActivity {
    public View progressView;
    public DownloadProgressListener progressListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields belong to LandingPageActivity. showAd reads them, so they must be set
        // before it runs.
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        showAd();
        progressView = findViewById(R.id.xlx_voice_progress);
        actionButton.setOnClickListener(new WhiteLandingClickListener(this));
        // The listener is removed again in onDestroy.
        downloadTask.addCallback(progressListener = new DownloadProgressListener(this));
        // As on the fuzzy page, the button shows at once only when an over page was passed in.
        // Otherwise it waits on the request.
        if (overPageResult == null) {
            AdRequestClient.Holder.INSTANCE.api.getOverPage(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new OverPageCallback(this));
        } else {
            initOverPage();
        }
    }

    public void initOverPage() {
        showButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadTask.removeCallback(progressListener);
    }
}
