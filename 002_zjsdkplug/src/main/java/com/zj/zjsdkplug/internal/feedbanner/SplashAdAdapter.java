/*
 * Adapts a Ks splash-screen ad to SplashAdBase, acting as both the SDK load listener and the ad's
 * interaction listener. load2 builds a KsScene from the numeric ad id, can disable shake through
 * SplashAdExtraData, and passes this object as the load callback. onSplashScreenAdLoad then caches
 * the ad and reports it to the AdLoader. show places the ad's view full-size into the given
 * container, and the SDK's show, skip and error callbacks are forwarded to the ContentAdListener.
 * isValid2, onResult and getErrorCode all read the cached splashAd.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class SplashAdAdapter extends SplashAdBase implements AdStateCallback, KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Set only in onSplashScreenAdLoad and never cleared, so an ad from an earlier load stays
     * cached until a later load delivers a new one.
     */
    private KsSplashScreenAd splashAd = null;

    public SplashAdAdapter(AdLoader loader, Activity activity, AdRule config, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, config, listener, container, clampedCount);
    }

    @Override
    public boolean isValid2() {
        boolean ret = false;
        try {
            KsSplashScreenAd splashAd = this.splashAd;
            if (splashAd != null) {
                ret = splashAd.isAdEnable();
            }
        }catch (Throwable e){
            Logger.warnWithStack("SplashAd", "isAdEnable error", e);
        }
        return ret;
    }

    @Override
    public int getErrorCode() {
        try{
            KsSplashScreenAd splashAd = this.splashAd;
            if(splashAd != null){
                return splashAd.getECPM();
            }
        }catch (Throwable e){
            Logger.errorWithThrowable("SplashAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public void onResult(boolean success, int cacheMaxCPM, int biddingLoseCode, int bidding2Price) {
        try {
            KsSplashScreenAd splashAd = this.splashAd;
            if (splashAd != null && success) {
                splashAd.setBidEcpm(cacheMaxCPM);
            }
        }catch (Throwable e){
            Logger.warnWithStack("SplashAd", "setBidEcpm error", e);
        }
    }

    @Override
    public String getErrorMessage() {
        return this.adParams!=null?this.adParams.adId:"";
    }

    @Override
    public void load2() {
        // splashAd is not reset here, so isValid2 can still report the previous ad while this load
        // is pending. A null load manager is reported as 999988.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999988, "SDK\u521d\u59cb\u5316\u5c1a\u672a\u5b8c\u6210");
            }
            return;
        }
        long posId;
        try {
            // A non-numeric or null ad id throws NumberFormatException and is reported as 999987,
            // and no request is made.
            posId = Long.parseLong(this.adParams.adId);
        } catch (NumberFormatException e) {
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999987, "posId\u89e3\u6790\u5f02\u5e38");
            }
            return;
        }
        try {
            KsScene.Builder sceneBuilder = new KsScene.Builder(posId);
            // Only a shake_status of exactly 1 in the ad's extraConfig changes the scene. Any
            // other value, or a missing key that defaults to 0, leaves it unchanged.
            int shakeStatus = this.adParams.extraConfig.getInt("shake_status", 0);
            if(shakeStatus==1){
                //禁用摇一摇
                try{
                    // Class.forName throws if SplashAdExtraData is not on the classpath. The empty
                    // catch then skips the option, and the load still goes ahead.
                    Class.forName("com.kwad.sdk.api.model.SplashAdExtraData");
                    SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
                    splashAdExtraData.setDisableShakeStatus(true);
                    sceneBuilder.setSplashExtraData(splashAdExtraData);
                }catch (Throwable e){
                }
            }
            KsScene scene = sceneBuilder.build();
            // This adapter is the load listener, so its onError or onSplashScreenAdLoad receives
            // the outcome.
            loadManager.loadSplashScreenAd(scene, this);
        } catch (Throwable e) {
            // Exceptions from reading extraConfig, building the scene or starting the load are
            // reported as 999000, with a "-93_" prefix.
            Logger.errorWithThrowable("SplashAd", "loadSplashScreenAd error", e);
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999000, "-93_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        KsSplashScreenAd splashAd = this.splashAd;
        if(splashAd == null){
            if (this.listener!=null) {
                this.listener.onAdError(this.adParams, 40004, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
        }
        else if(container == null){
            if (this.listener!=null) {
                this.listener.onAdError(this.adParams, 40005, "container must not be null", true);
            }
        }
        else{
            try {
                // Stored on the base class before the view is requested, so it holds the container
                // last passed in even if adding the view then throws.
                this.container = container;
                // Passing this as the interaction listener routes the SDK's show, skip and error
                // events to the methods below.
                View adView = splashAd.getView(this.activity, this);
                container.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                adView.setLayoutParams(layoutParams);
                container.addView(adView);
            }catch (Throwable e) {
               Logger.errorWithThrowable("SplashAd", "addView error", e);
                if (this.listener != null) {
                    this.listener.onAdError(this.adParams, 999000, "-94_" + ThrowableUtils.describe(e), true);
                }
            }
        }
    }

    //region KsSplashScreenAd.SplashScreenAdInteractionListener
    @Override
    public void onAdClicked() {
        if(this.listener!=null){
            this.listener.onAdClose(this.adParams);
        }
    }

    @Override
    public void onAdShowEnd() {
        if(this.listener!=null){
            this.listener.onAdClick(this.adParams);
        }
    }

    @Override
    public void onAdShowError(int i, String s) {
        // Show errors go to the listener and are recorded with AdLimiter. With no listener,
        // neither happens.
        if(this.listener!=null){
            this.listener.onAdError(this.adParams, i, s, true);
            AdLimiter.recordEvent(this.adParams, 4, i, s);
        }
    }

    @Override
    public void onAdShowStart() {
        // The SDK's show-start event is what reports the ad as shown to the listener.
        if(this.listener!=null){
            this.listener.onAdShow(this.adParams);
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onSkippedAd() {
        // A user skip is reported to the listener as onAdDestroy.
        if(this.listener!=null){
            this.listener.onAdDestroy(this.adParams);
        }
    }
    //endregion

    //region KsLoadManager.SplashScreenAdListener
    @Override
    public void onError(int i, String s) {
        // Load errors go to the loader and are recorded with AdLimiter. With no loader, neither
        // happens.
        if(this.loader!=null){
            this.loader.onAdError(this.adParams, i, s);
            AdLimiter.recordEvent(this.adParams, 4, i, s);
        }
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
        // With no loader the ad is neither cached nor reported. Otherwise it replaces any earlier
        // cached ad before onAdLoaded fires.
        if(this.loader!=null){
            this.splashAd = splashScreenAd;
            this.loader.onAdLoaded(this.adParams, this);
        }
    }
    //endregion
}
