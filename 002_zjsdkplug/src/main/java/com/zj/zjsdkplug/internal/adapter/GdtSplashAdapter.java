/*
 * Wraps the GDT splash ad, either in plain splash mode or, when splash_type is 1 and the SDK
 * supports it, in a rewarded full-screen mode. The constructor picks the mode, optionally passes a
 * shakable value to the SDK's global extra data, and creates the SplashAD. load2 then fetches
 * without showing, and onADLoaded sets loaded and hands this adapter to the loader. show displays
 * the ad into the given container using the mode chosen earlier. Load errors go to the loader and
 * display errors to the listener, and no-ad events are recorded in AdLimiter.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK实际开屏广告实现类
 */
public class GdtSplashAdapter extends SplashAdBase implements
        AdStateCallback,
        SplashADListener {
    private SplashAD splashAd;
    private int splashType;//1激励全屏，其他为开屏

    public GdtSplashAdapter(AdLoader loader, Activity activity,
                            AdRule adParams,
                            ContentAdListener listener,
                            ViewGroup container, ClampedCount creator) {
        super(loader, activity, adParams, listener, container, creator);
        splashType = adParams.extraConfig.getInt("splash_type");
        // Probes for ADRewardListener and SplashAD.fetchFullScreenAdOnly. If either is missing,
        // splashType becomes -1 and every later branch uses plain splash.
        if (splashType == 1) {
            try {
                // 全屏激励，需要更新SDK，否则回退到开屏
                Class.forName("com.qq.e.comm.listeners.ADRewardListener");
                Class.forName("com.qq.e.ads.splash.SplashAD").getMethod("fetchFullScreenAdOnly");
            } catch (Throwable ignore) {
                splashType = -1;
            }
        }
        try {
            int shakable = adParams.extraConfig.getInt("shakable");
            // A value of -1 skips this setting. Any other value is stored as a string under
            // "shakable" in the SDK's global extra user data before the ad is created, and
            // failures are ignored.
            if (shakable != -1) {
                try {
                    Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
                    HashMap<String, String> extraData = new HashMap<String, String>();
                    extraData.put("shakable", String.valueOf(shakable));
                    GlobalSetting.setExtraUserData(extraData);
                } catch (Throwable ignore) {
                }
            }
            // The fourth argument is creator.count times 1000; for example, a count of 5 gives
            // 5000. If construction throws, splashAd stays null and load2 reports an error.
            splashAd = new SplashAD(activity, adParams.adId, this, creator.count * 1000);
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "new SplashAD error", throwable);
        }
    }

    @Override
    public void load2() {
        // Stays null unless fetching throws. A null splashAd therefore yields the text "-71null",
        // while a throwable yields "-71_" plus its description; both are sent as code 999000.
        String message = null;
        try {
            if (splashAd != null) {
                if (adParams.extraConfig.isConfirmDialog()) {
                    splashAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                }
                // Reward mode registers a callback that forwards rewards to the content listener's
                // onAdExpose, then fetches the full-screen ad only.
                if (splashType == 1) {
                    splashAd.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            if (getAdListener(GdtSplashAdapter.this) != null) {
                                getRewardListener(GdtSplashAdapter.this).onAdExpose(adParams);
                            }
                        }
                    });
                    splashAd.fetchFullScreenAdOnly();
                } else {
                    splashAd.fetchAdOnly();
                }
                // A started fetch returns here; the outcome arrives later through onADLoaded or
                // onNoAD.
                return;
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "fetchAdOnly error", throwable);
            message = "_" + ThrowableUtils.describe(throwable);
        }
        if (loader != null) {
            loader.onAdError(adParams, 999000, ("-71" + message));
        }
    }

    @Override
    public boolean isValid2() {
        return splashAd != null && loaded;
    }

    /**
     * Returns the ad's ECPM from the SDK, or -1 when there is no ad or the call throws.
     */
    @Override
    public int getErrorCode() {
        try {
            if (splashAd != null) {
                return splashAd.getECPM();
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "hECPM error", throwable);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return adParams == null ? "" : adParams.adId;
    }

    @Override
    public void show(ViewGroup parentView) {
        // Stores the target container in the base class field before showing.
        container = parentView;
        try {
            // Full-screen mode checks the SDK's isValid and reports 999001 with a fixed message if
            // the check fails, while splash mode calls showAd without checking loaded. A null
            // splashAd throws here and is reported by the catch as 999000 with the "-72_" prefix.
            if (splashType == 1) {
                if (splashAd.isValid()) {
                    splashAd.showFullScreenAd(parentView);
                } else {
                    if (listener != null) {
                        listener.onAdError(adParams, 999001,
                                "\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01",
                                true);
                    }
                }
            } else {
                splashAd.showAd(parentView);
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "showAd error", throwable);
            if (listener != null) {
                listener.onAdError(adParams, 999000,
                        ("-72_" + ThrowableUtils.describe(throwable)), true);
            }
        }

    }

    @Override
    public void onResult(boolean winNotification, int todoEcpm, int highPrice, int type) {
        try {
            if (splashAd != null) {
                if (winNotification) {
                    splashAd.sendWinNotification(todoEcpm);
                } else {
                    splashAd.sendLossNotification(todoEcpm, mapAdType(type), "2");
                }
            }
        } catch (Throwable throwable) {
            Logger.warnWithStack("SplashAd", "sendNotification error", throwable);
        }
    }

    public void onADClicked() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    /**
     * SDK dismissal is reported to the listener as the destroy event for this ad.
     */
    public void onADDismissed() {
        if (listener != null) {
            listener.onAdDestroy(adParams);
        }
    }

    /**
     * SDK exposure is reported as the listener's show event.
     */
    public void onADExposure() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    /**
     * loaded becomes true only when a loader exists, and isValid2 depends on it.
     */
    public void onADLoaded(long l) {
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    public void onADPresent() {
    }

    public void onADTick(long l) {
    }

    public void onNoAD(AdError adError) {
        if (loader != null) {
            int code = adError.getErrorCode();
            // Codes 4004 and 4005 go to the content listener with the true flag, like display
            // errors, while every other code goes to the loader as a load failure. All of them are
            // recorded as AdLimiter event 4, and nothing happens without a loader.
            if (code == 4004 || code == 4005) {
                if (listener != null) {
                    listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
                }
            } else {
                loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            }
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(),
                    adError.getErrorMsg());
        }
    }

    /**
     * Static accessors used by the anonymous reward callback; both return the same listener field.
     */
    public static ContentAdListener getAdListener(GdtSplashAdapter splashAdapter) {
        return splashAdapter.listener;
    }

    public static ContentAdListener getRewardListener(GdtSplashAdapter splashAdapter) {
        return splashAdapter.listener;
    }
}
