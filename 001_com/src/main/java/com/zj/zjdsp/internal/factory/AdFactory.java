package com.zj.zjdsp.internal.factory;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.internal.ad.BannerAdProvider;
import com.zj.zjdsp.internal.ad.FeedAdProvider;
import com.zj.zjdsp.internal.ad.FeedFullVideoAdProvider;
import com.zj.zjdsp.internal.ad.InterstitialAdProvider;
import com.zj.zjdsp.internal.ad.NativeAdProvider;
import com.zj.zjdsp.internal.ad.RewardVideoProvider;
import com.zj.zjdsp.internal.ad.SplashProvider;
import com.zj.zjdsp.internal.callback.BannerCallback;
import com.zj.zjdsp.internal.callback.FeedCallback;
import com.zj.zjdsp.internal.callback.FeedFullVideoCallback;
import com.zj.zjdsp.internal.callback.InterstitialCallback;
import com.zj.zjdsp.internal.callback.NativeCallback;
import com.zj.zjdsp.internal.callback.RewardVideoCallback;
import com.zj.zjdsp.internal.callback.SplashCallback;

/**
 * Builds the provider behind each public ad class.
 */
public class AdFactory {

    /**
     * Every call builds a new provider, and nothing is cached or shared between loads.
     */
    public static BannerCallback createBannerAd(Activity activity, String slotId, ZjDspBannerAdListener listener) {
        return new BannerAdProvider(activity, slotId, listener);
    }

    public static FeedCallback createFeedAd(Activity activity, String slotId,
            ZjDspFeedAdProvider.FeedAdProviderListener listener) {
        return new FeedAdProvider(activity, slotId, listener);
    }

    public static FeedFullVideoCallback createFeedFullVideoAd(Activity activity, String slotId,
            ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener listener) {
        return new FeedFullVideoAdProvider(activity, slotId, listener);
    }

    /**
     * Full-screen video uses the reward video provider; only the false flag sets it apart from
     * createRewardVideoAd.
     */
    public static RewardVideoCallback createFullVideoAd(Activity activity, String slotId,
            ZjDspRewardVideoAdListener listener) {
        return new RewardVideoProvider(activity, slotId, listener, false);
    }

    public static InterstitialCallback createInterstitialAd(Activity activity, String slotId,
            ZjDspInterstitialAdListener listener) {
        return new InterstitialAdProvider(activity, slotId, listener);
    }

    public static NativeCallback createNativeAd(Activity activity, String slotId,
            ZjDspNativeAdProvider.NativeAdProviderListener listener) {
        return new NativeAdProvider(activity, slotId, listener);
    }

    public static RewardVideoCallback createRewardVideoAd(Activity activity, String slotId,
            ZjDspRewardVideoAdListener listener) {
        // Same provider as createFullVideoAd, with the flag true.
        return new RewardVideoProvider(activity, slotId, listener, true);
    }

    /**
     * @param timeoutSeconds request timeout, already clamped to 2..5 by ZjDspSplashAd
     */
    public static SplashCallback createSplashAd(Activity activity, String slotId, ZjDspSplashAdListener listener,
            int timeoutSeconds) {
        // The timeout goes to the provider as given; nothing here checks its range.
        return new SplashProvider(activity, slotId, listener, timeoutSeconds);
    }
}
