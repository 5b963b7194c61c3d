/*
 * Loads a rewarded video through a chain of ad networks and forwards its events to a
 * ZjRewardVideoAdListener on the main thread. loadAd reads the slot config and hands its rules and
 * groups to an AdLoader2, which calls back into createAd for each rule to build a network-specific
 * RewardVideoAdBase wired to the shared callback and params. The callback reports and records each
 * event, keeps the winning adapter, trade id and shown flag, and posts message codes to the
 * main-looper handler, which is the only place listener methods are called. showAd works only
 * after a load has delivered an adapter.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.report.RewardReporter;
import com.zj.zjsdkplug.internal.sigmob.SigmobInitializer;
import com.zj.zjsdkplug.internal.sigmob.SigmobRewardVideoAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;

public class RewardVideoAd2 extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IRewardVideo {

    private static final int MSG_TRADE_ID = 4;

    private static final int MSG_REWARD = 5;

    private static final int MSG_VIDEO_COMPLETE = 7;

    private static final int MSG_AD_LOADED = 1;

    private static final int MSG_AD_SHOW = 3;

    private static final int MSG_AD_ERROR = 2;

    private static final int MSG_CLICK = 6;

    private static final int MSG_CLOSE = 8;
    /**
     * Main-looper handler: whichever thread a callback fires on, every listener call is posted
     * through here, so it runs on the main thread.
     */
    private final Handler handler;

    private static final String TAG6 = "rewardVideo";

    private final String posId;
    /**
     * Reward settings shared with every adapter built in createAdapter; setParams and loadAd fill
     * it, and onReward and fetchTradeId read it.
     */
    private final RewardVerifyConfig params;
    private final ZjRewardVideoAdListener listener;
    private final DownloadAdListener callback;
    private RewardVideoAdBase adapter;
    /**
     * True while a load is in flight; loadAd ignores calls while it is set, and onAdLoaded or
     * onAdError clears it.
     */
    private boolean loaded;
    /**
     * Set by onShowStart and cleared by each new loadAd; hasShown returns it.
     */
    private boolean shown;

    public RewardVideoAd2(Activity activity, String unitId, boolean visible, final ZjRewardVideoAdListener listener) {
        adInfo = new AdInfo(unitId, "RewardVideo");
        activityRef = new WeakReference<>(activity);
        posId = unitId;
        params = new RewardVerifyConfig();
        params.visible = visible;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case MSG_AD_LOADED:
                    listener.onZjAdLoaded((String) msg.obj);
                    listener.onZjAdVideoCached();
                    break;

                case MSG_AD_ERROR:
                    listener.onZjAdError((ZjAdError) msg.obj);
                    break;

                case MSG_AD_SHOW:
                    listener.onZjAdShow();
                    break;

                case MSG_CLICK:
                    listener.onZjAdClick();
                    break;

                case MSG_CLOSE:
                    listener.onZjAdClose();
                    break;
                case MSG_TRADE_ID:
                    // The trade id in msg.obj is not used; a signed config sends the stored
                    // adInfo.tradeId, otherwise the msel value as a string.
                    if (params.signed) {
                        listener.onZjAdTradeId(adInfo.tradeId, "", true);
                    } else {
                        listener.onZjAdTradeId(String.valueOf(adInfo.msel), "", true);
                    }
                    break;
                case MSG_REWARD:
                    listener.onZjAdReward((String) msg.obj);
                    break;

                case MSG_VIDEO_COMPLETE:
                    listener.onZjAdVideoComplete();
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here since the Handler is not subclassed.
            return false;
        });
        callback = new DownloadAdListener() {

            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public void onAdShow(AdRule rule) {
                reportShow(rule);
                sendMessage(handler, MSG_AD_SHOW);
                AdLimiter.recordEvent(rule, 2);
            }

            @Override
            public void onAdError(AdRule rule, int code, String msg, boolean report) {
                // Clears the in-flight flag so a later loadAd can start again.
                loaded = false;
                ZjAdError error = new ZjAdError(code, BrandNameSanitizer.sanitize(msg));
                if (report) {
                    reportError(rule, error);
                }
                sendMessageWithPayload(handler, MSG_AD_ERROR, error);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase ad) {
                loaded = false;
                // The winning ad must be a RewardVideoAdBase; otherwise the listener gets error
                // 999993 and adapter stays null as loadAd left it.
                if (ad instanceof RewardVideoAdBase) {
                    adInfo.zjpm = rule.adKey;
                    adInfo.zjpmId = rule.adId;

                    adapter = (RewardVideoAdBase) ad;
                    sendMessageWithPayload(handler, MSG_AD_LOADED, String.valueOf(adInfo.msel));
                } else {
                    sendMessageWithPayload(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to rvadapter error"));
                }
            }

            @Override
            public void onTradeId(AdRule rule, String tradeId) {
                adInfo.tradeId = tradeId;
                sendMessageWithPayload(handler, MSG_TRADE_ID, tradeId);
            }

            @Override
            public void onAdClick(AdRule rule) {
                reportClick(rule);
                sendMessage(handler, MSG_CLICK);
            }

            @Override
            public void onAdClose(AdRule rule) {
                sendMessage(handler, MSG_CLOSE);
            }

            @Override
            public void onReward(AdRule rule) {
                // Signed configs also send a reward report with the amount, name and extra info
                // from params before the normal reward report.
                if (params.signed) {
                    RewardReporter.reportReward(adInfo, params.rewardAmount, params.rewardName, params.extraInfo, params.sdkVersion);
                }
                reportReward(rule);
                sendMessageWithPayload(handler, MSG_REWARD, adInfo.tradeId);
                AdLimiter.recordEvent(rule, 3);
            }

            @Override
            public void onShowStart(AdRule rule) {
                reportShowStart(rule);
                // The trade id is fetched when showing starts, so onZjAdTradeId arrives after show
                // start and, for signed configs, only once the async request returns.
                fetchTradeId();
                shown = true;
            }

            @Override
            public void onVideoComplete(AdRule rule) {
                sendMessage(handler, MSG_VIDEO_COMPLETE);
            }
        };
    }

    private void fetchTradeId() {
        // Every branch ends in onTradeId, which stores the trade id and posts MSG_TRADE_ID.
        if (listener != null) {
            if (params.signed) {
                // The request is asynchronous; a blank returned id falls back to the msel value,
                // matching the unsigned branch.
                RewardReporter.requestTransId(adInfo, params.rewardAmount, params.rewardName, params.extraInfo, new RewardReporter.TransIdCallback() {
                    @Override
                    public void onTransId(String tid) {
                        if (StringUtils.isNotBlank(tid)) {
                            callback.onTradeId(null, tid);
                        } else {
                            callback.onTradeId(null, String.valueOf(adInfo.msel));
                        }
                    }
                });
            } else {
                callback.onTradeId(null, String.valueOf(adInfo.msel));
            }
        }
    }


    /**
     * Called by the loader for each rule it tries; delegates to createAdapter.
     */
    @Override
    public AdBase createAd(AdRule rule, AdLoader loader) {
        return createAdapter(rule, loader);
    }

    public RewardVideoAdBase createAdapter(AdRule rule, AdLoader loader) {
        // Exposure is reported for every rule tried, before the adapter is created and whether or
        // not its key is supported.
        callback.onAdExposed(rule);
        // Maps the rule's network key to its adapter, running that network's init first where the
        // branch calls one; an unknown key returns null.
        switch (rule.adKey) {
            case "volice":
                return new com.zj.zjsdkplug.internal.voice.RewardVideoAd2(loader, activityRef.get(), rule, callback, params);
            case "BD":
                initBaidu(activityRef.get(), rule);
                return new com.zj.zjsdkplug.internal.ad2.RewardVideoAdapter(loader, activityRef.get(), rule, callback, params);
            case "TT":
                initTt(activityRef.get(), rule);
                return new com.zj.zjsdkplug.internal.ads.RewardVideoAdLoader(loader, activityRef.get(), rule, callback, params);
            case "ZJ":
                return new com.zj.zjsdkplug.internal.ad3.RewardVideoAdLoader(loader, activityRef.get(), rule, callback, params);
            case "ks":
                initKs(activityRef.get(), rule);
                return new com.zj.zjsdkplug.internal.feedbanner.RewardVideoAdapter(loader, activityRef.get(), rule, callback, params);
            case "MTG":
                return new com.zj.zjsdkplug.internal.ad4.RewardVideoAdapter(loader, activityRef.get(), rule, callback, params);
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), rule);
                return new com.zj.zjsdkplug.internal.adapter.RewardVideoAd2(loader, activityRef.get(), rule, callback, params);
            case "sig":
                // A null result means no supported Sigmob SDK is present.
                Boolean isTtsdk = SigmobInitializer.detectSdk();
                // Sigmob init runs even when detection finds no SDK, in which case null is
                // returned right after it.
                initSigmob(activityRef.get(), rule);
                if (isTtsdk == null) {
                    return null;
                }
                // True selects SigmobRewardVideoAd, false the other Sigmob adapter.
                if (isTtsdk) {
                    return new SigmobRewardVideoAd(loader, activityRef.get(), rule, callback, params);
                } else {
                    return new com.zj.zjsdkplug.internal.sigmob.RewardVideoAd2(loader, activityRef.get(), rule, callback, params);
                }
            case "jlym":
                return new com.zj.zjsdkplug.internal.reward2.RewardVideoAd2(loader, activityRef.get(), rule, callback, params);
        }
        return null;
    }

    @Override
    public int getECPM() {
        // Delegates to the adapter's getVideoType, so it depends on a completed load.
        return adapter.getVideoType();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void loadAd() {
        // Repeated calls during a load are ignored; the flags, adapter and adInfo are reset only
        // when a new load actually starts.
        if (!loaded) {
            resetAdInfo();
            loaded = true;
            shown = false;
            adapter = null;
            final AdSlot2 config = fetchAdConfig(posId, TAG6);
            // Config errors go through callback.onAdError with report false, so they are not
            // reported but still clear loaded and reach the listener on the main thread.
            if (config == null) {
                callback.onAdError(null, 999999, "未找到广告位", false);
                return;
            }

            boolean noRule = config.rules == null || config.rules.size() == 0;
            boolean noGroup = config.groups == null || config.groups.size() == 0;
            // Fails only when both rules and groups are empty; the code is 888888 if the config is
            // marked preload, else 999999.
            if (noRule && noGroup) {
                if (config.preload) {
                    callback.onAdError(null, 888888, "广告数据为空", false);
                    return;
                } else {
                    callback.onAdError(null, 999999, "未找到广告位", false);
                    return;
                }
            }

            // Set before buildVerifyJson and before the loader creates adapters, which receive
            // this same params object.
            params.signed = config.loaded;
            params.sdkVersion = config.retryCount;
            params.buildVerifyJson(adInfo);

            AdLoader2 loader = new AdLoader2(posId, callback);
            // Per-rule load outcomes: a successful load and a load with an error code both record
            // limiter event 1, error codes also go to reportLoadWithEcpm, and failures carrying a
            // ZjAdError are reported as errors.
            loader.setCallback(new AdLoader.AdErrorCallback() {
                @Override
                public void onAdLoadedCallback(AdRule rule) {
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdErrorCode(AdRule rule, int code) {
                    reportLoadWithEcpm(rule, code);
                    AdLimiter.recordEvent(rule, 1);
                }

                @Override
                public void onAdFailed(AdRule rule, ZjAdError error) {
                    reportError(rule, error);
                }
            });
            loader.load(config.rules, config.groups, this);
        }
    }

    /**
     * These values are read by fetchTradeId and onReward at show time, so calling this after
     * showing has started misses the signed trade-id request.
     */
    @Override
    public void setParams(String userId, String name, int amount, String extra) {
        params.userId = userId;
        params.rewardName = name;
        params.rewardAmount = amount;
        params.extraInfo = extra;
        adInfo.userId = userId;
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            // The adapter's own flag decides between showing with the stored activity and a plain
            // showVideo call.
            if (adapter.adParams.showWithActivity) {
                adapter.show4(activityRef.get());
            } else {
                adapter.showVideo();
            }
        }
    }

    /**
     * Always uses show4 with the given activity, ignoring showWithActivity; does nothing before an
     * adapter is loaded.
     */
    @Override
    public void showAd(Activity activity) {
        if (adapter != null) {
            adapter.show4(activity);
        }
    }
}
