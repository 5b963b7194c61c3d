/*
 * Wraps the same voice-read ad SDK for a RewardVideoListener2 caller, and lets that callback
 * decide the reward amount. The constructor reads a revenue sharing ratio from the rule's extra
 * config. The user id, nickname and reward name setters take effect at the next load2, which
 * builds the AdSlot from them. The SDK answers a load through onAdLoadSuccess or onAdLoadError.
 * showAd passes a RewardListener that reports show, close, error and verify events. Every eCPM the
 * SDK reports is multiplied by sharingRatio and truncated to an int before it reaches the
 * callback.
 */
package com.zj.zjsdkplug.internal.voice;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.loader.RewardVideoListener2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class SpeechRewardAd extends AdBase implements VoiceAdLoadListener
{
    private static final String TAG = "SVR";

    private final Activity           activity;
    private final RewardVideoListener2 callback;
    private final AdRule adInfo;
    private       String                   userId;
    private       String                   rewardName = "金币";
    private       String                   nickname   = null;
    private       boolean                  rewarded;
    private final float                    sharingRatio;

    public SpeechRewardAd(Activity activity, RewardVideoListener2 callback, AdRule adInfo)
    {
        this.activity = activity;
        this.callback = callback;
        this.adInfo = adInfo;
        // A missing key falls back to "0.8"; a value that is not a number makes parseFloat throw
        // NumberFormatException out of the constructor.
        final String sharing = adInfo.extraConfig.getString("sharing", "0.8");
        sharingRatio = Float.parseFloat(sharing);
    }

    public void setNickname(String nickname)
    {
        // Blank input is ignored, so the last non-blank nickname, or null if none was set, stays
        // in use.
        if (StringUtils.isNotBlank(nickname))
        {
            this.nickname = nickname;
        }
    }

    public void setRewardName(String rewardName)
    {
        // Blank input keeps the previous name, which starts as the built-in default.
        if (StringUtils.isNotBlank(rewardName))
        {
            this.rewardName = rewardName;
        }
    }

    public void setUserId2(String userId)
    {
        // Unlike the other setters, this one stores null or blank values as they are, and they go
        // into the AdSlot unchanged.
        this.userId = userId;
    }

    @Override
    public void load2()
    {
        // Resetting here re-enables error forwarding for the new load, and onAdShow sets the flag
        // again.
        rewarded = false;
        final AdSlot.Builder builder = new AdSlot.Builder()
            .setUserId(userId)
            .mediaUserId(userId)
            .resourceId(adInfo.adId)
            ;

        if (StringUtils.isNotBlank(nickname)) {
            // Any Throwable from the lookup or the call, such as NoSuchMethodException, is
            // swallowed, and the slot is built without a nickname.
            try {
                // skipped when the SDK's builder has no nickname()
                builder.getClass().getMethod("nickname", String.class);
                builder.nickname(nickname);
            }catch (Throwable ignored) {}
        }
        AdSlot slot = builder.build();

        try {
            // A failure to reach the SDK is reported as error 999_000 with a "-95_" prefix; showAd
            // uses "-96_" so the two cases can be told apart.
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, slot, this);
        }catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "load error", e);
            final BaseAdListener adListener = callback;
            if (adListener != null) {
                adListener.onAdError(adInfo, 999_000, "-95_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    public void showAd()
    {
        try {
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new RewardListener());
        }catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "show error", e);
            final BaseAdListener adListener = callback;
            if (adListener != null) {
                adListener.onAdError(adInfo, 999_000, "-96_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    public void onAdLoadError(int code, String message)
    {
        final BaseAdListener adListener = callback;
        if (adListener != null) {
            adListener.onAdError(adInfo, code, message, true);
            AdLimiter.recordEvent(adInfo, 4, code, message);
        }
    }

    public void onAdLoadSuccess(float initiativeEcpm, int currentReadNum, int surplusReadNum)
    {
        final BaseAdListener adListener = callback;
        if (adListener != null) {
            // With no reads left, the load is reported as error 999_005 with a fixed message and
            // recorded as event type 4, instead of calling onAdLoaded.
            if (surplusReadNum > 0) {
                adListener.onAdLoaded(adInfo, this);
            }else {
                adListener.onAdError(adInfo, 999_005, "今日红包已抢完", true);
                AdLimiter.recordEvent(adInfo, 4, 999_005, "今日红包已抢完");
            }
        }
    }

    public class RewardListener implements VoiceAdListener
    {
        public AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum) {
            return getRewardInfo(initiativeEcpm, reward, currentReadNum, false);
        }

        public AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum, boolean isForceReturnReward) {
            try {
                reward.setRewardName(rewardName);
                reward.setRewardCount(calcReward(initiativeEcpm, currentReadNum, isForceReturnReward));
            }catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "getRewardInfo error", e);
            }
            return reward;
        }

        public void onAdClose()
        {
            if (callback != null) {
                callback.onAdClose(adInfo);
            }
        }

        public void onAdError(int code)
        {
            // onAdShow sets rewarded to true, so SDK errors that arrive after the ad was shown are
            // neither forwarded nor recorded.
            if (!rewarded && callback != null) {
                callback.onAdError(adInfo, code, "广告加载失败", true);
                AdLimiter.recordEvent(adInfo, 4, code, "广告加载失败");
            }
        }

        public void onAdShow()
        {
            rewarded = true;

            if (callback != null) {
                callback.onAdShow(adInfo);
            }
        }

        public void onRewardVerify(String order, float initiativeEcpm, int currentReadNum) {
            onRewardVerify(order, initiativeEcpm, currentReadNum, false);
        }

        public void onRewardVerify(String order, float initiativeEcpm, int currentReadNum, boolean isForceReturnReward) {
            if (callback != null) {
                // This is sent on every verify callback, with no once-per-load check. For example,
                // eCPM 150 with ratio 0.8 gives 120, and eCPM 99.9 gives 79 because the cast
                // truncates.
                callback.onAdVerify(
                    adInfo,
                    (int)(initiativeEcpm * sharingRatio),
                    currentReadNum,
                    isForceReturnReward
                );
            }
        }

    }
    private float calcReward(float initiativeEcpm, int currentReadNum, boolean isForceReturnReward)
    {
        float reward = 0;
        try {
            RewardVideoListener2 callback = this.callback;
            if (callback != null) {
                // An exception from the callback is logged and leaves reward at 0, which triggers
                // the fallback below.
                reward = callback.onGetRewardInfo((int)(initiativeEcpm * sharingRatio), currentReadNum, isForceReturnReward);
            }
        }catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "onGetRewardInfo error", e);
        }
        // fallback when the callback gives no positive reward
        if (!(reward > 0))
        {
            switch (currentReadNum) {
                default:    reward= 300f * currentReadNum;   break;
                case 2:     reward= 300;                    break;
                case 1:     reward= 20;                     break;
            }
        }
        return reward;
    }
}
