package com.meltara.speech.voicereadsdk.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.helper.AdActionHelper;
import app.helper.ImageLoadUtils;

/**
 * What the clock, clock-popup and white landing pages share: the ad's app (icon, name, slogan),
 * its download button, which the over page names and AdActionHelper handles (the app info page
 * first when the over page has an h5 one), and close, which may hint at the download first.
 */
public abstract class LandingPageActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public DownloadController downloadTask;
    public TextView actionButton;

    /** Shows the ad; needs adDetail. */
    void showAd() {
        // The layout must be set before any findViewById below. Subclasses call this before their
        // over-page step, so actionButton exists before showButton runs.
        setContentView(R.layout.xlx_voice_activity_landing);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        ImageLoadUtils.getImageLoader().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        actionButton = findViewById(R.id.xlx_voice_tv_download);
        // Assigned before the click listener and before any back press, because both pass
        // downloadTask on.
        downloadTask = DownloadController.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        actionButton.setOnClickListener(v -> AdActionHelper.handleDownloadClick(this, downloadTask, overPageResult, adDetail));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> onBackPressed());
    }

    /** The download button as the over page names it. */
    void showButton() {
        // While the over page is still being queried (null), or when it names no button, the
        // layout's own button text stays.
        if (overPageResult != null && !TextUtils.isEmpty(overPageResult.getButtonMsg())) {
            actionButton.setText(overPageResult.getButtonMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the close icon both end here, so both go through the download hint.
        AdActionHelper.handleLandingBack(this, true, downloadTask, adDetail);
    }
}
