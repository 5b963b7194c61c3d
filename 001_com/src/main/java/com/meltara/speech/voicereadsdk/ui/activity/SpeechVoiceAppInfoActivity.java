package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.helper.AdActionHelper;
import app.helper.ImageLoadUtils;
import app.speech.ui.ActivityCloseClickListener;

/**
 * The advertised app's info page (from a landing page's download button, or as the final page when
 * the ad shows it by the SDK): the app, a link to the permissions it asks for, and its download.
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public PanelHelper helper = new PanelHelper();
    public View panelView;
    public View bottomView;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public boolean canFinish;
    public DownloadController downloadController;

    /**
     * fromDownload only picks which event the download button reports. The ad travels as the
     * "data" extra that onCreate reads.
     */
    public static void start(Context context, SingleAdDetailResult adDetail, boolean fromDownload) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", adDetail);
        intent.putExtra("fromDownload", fromDownload);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the "data" extra that start puts in. adDetail is read unchecked from here on.
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(R.layout.xlx_voice_activity_app_info);
        panelView = findViewById(R.id.xlx_voice_layout_panel);
        bottomView = findViewById(R.id.xlx_voice_layout_bottom);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        ImageLoadUtils.getImageLoader().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        downloadController = DownloadController.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // The permission page reads the same "data" extra, so the ad is handed on under that key.
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(v -> startActivity(
                new Intent(this, SpeechVoiceAppPermissionActivity.class).putExtra("data", adDetail)));
        // Opened by a download button, the download starts here; as the final page, it is this page's own.
        String event = getIntent().getBooleanExtra("fromDownload", false) ? "landing_download_click" : "app_info_download_click";
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(v ->
                AdActionHelper.handleDownload(this, downloadController, null, adDetail, true, event));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ActivityCloseClickListener(this));
        // The panel is shown, and canFinish set, only after every view and listener is in place.
        helper.setPanelVisible(panelView, true);
        canFinish = true;
    }

    /** Shows and hides the info panel. */
    public static class PanelHelper {
        public void setPanelVisible(View panel, boolean visible) {
            // INVISIBLE, not GONE, keeps the panel's space in the layout, so the views around it
            // do not move when it hides.
            panel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
