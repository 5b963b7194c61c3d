package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import java.util.HashMap;
import java.util.Map;

import k4.AdRequestClient;

/**
 * The voice SDK's ad manager, which the media loads and shows voice ads through. A load asks the
 * SDK's server for the slot's ad and answers with its ecpm and the slot's read counts; a show
 * opens the SDK's first page for the loaded ad, whose pages report to the shown ad's listener.
 */
public class SpeechVoiceManager {
    /**
     * SpeechVoiceSdk holds the only instance. It keeps one slot, listener and ad at a time, so
     * each new load or show replaces the last.
     */
    private Context context;
    private VoiceConfig voiceConfig;
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;
    private SingleAdDetailResult adDetail;

    public static SpeechVoiceManager getVoiceManager() {
        return SpeechVoiceSdk.getAdManger();
    }

    void init(Context context, VoiceConfig config) {
        this.context = context;
        this.voiceConfig = config;
    }

    public void loadVoiceAd(Activity activity, AdSlot adSlot, final VoiceAdLoadListener listener) {
        this.adSlot = adSlot;
        // This is cleared before the request so that a show during loading, or after a failed
        // load, reports NO_AD_DETAIL rather than the previous ad.
        this.adDetail = null;
        Map<String, Object> params = new HashMap<>();
        // appId goes as null when init was never called.
        params.put("appId", voiceConfig != null ? voiceConfig.getAppId() : null);
        params.put("resourceId", adSlot.getResourceId());
        params.put("userId", adSlot.getUserId());
        params.put("mediaUserId", adSlot.getMediaUserId());
        params.put("nickname", adSlot.getNickname());
        AdRequestClient.Holder.INSTANCE.api.getSingleAd(RequestBodyUtil.create(params))
                .enqueue(new ApiCallback<SingleAdDetailResult>() {
                    @Override
                    public void onSuccess(SingleAdDetailResult detail) {
                        adDetail = detail;
                        // The ad is kept for showVoiceAd. The media gets its ecpm and the slot's
                        // read counts.
                        listener.onAdLoadSuccess(detail.icpmOne, detail.currentReadNum, detail.surplusReadNum);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        listener.onAdLoadError(error.code, error.message);
                    }
                });
    }

    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        // The listener is stored even when there is no ad, so RewardConverter always reaches the
        // latest one.
        this.voiceAdListener = listener;
        if (adDetail == null) {
            listener.onAdError(VoiceConstant.NO_AD_DETAIL);
            return;
        }
        // The ad goes as the extra "data". It stays loaded afterwards, so a second show opens the
        // same ad.
        activity.startActivity(new Intent(activity, SpeechVoiceEnterSloganActivity.class).putExtra("data", adDetail));
    }

    public Context getContext() {
        return context;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }
}
