package com.meltara.speech.voicereadsdk.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.helper.ActivityStack;
import app.helper.AppLauncher;
import app.voice.api.ReportApi;

/**
 * The goods landing page after the mall video (goods pageType 1): the video's last frame behind
 * the goods and its buy button, which opens the goods as MallVideoView's buy does; replay goes back
 * to the video (RESULT_OK), close closes the ad. The popup variants show the same in another layout.
 */
public class SpeechVoiceTiktokMallLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;

    /**
     * Subclasses override only this method to swap the layout. onCreate sets the layout before any
     * findViewById.
     */
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_tiktok_mall_landing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        adDetail = getIntent().getParcelableExtra("data");
        // This is an optional file path for the video's last frame. When it is empty or missing,
        // the layout's own background stays.
        String background = getIntent().getStringExtra("EXTRA_BACKGROUND_FILE");
        if (!TextUtils.isEmpty(background)) {
            ((ImageView) findViewById(R.id.xlx_voice_iv_background)).setImageBitmap(BitmapFactory.decodeFile(background));
        }
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_desc)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_tv_buy).setOnClickListener(v -> buy());
        findViewById(R.id.xlx_voice_tv_replay).setOnClickListener(v -> {
            EventTracker.track("video_replay_click");
            // RESULT_OK tells the introduce page (request 976) to play the video again.
            setResult(RESULT_OK);
            finish();
        });
        // Close and back both close all of the SDK's activities, not just this one.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.ActivityStackHolder.instance.closeAllActivities());
        EventTracker.track("goods_landing_page_view");
    }

    @Override
    public void onBackPressed() {
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }

    public void buy() {
        // The app info is reported before the buy link is opened.
        ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(adDetail));
        EventTracker.track("shopping_click");
        AdvertGoodsInfo goods = adDetail.advertGoods;
        // Buying requires advertGoods to be set on the ad.
        AppLauncher.launchApp(this, adDetail.logId, goods.getBuyUrlType(), goods.getBuyUrl(), goods.getPackageNames(),
                goods.getUnInstallTips());
    }
}
