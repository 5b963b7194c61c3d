/*
 * Loads and shows one banner for a position. loadAd fetches the slot config and hands its groups
 * to an AdLoader2, which calls createAd to build a platform-specific banner for each rule.
 * Platform callbacks arrive through eventListener, which updates loading and adapter, sends
 * reports and limiter events, and posts numbered messages to a main-looper handler. The caller's
 * ZjBannerAdListener is called only from that handler, and a loaded message also shows the stored
 * adapter.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.adapter.GdtBanner;
import com.zj.zjsdkplug.internal.feedbanner.KsFeedBannerAd;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader2;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.ad4.MtgBanner;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.ads.CsjBannerAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.ad3.BannerAdAdapter;

import java.lang.ref.WeakReference;

/**
 * The superclass is this package's AdLoader, which provides the reporting and init helpers. The
 * imported AdLoader name refers to the loader2 class that supplies the factory and callback types.
 */
public class BannerAd extends com.zj.zjsdkplug.internal.banner.AdLoader implements AdLoader.AdSourceFactory, IBanner {
    private static final String AD_TYPE_BANNER = "BannerAD";
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;
    private static final int MSG_AD_SHOW = 3;
    private static final int MSG_AD_CLICKED = 4;
    private static final int MSG_AD_CLOSED = 5;

    private final String posId;
    private final ZjBannerAdListener listener;
    private final BannerConfig bannerParams;
    private final Handler handler;
    private final RewardAdListener eventListener;
    private ViewGroup container;
    /**
     * Set when a load starts and cleared in onAdError and onAdLoaded; while it is true, loadAd
     * returns at once.
     */
    private boolean loading;
    /**
     * Holds the banner from the last successful load; the handler shows it when the loaded message
     * arrives.
     */
    private BannerAdBase adapter;

    public BannerAd(Activity activity, String posId, ZjBannerAdListener zjBannerAdListener) {
        super.adInfo = new AdInfo(posId, "Banner");
        super.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.bannerParams = new BannerConfig();
        this.listener = zjBannerAdListener;
        // The handler runs on the main looper, so listener calls happen on the UI thread whatever
        // thread posted them. Returning false also lets the Handler's own handleMessage run.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // On load, the listener is notified first, and then the adapter stored by
                    // onAdLoaded is shown.
                    case 1:
                        BannerAd.this.listener.onZjAdLoaded();
                        if (BannerAd.this.adapter != null) {
                            BannerAd.this.adapter.show();
                            break;
                        }
                        break;
                    case 2:
                        BannerAd.this.listener.onZjAdError((ZjAdError) message.obj);
                        break;
                    case 3:
                        BannerAd.this.listener.onZjAdShow();
                        break;
                    case 4:
                        BannerAd.this.listener.onZjAdClicked();
                        break;
                    case 5:
                        BannerAd.this.listener.onZjAdClosed();
                        break;
                }
                return false;
            }
        });
        this.eventListener = new RewardAdListener() {
            @Override
            public void onAdShow(AdRule adRule) {
                BannerAd.this.reportShow(adRule);
                BannerAd.this.sendMessage(BannerAd.this.handler, 3);
                AdLimiter.recordEvent(adRule, 2);
                AdLimiter.recordEvent(adRule, 3);
            }

            @Override
            public void onAdError(AdRule adRule, int code, String msg, boolean report) {
                BannerAd.this.loading = false;
                ZjAdError error = new ZjAdError(code, BrandNameSanitizer.sanitize(msg));
                if (report) {
                    BannerAd.this.reportError(adRule, error);
                }
                BannerAd.this.sendMessageWithPayload(BannerAd.this.handler, 2, error);
            }

            @Override
            public void onAdLoaded(AdRule adRule, AdBase adBase) {
                BannerAd.this.loading = false;
                if (adBase instanceof BannerAdBase) {
                    BannerAd.this.adInfo.zjpm = adRule.adKey;
                    BannerAd.this.adInfo.zjpmId = adRule.adId;
                    BannerAd.this.adapter = (BannerAdBase) adBase;
                    BannerAd.this.sendMessage(BannerAd.this.handler, 1);
                    return;
                }
                BannerAd.this.sendMessageWithPayload(BannerAd.this.handler, 2, new ZjAdError(999993, "cast to bnadapter error"));
            }

            @Override
            public void onAdReward(AdRule adRule) {
                BannerAd.this.reportClick(adRule);
                BannerAd.this.sendMessage(BannerAd.this.handler, 4);
            }

            @Override
            public void onAdClose(AdRule adRule) {
                BannerAd.this.sendMessage(BannerAd.this.handler, 5);
            }

            @Override
            public void onAdExposed(AdRule adRule) {
                BannerAd.this.reportStart(adRule);
                AdLimiter.recordEvent(adRule, 0);
            }
        };
    }

    @Override
    public AdBase createAd(AdRule adRule, AdLoader loader) {
        this.eventListener.onAdExposed(adRule);
        String adKey = adRule.adKey;
        // Picks the banner implementation for the rule's platform key
        BannerAdBase ad;
        // A switch on a String throws NullPointerException when adKey is null.
        switch (adKey) {
            case "BD":
                initBaidu(this.activityRef.get(), adRule);
                ad = new com.zj.zjsdkplug.internal.ad2.BannerAd(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            case "TT":
                initTt(this.activityRef.get(), adRule);
                ad = new CsjBannerAd(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            case "ZJ":
                ad = new BannerAdAdapter(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            case "ks":
                initKs(this.activityRef.get(), adRule);
                ad = new KsFeedBannerAd(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            case "MTG":
                ad = new MtgBanner(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            case "gdt":
            case "GDT2":
                initGdt(this.activityRef.get(), adRule);
                ad = new GdtBanner(loader, this.activityRef.get(), adRule, this.eventListener, this.container, this.bannerParams);
                break;
            default:
                ad = null;
                break;
        }
        return ad;
    }

    /**
     * The reset runs before the container check, so even a rejected call starts a new trade_id. A
     * null container fails with code 999998 and leaves loading false.
     */
    public void loadAd(int count, ViewGroup viewGroup, ZjSize zjSize) {
        if (this.loading) {
            return;
        }

        resetAdInfo();

        if (viewGroup == null) {
            this.eventListener.onAdError(null, 999998, "container must not be null", true);
            return;
        }
        this.loading = true;
        this.container = viewGroup;
        BannerConfig bannerConfig = this.bannerParams;
        // Negative counts are clamped to 0, so -2 becomes 0.
        bannerConfig.count = Math.max(0, count);
        bannerConfig.size = zjSize;

        AdSlot2 adConfig = fetchAdConfig(this.posId, "BannerAD");
        // Loads only when the slot has at least one group. The limiter records code 1 for each
        // loaded rule, and failures are reported per rule.
        if (adConfig != null && adConfig.groups != null && adConfig.groups.size() > 0) {
            AdLoader2 adLoader2 = new AdLoader2(this.posId, this.eventListener);
            adLoader2.setCallback(new AdLoader.AdCallback() {
                @Override
                public void onAdLoadedCallback(AdRule adRule) {
                    AdLimiter.recordEvent(adRule, 1);
                }

                @Override
                public void onAdFailed(AdRule adRule, ZjAdError zjAdError) {
                    BannerAd.this.reportError(adRule, zjAdError);
                }
            });
            adLoader2.load(adConfig.groups, this);
        } else if (adConfig == null || !adConfig.preload) {
            this.eventListener.onAdError(null, 999999, "未找到广告位", false);
        } else {
            this.eventListener.onAdError(null, 888888, "广告数据为空", false);
        }
    }
}
