/*
 * Loads and shows a rewarded voice-read ad through SpeechVoiceSdk's ad manager. Load results go to
 * the AdLoader, and show events go to the DownloadAdListener. load2 resets per-load state and
 * builds an AdSlot from config.userId and adParams.adId, and passes this object as the load
 * listener for onAdLoadSuccess and onAdLoadError. showVideo hands the SDK a fresh
 * VoiceRewardListener that forwards show, close, error and reward events. The rewarded flag is
 * shared by this class and its inner listener and is cleared only in load2, so at most one
 * onReward is sent per load.
 */
package com.zj.zjsdkplug.internal.voice;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class RewardVideoAd2 extends RewardVideoAdBase implements VoiceAdLoadListener
{
    private AdSlot adSlot;
    private boolean rewarded;

    public RewardVideoAd2(
        AdLoader loader,
        Activity activity,
        AdRule adInfo,
        DownloadAdListener downloadListener,
        RewardVerifyConfig rewardVerifyConfig
    )
    {
        super(loader, activity, adInfo, downloadListener, rewardVerifyConfig);
    }

    private void requestAd()
    {
        // The same config.userId is used as both media user id and user id, and the slot is kept
        // in a field until the next load2 clears it.
        adSlot = new AdSlot.Builder()
            .mediaUserId(config.userId)
            .setUserId(config.userId)
            .resourceId(adParams.adId)
            .build();


        try {
            // Any Throwable from the SDK is caught, so a load failure reaches the loader as error
            // 999_000 instead of escaping. The "-95-1_" prefix marks a load failure, and "-96-1_"
            // in showVideo marks a show failure.
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, adSlot,this);
        }catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo", "load error", e);
            final AdLoader adLoader = loader;
            if (adLoader != null) {
                adLoader.onAdError(adParams, 999_000, "-95-1_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void showVideo()
    {
        // onShowStart is sent before showing, whether or not the show that follows succeeds.
        final DownloadAdListener listener = super.listener;
        if (listener != null) {
            listener.onShowStart(adParams);
        }
        try {
            // Each show creates a new listener, but the listener writes the outer rewarded flag,
            // so the once-only reward check spans all shows until the next load2.
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new VoiceRewardListener());
        }catch (Throwable e) {
            Logger.errorWithThrowable("RewardVideo", "show error", e);
            final BaseAdListener adListener = listener;
            if (adListener != null) {
                adListener.onAdError(adParams, 999_000, "-96-1_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2()
    {
        // Clearing rewarded here lets onReward fire again for the next ad; without it, a later
        // load would never report a reward.
        rewarded = false;
        adSlot = null;
        requestAd();
    }

    public void onAdLoadError(int code, String message)
    {
        final AdLoader adLoader = loader;
        if (adLoader != null) {
            adLoader.onAdError(adParams, code, message);
            // The event is recorded only when a loader is present, so with a null loader the
            // failure is neither reported nor counted.
            AdLimiter.recordEvent(adParams, 4, code, message);
        }
    }

    public void onAdLoadSuccess(float initiativeEcpm, int currentReadNum, int surplusReadNum)
    {
        final AdLoader adLoader = loader;
        if (adLoader != null) {
            // A successful load with no reads left is turned into error 999_005, so the loader
            // only receives ads that still have reads remaining.
            if (surplusReadNum > 0) {
                adLoader.onAdLoaded(adParams, this);
            }else {
                adLoader.onAdError(adParams, 999_005, "surplusReadNum <= 0");
                AdLimiter.recordEvent(adParams, 4, 999_005, null);
            }
        }
    }

    public class VoiceRewardListener implements VoiceAdListener
    {
        public AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum) {
            return getRewardInfo(initiativeEcpm, reward, currentReadNum, false);
        }

        public AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum, boolean isForceReturnReward) {
            // initiativeEcpm and isForceReturnReward are ignored, so the count depends only on
            // currentReadNum. If setting fails, for example on a null reward, the error is logged
            // and the reward object is returned unchanged.
            try {
                reward.setRewardName("金币");
                reward.setRewardCount(calcReward(currentReadNum));
            }catch (Throwable e) {
                Logger.errorWithThrowable("RewardVideo", "getRewardInfo error", e);
            }
            return reward;
        }

        public void onAdClose()
        {
            if (listener != null) {
                // Close is signalled as onAdClose.
                listener.onAdClose(adParams);
            }
        }

        public void onAdError(int code)
        {
            if (listener != null) {
                // Every SDK error code gets the same fixed message and the same true flag that
                // showVideo passes on a failed show.
                listener.onAdError(adParams, code, "加载错误", true);
                AdLimiter.recordEvent(adParams, 4, code, "加载错误");
            }
        }

        public void onAdShow()
        {
            if (listener != null) {
                // Show is signalled as onAdShow and reward as onReward further down.
                listener.onAdShow(adParams);
            }
        }

        public void onRewardVerify(String order, float initiativeEcpm, int currentReadNum) {
            onRewardVerify(order, initiativeEcpm, currentReadNum, false);
        }

        public void onRewardVerify(String order, float initiativeEcpm, int currentReadNum, boolean isForceReturnReward) {
            // report the reward only once per load
            if (!rewarded) {
                rewarded = true;
                if (listener != null) {
                    listener.onReward(adParams);
                }
            }
        }
    }

    private float calcReward(int currentReadNum)
    {
        float reward;
        // Examples: 1 read gives 20, 2 reads give 300, 3 reads give 900 (300 × 3), and 0 reads
        // give 0.
        switch (currentReadNum) {
            default:    reward= 300f * currentReadNum;   break;
            case 2:     reward= 300;                    break;
            case 1:     reward= 20;                     break;
        }
        return reward;
    }
}
