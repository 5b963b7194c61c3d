package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltara.speech.net.RequestBodyUtil;

import java.util.Collections;

import app.speech.ui.ClockOverPageCallback;
import k4.AdRequestClient;

/**
 * The clock-in landing page (mode 1, and the fallback of every other): the ad's app and its
 * download, with the over page's button; the over page is queried when the page came without it.
 */
public class SpeechVoiceClockLandingActivity extends LandingPageActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page takes the ad as "ad_detail" and the over page as "data". The popup page takes
        // the ad under a different key.
        adDetail = getIntent().getParcelableExtra("ad_detail");
        overPageResult = getIntent().getParcelableExtra("data");
        showAd();
        // Without an over page, one is queried by the ad's logId; the button keeps the layout's
        // text until ClockOverPageCallback answers.
        if (overPageResult == null) {
            AdRequestClient.Holder.INSTANCE.api.getOverPage(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new ClockOverPageCallback(this));
        } else {
            initOverPage();
        }
    }

    public void initOverPage() {
        showButton();
    }
}
