/*
 * Wraps a full-screen reward video for the ad loader. load2 builds a ZjDspFullVideoAd with this
 * object as its listener and starts loading it. When the video has cached, the loader is told the
 * ad is ready, and show can then play it. If loading fails, handleError can switch to a
 * RewardVideoHolder built from a bundled asset file and the configured "lv_url"; once that holder
 * is set, show launches it instead of the SDK ad. Load failures go to the loader and show-time
 * failures go to the content listener. The fields loaded, videoCache and fullVideoAd hold the
 * shared state, and load2 resets them before every load.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFullVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.reward.RewardVideoHolder;
import com.zj.zjsdkplug.internal.util.AssetCopier;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.io.File;

public class RewardVideoAd2 extends SplashAdBase implements ZjDspRewardVideoAdListener {
    /**
     * Set only by the handleError fallback and cleared by load2, so a non-null value means the
     * last load failed and the local page replaced the SDK ad.
     */
    private RewardVideoHolder videoCache;
    private ZjDspFullVideoAd fullVideoAd;

    public RewardVideoAd2(AdLoader loader, Activity activity, AdRule adParams, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, adParams, listener, container, clampedCount);
    }

    @Override
    public void show(ViewGroup container) {
        // The fallback holder takes priority, so a fallback from a failed load is shown even
        // though fullVideoAd is still set.
        if (videoCache != null) {
            try {
                videoCache.launch(activity);
            } catch (Throwable throwable) {
                Logger.errorWithThrowable("SplashAd", "render error", throwable);
                if (listener != null) {
                    listener.onAdError(adParams, 999000, "-52-1_" + ThrowableUtils.describe(throwable), true);
                }
            }
        } else {
            try {
                if (fullVideoAd != null) {
                    // loaded becomes true only in onRewardVideoAdVideoCached, so calling show
                    // before the video has cached reports an error instead of showing.
                    if (loaded) {
                        fullVideoAd.showAd();
                    } else {
                        if (listener != null) {
                            listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                        }
                    }
                } else if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            } catch (Throwable throwable) {
                Logger.errorWithThrowable("SplashAd", "showAd error", throwable);
                if (listener != null) {
                    listener.onAdError(adParams, 999000, "-129_" + ThrowableUtils.describe(throwable), true);
                }
            }
        }
    }

    @Override
    public void load2() {
        loaded = false;
        videoCache = null;
        Throwable throwable;
        try {
            try {
                // If the three-argument constructor fails for any reason, including a linkage
                // error, reflection tries a four-argument constructor that also takes loader.tag;
                // if that also throws, the outer catch passes the error to handleError.
                fullVideoAd = new ZjDspFullVideoAd(activity, adParams.adId, this);
            } catch (Throwable e) {
                //noinspection JavaReflectionInvocation
                fullVideoAd = (ZjDspFullVideoAd) Class.forName("com.zj.zjdsp.ad.ZjDspFullVideoAd")
                        .getConstructor(Activity.class, ZjDspRewardVideoAdListener.class, String.class, String.class)
                        .newInstance(activity, this, loader.tag, adParams.adId);
            }
            // The app id is optional, and a failure to set it is ignored so that loading still
            // goes ahead.
            String pm_app_id = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pm_app_id)) {
                try {
                    fullVideoAd.setAppId(pm_app_id);
                } catch (Throwable ignored) {
                }
            }
            fullVideoAd.loadAd();
            // Returning here skips the error reporting below, which runs only when the outer try
            // throws.
            return;
        } catch (Throwable throwable1) {
            throwable = throwable1;
        }
        Logger.errorWithThrowable("SplashAd", "loadAd error", throwable);
        handleError(999000, "-128_" + ThrowableUtils.describe(throwable));
    }

    public void onRewardVideoAdLoaded(String data) {

    }

    public void onRewardVideoAdVideoCached() {
        // With no loader, loaded stays false, so a later show call reports that the ad has not
        // loaded.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    public void onRewardVideoAdVideoComplete() {

    }

    public void onRewardVideoAdShow() {
        if (listener != null) {
            listener.onAdShow(adParams);
            listener.onAdExpose(adParams);
        }
    }

    public void onRewardVideoAdClick() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    public void onRewardVideoAdClose() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    public void onRewardVideoAdReward(String data) {

    }

    public void onRewardVideoAdError(ZjDspAdError adError) {
        // handleError may turn the failure into the local fallback, but the event is recorded with
        // AdLimiter in either case.
        handleError(adError.getErrorCode(), adError.getErrorMsg());
        AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
    }

    public void onRewardVideoAdShowError(ZjDspAdError adError) {
        // The event is recorded only when a listener exists.
        if (listener != null) {
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    // Falls back to the locally cached video page when "lv_url" is configured; otherwise reports the error.
    private void handleError(int code, String msg) {
        // A length above 1 is required, so an empty or one-character value such as "x" counts as
        // unset and the error goes to loader.onAdError.
        String lvUrl = adParams.extraConfig.getStringOrEmpty("lv_url");
        if (lvUrl.length() > 1) {
            Logger.debug("SplashAd", "on error:" + code + "-" + msg);
            String fn = activity.getCacheDir() + File.separator + "Z3d4c9af3a0c43934J.dat";
            if (ensureCacheFile(fn)) {
                videoCache = new RewardVideoHolder(1, !config.visible, fn, lvUrl).setListener(this);
                // The fallback reports through notifyLoaded and returns, so in this path the
                // loader never receives the original error.
                videoCache.notifyLoaded();
                return;
            }
        }
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
        }
    }

    /**
     * The asset is copied only when the file is missing, and an existing file is reused as it is;
     * the result is whether the file exists afterwards, so a failed copy returns false and
     * handleError reports the error instead.
     */
    private boolean ensureCacheFile(String fn) {
        File file = new File(fn);
        if (!file.exists()) {
            AssetCopier.copyAsset(activity, "Z3d4c9af3a0c43934J.dat", file);
        }
        return file.exists();
    }
}
