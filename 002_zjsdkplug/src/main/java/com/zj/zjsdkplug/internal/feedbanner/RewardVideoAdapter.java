/*
 * Adapts a Ks reward-video ad to the plugin's RewardVideoAdBase contract. load2 builds a KsScene
 * from the numeric ad id and asks the SDK load manager for an ad. The nested
 * RewardVideoLoadListener stores the first returned ad in rewardVideoAd and reports the outcome to
 * the AdLoader. show4 then plays that cached ad and registers this object as the SDK interaction
 * listener, so clicks, closes, rewards, completion and playback errors reach the
 * DownloadAdListener. isValid2, onResult and the eCPM getters all read the same cached field, so
 * they only have data between a successful load and the next load2.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAdapter extends RewardVideoAdBase implements AdStateCallback, KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Holds the first ad of the most recent successful load. load2() clears it, so it stays null
     * until the new result arrives.
     */
    private KsRewardVideoAd rewardVideoAd = null;

    public RewardVideoAdapter(AdLoader loader, Activity activity, AdRule config, DownloadAdListener listener, RewardVerifyConfig verifyConfig) {
        super(loader, activity, config, listener, verifyConfig);
    }

    /**
     * Shows the cached ad in the given activity. A missing or no-longer-enabled ad is reported as
     * error 999001, and any exception while showing is reported as 999000 with a "-92_" prefix. In
     * both cases the method returns before the final onAdShow notification.
     */
    @Override
    public void show4(Activity activity) {
        try{
            // Checked through a local copy. isAdEnable returning false covers an ad that loaded
            // but can no longer be shown, and that case gets the same 999001 error as no ad at
            // all.
            KsRewardVideoAd rewardVideoAd = this.rewardVideoAd;
            if(rewardVideoAd == null || !rewardVideoAd.isAdEnable()){
                if(this.listener!=null) {
                    this.listener.onAdError(this.adParams, 999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", true);
                }
                return;
            }
            if(this.listener!=null) {
                // onShowStart fires before the SDK is asked to play, so a listener can see a start
                // followed by a 999000 error if showing throws.
                this.listener.onShowStart(this.adParams);
            }
            // Registered before showRewardVideoAd, so callbacks raised during playback reach this
            // adapter's interaction methods.
            this.rewardVideoAd.setRewardAdInteractionListener(this);
            // Sound is enabled exactly when the rule's visible flag is true.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(this.config.visible).build();
            this.rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
        catch (Throwable e){
            Logger.errorWithThrowable("RewardVideo", "showRewardVideoAd error", e);
            if(this.listener!=null) {
                this.listener.onAdError(this.adParams, 999000, "-92_" + ThrowableUtils.describe(e), true);
            }
            return;
        }
        // Reached only when showing did not throw. A listener exception here is swallowed, so it
        // is never reported as a show failure.
        try{
            if(this.listener!=null) {
                this.listener.onAdShow(this.adParams);
            }
        }catch (Throwable e){}
    }

    @Override
    public void onResult(boolean success, int cacheMaxCPM, int biddingLoseCode, int bidding2Price) {
        try {
            KsRewardVideoAd rewardVideoAd = this.rewardVideoAd;
            if (rewardVideoAd != null && success) {
                rewardVideoAd.setBidEcpm(cacheMaxCPM);
            }
        }catch (Throwable e){
            Logger.warnWithStack("RewardVideo", "setBidEcpm error", e);
        }
    }

    @Override
    public boolean isValid2() {
        boolean ret = false;
        try {
            KsRewardVideoAd rewardVideoAd = this.rewardVideoAd;
            if (rewardVideoAd != null) {
                ret = rewardVideoAd.isAdEnable();
            }
        }catch (Throwable e){
            Logger.warnWithStack("RewardVideo", "isAdEnable error", e);
        }
        return ret;
    }

    @Override
    public int getErrorCode() {
        try{
            KsRewardVideoAd rewardVideoAd = this.rewardVideoAd;
            if(rewardVideoAd != null){
                return rewardVideoAd.getECPM();
            }
        }catch (Throwable e){
            Logger.errorWithThrowable("RewardVideo", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return this.adParams!=null?this.adParams.adId:"";
    }

    @Override
    public void load2() {
        // Cleared first, so isValid2, show4 and the eCPM getters cannot use an ad from an earlier
        // load while this one is pending or after it fails.
        this.rewardVideoAd = null;
        // A null load manager is reported to the loader as 999988, and no request is made.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999988, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
            }
            return;
        }
        long posId;
        try {
            // The ad id must parse as a long. A non-numeric id, or a null one, throws
            // NumberFormatException and is reported as 999987.
            posId = Long.parseLong(this.adParams.adId);
        } catch (NumberFormatException e) {
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999987, "posId\u89e3\u6790\u5f02\u5e38");
            }
            return;
        }
        try {
            KsScene.Builder sceneBuilder = new KsScene.Builder(posId).screenOrientation(1);
            // Reward-callback extra data is attached only for signed rules with sdkVersion above
            // 1. For example, a signed rule with sdkVersion 1 sends no thirdUserId or extraData.
            if(this.config.signed && this.config.sdkVersion > 1) {
                Map<String, String> map = new HashMap<>();
                map.put("thirdUserId", this.config.userId);
                map.put("extraData", this.config.verifyJson);
                sceneBuilder.rewardCallbackExtraData(map);
            }
            KsScene scene = sceneBuilder.build();
            // A new listener that holds this adapter receives the result and writes rewardVideoAd
            // directly.
            loadManager.loadRewardVideoAd(scene, new RewardVideoLoadListener(this));
        } catch (Throwable e) {
            // Exceptions from building the scene or starting the load are reported as 999000, with
            // a "-91_" prefix on the described throwable.
            Logger.errorWithThrowable("RewardVideo", "loadRewardVideoAd error", e);
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999000, "-91_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public int getVideoType() {
        try{
            if(this.rewardVideoAd != null){
                return this.rewardVideoAd.getECPM();
            }
        }catch (Throwable e){
            Logger.errorWithThrowable("RewardVideo", "getECPM error", e);
        }
        return 0;
    }

    @Override
    public void showVideo() {
        this.show4(this.activity);
    }

    //region KsRewardVideoAd.RewardAdInteractionListener
    @Override
    public void onAdClicked() {
        if(this.listener!=null) {
            this.listener.onAdClick(this.adParams);
        }
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void onPageDismiss() {
        if(this.listener!=null) {
            this.listener.onAdClose(this.adParams);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }

    @Override
    public void onRewardVerify() {
        if(this.listener!=null){
            this.listener.onReward(this.adParams);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if(this.listener!=null){
            this.listener.onVideoComplete(this.adParams);
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        if(this.listener!=null){
            // The SDK's two error ints become the error code and the message text. The event is
            // recorded with AdLimiter only when a listener is set.
            this.listener.onAdError(this.adParams, i, Integer.toString(i1), true);
            AdLimiter.recordEvent(this.adParams, 4, i, Integer.toString(i1));
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }
    //endregion

    public static class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener{

        /**
         * The adapter whose loader this listener notifies and whose cached ad it sets.
         */
        private final RewardVideoAdapter owner;

        public RewardVideoLoadListener(RewardVideoAdapter owner){
            this.owner = owner;
        }

        @Override
        public void onError(int i, String s) {
            // Load failures go to the loader, not the show listener, and are recorded with
            // AdLimiter. With a null loader the error is neither reported nor recorded.
            if(this.owner.loader != null) {
                this.owner.loader.onAdError(this.owner.adParams, i, s);
                AdLimiter.recordEvent(this.owner.adParams, 4, i, s);
            }
        }

        @Override
        public void onRequestResult(int adNumber) {

        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
            // With no loader the result is dropped and rewardVideoAd stays null. Only the first ad
            // of a non-empty list is kept, and a null or empty list is reported as 999986.
            if(this.owner.loader != null) {
                if (adList != null && adList.size() > 0) {
                    this.owner.rewardVideoAd = adList.get(0);
                    this.owner.loader.onAdLoaded(this.owner.adParams, this.owner);
                } else {
                    this.owner.loader.onAdError(this.owner.adParams, 999986, "adList is empty");
                }
            }
        }

        @Override
        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

        }
    }
}
