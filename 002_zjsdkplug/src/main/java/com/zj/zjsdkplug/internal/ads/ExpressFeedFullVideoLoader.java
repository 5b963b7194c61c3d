/*
 * Requests draw-style express feed video ads from the com.bytedance open ad SDK and hands them
 * back wrapped as ZjExpressFeedFullVideoAd objects. load2 builds an AdSlot and passes this object
 * as the listener to loadExpressDrawFeedAd. The SDK then answers on onNativeExpressAdLoad, which
 * stores the list, sets the inherited loaded flag and reports to the loader, or on onError, which
 * reports and records the failure. Afterwards the caller reads getAds, which wraps every stored
 * non-null ad in a TTExpressFeedVideoAd.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.content.res.Resources;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.ad6.ExpressFeedFullVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BannerAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.FeedConfig;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedFullVideoLoader extends ExpressFeedFullVideoAdBase
    implements TTAdNative.NativeExpressAdListener {
  /**
   * Raw list from the latest successful load; it stays null until one arrives, and getAds reads
   * it.
   */
  private List<TTNativeExpressAd> ads;

  public ExpressFeedFullVideoLoader(AdLoader adLoader, Activity activity, AdRule adParams, BannerAdListener listener, FeedConfig config) {
    super(adLoader, activity, adParams, listener, config);
  }


  /**
   * Returns {width, height}. A configured config.size wins. Otherwise 1080 and 1920 each go
   * through ScreenUtils2.divideByDensity with the display density. If that throws, the raw 1080
   * and 1920 are used instead.
   */
  private int[] computeAcceptedSize() {
    int[] results;
    if (config.size != null) {
      results = new int[2];
      results[0] = config.size.getWidth();
      results[1] = config.size.getHeight();
    } else {
      results = new int[2];
      try {
        Resources resources = activity.getResources();
        float density = resources.getDisplayMetrics().density;
        results[0] = ScreenUtils2.divideByDensity(density, 1080);
        results[1] = ScreenUtils2.divideByDensity(density, 1920);
      } catch (Throwable throwable) {
        Logger.errorWithThrowable("ExpressFeedFullVideo", "size error", throwable);
        results[0] = 1080;
        results[1] = 1920;
      }
    }
    return results;
  }

  @Override
  public void load2() {
    // Cleared first so that an earlier success does not count while this request is pending.
    loaded = false;
    try {
      TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      // With no native instance no request is sent; the error is reported to the loader at once.
      if (mTTAdNative == null) {
        loader.onAdError(adParams, 999985, "SDK初始化未完成");
        return;
      }
      // At most 3 ads per request, e.g. config.count 5 gives 3 and config.count 2 gives 2; zero or
      // negative values pass through unchanged.
      int count = Math.min(config.count, 3); //流程最多拉取3条
      int[] sizes = computeAcceptedSize();
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(adParams.adId)
          .setSupportDeepLink(true)
          .setExpressViewAcceptedSize(sizes[0], sizes[1])
          .setAdCount(count)
          .build();
      // The result arrives later on onNativeExpressAdLoad or onError, because this object is the
      // listener.
      mTTAdNative.loadExpressDrawFeedAd(adSlot, this);
    } catch (Throwable throwable) {
      Logger.errorWithThrowable("ExpressFeedFullVideo", "loadExpressDrawFeedAd error", throwable);
      if (loader != null) {
        loader.onAdError(adParams, 999000, "-105_" + ThrowableUtils.describe(throwable));
      }
    }
  }

  /**
   * 将已加载的广告包装后返回
   */
  @Override
  public List<ZjExpressFeedFullVideoAd> getAds() {
    // Builds a new list and new wrappers on every call, so listeners set on one call's wrappers
    // are absent from the next call's. Before any load the list is empty. Null entries are
    // skipped, and if wrapping throws partway the ads wrapped so far are still returned.
    List<ZjExpressFeedFullVideoAd> interstitialAds = new ArrayList<>();
    if (ads != null) {
      try {
        for (TTNativeExpressAd ad : ads) {
          if (ad != null) {
            interstitialAds.add(new TTExpressFeedVideoAd(ad));
          }
        }
      } catch (Throwable throwable) {
        Logger.errorWithThrowable("ExpressFeedFullVideo", "cast error", throwable);
      }
    }
    return interstitialAds;
  }

  @Override
  public void onError(int code, String message) {
    // Without a loader the error is neither reported nor recorded.
    if (loader != null) {
      loader.onAdError(adParams, code, message);
      AdLimiter.recordEvent(adParams, 4, code, message);
    }
  }

  /**
   * 广告加载
   *
   * @param ads 加载到的模板广告
   */
  @Override
  public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
    // A null or empty list counts as "no ad". With no loader nothing happens, and the previously
    // stored ads stay as they were.
    if (ads == null || ads.size() <= 0 || loader == null) {
      if (loader != null) {
        loader.onAdError(adParams, 99879, "没有拉取到广告");
        AdLimiter.recordEvent(adParams, 4, 99879, "没有拉取到广告");
      }
      return;
    }
    this.ads = ads;
    // Set before onAdLoaded, so the flag is already true while the loader handles the callback.
    loaded = true;
    loader.onAdLoaded(adParams, this);
  }

}
