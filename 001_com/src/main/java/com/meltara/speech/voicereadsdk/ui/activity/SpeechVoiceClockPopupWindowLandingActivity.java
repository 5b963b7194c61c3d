package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;

import java.util.Collections;

import app.helper.ImageLoadUtils;
import app.speech.ui.OverPageCallback2;
import k4.AdRequestClient;

/**
 * The clock-in landing page as a popup over the ad's poster (mode 7): as the clock landing page,
 * with the poster (the ad's first packet image) behind it.
 */
public class SpeechVoiceClockPopupWindowLandingActivity extends LandingPageActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup page takes the ad as "single_detail", not "ad_detail".
        adDetail = getIntent().getParcelableExtra("single_detail");
        overPageResult = getIntent().getParcelableExtra("data");
        showAd();
        String poster = getIntent().getStringExtra("poster_bg");
        // With no poster URL, nothing is loaded and the poster view keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(poster)) {
            ImageLoadUtils.getImageLoader().loadImage(this, poster, (ImageView) findViewById(R.id.xlx_voice_iv_poster));
        }
        // As on the clock landing page, the over page is queried only when none came in; here
        // OverPageCallback2 answers.
        if (overPageResult == null) {
            AdRequestClient.Holder.INSTANCE.api.getOverPage(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new OverPageCallback2(this));
        } else {
            refreshPage();
        }
    }

    public void refreshPage() {
        showButton();
    }
}
