/*
 * Wraps an interstitial ad from the ad SDK. load2 requests one ad with this adapter as the load
 * listener, onInterstitialAdLoad keeps the first ad and reports it to the loader, and showAd plays
 * it once. The inherited loaded and shown flags tie these steps together: load2 clears both, a
 * non-empty result sets loaded, and a successful show sets shown. The same object receives the
 * SDK's interaction callbacks and forwards show, click, close and play errors to the listener;
 * play end, skip and page dismiss are ignored.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

public class InterstitialAdapter extends InterstitialAdBase implements AdStateCallback, KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    /**
     * Held from the last successful load; load2 does not clear it, so validity and showing also
     * check loaded.
     */
    private KsInterstitialAd interstitialAd;

    public InterstitialAdapter(AdLoader callback, Activity activity, AdRule adRule, FeedAdListener adListener, BaseConfig config) {
        super(callback, activity, adRule, adListener, config);
    }

    @Override
    public void showAd(boolean visiblePlay) {
        try {
            // Refused with 40003 to the display listener until a load has delivered an ad.
            if (interstitialAd == null || !loaded) {
                if(listener != null) {
                    listener.onAdError(adParams, 40003, "暂无可用插屏广告，请等待缓存加载或者重新刷新", true);
                }
                return;
            }

            // One show per load: a repeat call gets 999002 until load2 runs again.
            if (shown) {
                if(listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
                return;
            }

            // Sound is switched on or off from config.visible.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(config.visible).build();

            // Registered before showing so that show, click, close and play-error callbacks reach
            // this adapter.
            interstitialAd.setAdInteractionListener(this);

            interstitialAd.showInterstitialAd(activity, playConfig);

            // Reached only if showInterstitialAd returns normally; a throw leaves shown false and
            // reports 999000.
            shown = true;
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "showInterstitialAd error", t);
            if(listener != null) {
                listener.onAdError(adParams, 999000, "-82_"+ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public boolean isValid2() {
        try {
            // Unlike the full-screen adapter, validity uses only the local flags and does not ask
            // the SDK.
            return interstitialAd != null && loaded && !shown;
        } catch (Throwable t) {
            Logger.warnWithStack("InterstitialAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onAdClicked() {
        if(listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onVideoPlayError(int p0, int p1) {
        if(listener != null) {
            // Play errors reach the listener with the second SDK value as text and are recorded
            // with AdLimiter, as load errors are.
            listener.onAdError(adParams, p0, Integer.toString(p1), true);
            AdLimiter.recordEvent(adParams, 4, p0, Integer.toString(p1));
        }
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkippedAd() {

    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public int getErrorCode() {
        // Returns the ad's eCPM from the SDK, or -1 when there is no ad or the call throws.
        try {
            if (interstitialAd != null) {
                return interstitialAd.getECPM();
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "hECPM error", t);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        if (adParams != null) {
            return adParams.adId;
        }
        return "";
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void load2() {
        // Cleared first so an earlier ad is not treated as loaded while this request runs or if it
        // fails.
        loaded = false;
        shown = false;

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A missing load manager gives 999988 and a non-numeric ad id gives 999987; both stop
        // before any request is made.
        if (loadManager == null) {
            if (loader != null) {
                loader.onAdError(adParams, 999988, "SDK初始化异常");
            }
            return;
        }

        long posId;
        try {
            posId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onAdError(adParams, 999987, "posId解析异常");
            }
            return;
        }

        // This adapter is itself the load listener, so results arrive in onError and
        // onInterstitialAdLoad.
        try {
            loadManager.loadInterstitialAd(new KsScene.Builder(posId).build(), this);
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "loadInterstitialAd error", t);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-81_"+ ThrowableUtils.describe(t));
            }
        }
    }

    /**
     * The interstitial takes no bid price, so the bidding outcome changes nothing here.
     */
    @Override
    public void onResult(boolean ifWin, int winEcpm, int secondEcpm, int priceSource) {
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors are forwarded and recorded only when a loader exists.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adInfoList) {
        // Without a loader the result is dropped and no state changes.
        if (loader == null) {
            return;
        }

        // Only the first ad is kept; a null or empty list or a null first ad reports 999986.
        if (adInfoList != null && adInfoList.size() > 0) {
            KsInterstitialAd ad = adInfoList.get(0);
            if (ad != null) {
                interstitialAd = ad;
                loaded = true;

                loader.onAdLoaded(adParams, this);
                return;
            }
        }
        loader.onAdError(adParams, 999986, "adList is empty");
    }

    @Override
    public void onAdClosed() {
        if(listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onAdShow(){
        if(listener != null) {
            listener.onAdShow(adParams);
        }
    }
}
