package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.speech.ui.LiveVideoAccessoryCallback;
import app.speech.ui.LiveVideoCallback;
import k4.AdRequestClient;

/**
 * The live room with goods (advertType "9"): its goods bag shows how many goods the room sells; a
 * few seconds into the room a goods card flies into the bag (LiveVideoCallback and its animation
 * listeners), and the bag opens the ad's mall page (its adUrl, SpeechVoiceLiveMallListH5Activity).
 */
public class SpeechVoiceLiveVideoH5Activity extends LiveVideoActivity {
    /**
     * The goods card is requested 5000 ms after the over page shows.
     */
    public static final long CARD_DELAY_MS = 5000L;

    public LiveVideoAccessory accessory;
    public List<Object> goods = new ArrayList<>();
    public TextView goodsCountView;
    public View goodsList;
    public View cardAnimView;

    @Override
    public int getLayoutResId() {
        return R.layout.xlx_voice_activity_live_video_h5;
    }

    @Override
    public String getPageType() {
        return "h5";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsCountView = findViewById(R.id.xlx_voice_tv_goods_count);
        goodsList = findViewById(R.id.xlx_voice_layout_goods);
        cardAnimView = findViewById(R.id.xlx_voice_layout_goods_card);
        goodsList.setOnClickListener(v -> {
            startActivity(new Intent(this, SpeechVoiceLiveMallListH5Activity.class)
                    .putExtra("data", adDetail).putExtra("extra_url", adDetail.adUrl));
        });
        // At creation the accessory goes to LiveVideoAccessoryCallback. The delayed request after
        // the over page goes to LiveVideoCallback instead.
        AdRequestClient.Holder.INSTANCE.api.getLiveAccessory(RequestBodyUtil.create(Collections.singletonMap("adId", adDetail.adId)))
                .enqueue(new LiveVideoAccessoryCallback(this));
    }

    @Override
    public void showOverPage(OverPageResult data) {
        super.showOverPage(data);
        // Posted on mainHandler, so the request starts on the main thread after the delay.
        mainHandler.postDelayed(() -> AdRequestClient.Holder.INSTANCE.api
                .getLiveAccessory(RequestBodyUtil.create(Collections.singletonMap("adId", adDetail.adId)))
                .enqueue(new LiveVideoCallback(this)), CARD_DELAY_MS);
    }

    /** Shows the room's goods: their count on the bag. */
    public void refreshGoods(LiveVideoAccessory accessory) {
        this.accessory = accessory;
        // The list is cleared before it is refilled, so a repeated refresh replaces the goods and
        // the count equals the new list's size.
        goods.clear();
        goods.addAll(accessory.getAccessoryList());
        goodsCountView.setText(String.valueOf(goods.size()));
    }
}
