package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

import java.util.Collections;

import app.helper.AdActionHelper;
import app.helper.ImageLoadUtils;
import app.speech.ui.FuzzyDownloadListener;
import app.speech.ui.FuzzyLandingClickListener;
import app.speech.ui.FuzzyLandingOverPageCallback;
import k4.AdRequestClient;

/**
 * The popup landing page on a blurred background (mode 6, any over page pageShowModel but 2): the
 * ad's app with a download button that shows the download's state (FuzzyDownloadListener).
 */
public class SpeechVoicePopupFuzzyLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public DownloadController downloadController;
    public FuzzyDownloadListener downloadListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad must arrive in "data", because every line below reads its fields directly.
        adDetail = getIntent().getParcelableExtra("data");
        // "over_page_data" may be missing. In that case the over page is requested by the ad's
        // logId further down.
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        setContentView(R.layout.xlx_voice_activity_landing_fuzzy);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        ImageLoadUtils.getImageLoader().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        // This callback is paired with removeCallback in onDestroy. Keep the two in step if the
        // listener changes.
        downloadController = DownloadController.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadController.addCallback(downloadListener = new FuzzyDownloadListener(this));
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> onBackPressed());
        // The button text is set here only when an over page was passed in. Otherwise the page
        // waits on the request.
        if (overPageResult == null) {
            AdRequestClient.Holder.INSTANCE.api.getOverPage(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new FuzzyLandingOverPageCallback(this));
        } else {
            showLandingPage();
        }
    }

    /** The download button as the over page names it. */
    public void showLandingPage() {
        downloadButton.setText(overPageResult.getButtonMsg());
    }

    @Override
    public void onBackPressed() {
        // Back is routed through AdActionHelper with the download controller and the ad, instead
        // of the default finish.
        AdActionHelper.handleLandingBack(this, true, downloadController, adDetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the addCallback in onCreate.
        downloadController.removeCallback(downloadListener);
    }
}
