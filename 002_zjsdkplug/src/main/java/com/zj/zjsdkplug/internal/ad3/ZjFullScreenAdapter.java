/*
 * Shows a full-screen video ad from the SDK, with a local player as a fallback when loading fails.
 * load2 resets state, builds a new SDK ad and loads it; the video-cached callback marks success,
 * and a load error goes to handleError. The fallback applies when the slot's lv_url is longer than
 * one character and the local cache file exists or can be copied from assets. handleError then
 * installs a RewardVideoHolder instead of reporting the error, and show launches that holder in
 * place of the SDK ad. Show-time events go to the listener and load results to the loader.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspFullVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.reward.RewardVideoHolder;
import com.zj.zjsdkplug.internal.util.AssetCopier;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.io.File;

public class ZjFullScreenAdapter extends FullScreenVideoAdBase implements ZjDspRewardVideoAdListener {
    private ZjDspFullVideoAd mAd;
    /**
     * Non-null only after handleError switched to the fallback; load2 clears it so each new load
     * tries the SDK first.
     */
    private RewardVideoHolder videoCacheLoader;//加载失败时使用的本地播放器

    public ZjFullScreenAdapter(AdLoader loader, Activity context, AdRule adSlot, InterstitialAdListener listener,
                               BaseConfig config) {
        super(loader, context, adSlot, listener, config);
    }

    @Override
    public void show() {
        // Checked before loaded because the fallback path never sets loaded. While a holder
        // exists, the SDK ad is ignored and the shown flag is not checked, so each call launches
        // the holder again.
        if (videoCacheLoader != null) {//使用本地播放器显示
            try {
                videoCacheLoader.launch(activity);
            } catch (Throwable e) {
                Logger.errorWithThrowable("FullScreenVideoAd", "render error", e);
                if (listener != null) {
                    listener.onAdError(adParams, 999000, "-52-1_" + ThrowableUtils.describe(e), true);
                }
            }
            return;
        }

        try {
            if (mAd != null && loaded) {
                if (!shown) {
                    mAd.showAd();
                    shown = true;
                } else {
                    if (listener != null) {
                        listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "showAd error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-44_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    /**
     * 加载失败处理：配置了视频地址时改用本地播放器，否则上报错误
     */
    private void handleError(final int code, final String message) {
        final String videoUrl = adParams.extraConfig.getStringOrEmpty("lv_url");
        // Example: an lv_url of length 0 or 1 sends the error to the loader; only two or more
        // characters try the fallback.
        boolean useCacheVideo = videoUrl.length() > 1;
        if (useCacheVideo) {
            Logger.debug("FullScreenVideoAd", "on error:" + code + "-" + message);
            // The file sits in the activity's cache directory under the same fixed name as the
            // asset it is copied from.
            String tempFilePath = activity.getCacheDir() + File.separator + "Z3d4c9af3a0c43934J.dat";
            if (ensureCacheFile(tempFilePath)) {
                // notifyLoaded is called right away, and the early return keeps the loader from
                // also receiving the error.
                videoCacheLoader = new RewardVideoHolder(1, !config.visible, tempFilePath, videoUrl).setListener(this);
                videoCacheLoader.notifyLoaded();
                return;
            }
        }
        if (loader != null) loader.onAdError(adParams, code, message);
    }

    private boolean ensureCacheFile(String tempFilePath) {
        File tempFile = new File(tempFilePath);
        // The asset is copied only when the file is missing, so an existing file is reused.
        // Success is judged by whether the file exists afterwards, not by the result of the copy.
        if (!tempFile.exists()) AssetCopier.copyAsset(activity, "Z3d4c9af3a0c43934J.dat", tempFile);
        return tempFile.exists();
    }

    @Override
    public void load2() {
        loaded = false;
        shown = false;
        // Cleared here so a fallback from an earlier load cannot be shown after a new load starts.
        videoCacheLoader = null;
        try {
            // 初始化广告
            try {
                mAd = new ZjDspFullVideoAd(activity, adParams.adId, this);
            } catch (Throwable throwable) {
                mAd = (ZjDspFullVideoAd) Class.forName("com.zj.zjdsp.ad.ZjDspFullVideoAd")
                        .getConstructor(Activity.class, ZjDspRewardVideoAdListener.class, String.class, String.class)
                        .newInstance(activity, this, loader.tag, adParams.adId);
            }
            //设置appId
            String pm_app_id = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pm_app_id)) {
                try {
                    mAd.setAppId(pm_app_id);
                } catch (Throwable e) {
                }
            }
            mAd.loadAd();
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "loadAd error", e);
            // A throw during construction or loading goes through the same fallback path as an SDK
            // load error.
            handleError(999000, "-51_" + ThrowableUtils.describe(e));
        }
    }

    @Override
    public void onRewardVideoAdLoaded(String s) {
    }

    @Override
    public void onRewardVideoAdVideoCached() {
        if (loader != null) {
            // Set only when a loader exists to receive the result.
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onRewardVideoAdShow() {
        if (listener != null) listener.onAdShow(adParams);
    }

    @Override
    public void onRewardVideoAdClick() {
        if (listener != null) listener.onAdClick(adParams);
    }

    public void onRewardVideoAdError(ZjDspAdError adError) {
        handleError(adError.getErrorCode(), adError.getErrorMsg());
        // Recorded even when handleError switched to the fallback, so AdLimiter sees every SDK
        // load error.
        AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onRewardVideoAdVideoComplete() {
        //视频播放完成回调
        if (listener != null) listener.onAdSkip(adParams);
    }

    @Override
    public void onRewardVideoAdReward(String s) {
    }

    @Override
    public void onRewardVideoAdShowError(ZjDspAdError adError) {
        //广告展示错误回调
        if (listener != null) {
            // Show errors skip the fallback and go straight to the listener; they are recorded
            // only when a listener is present.
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRewardVideoAdClose() {
        // 广告关闭回调
        if (listener != null) listener.onAdClose(adParams);
    }
}
