/*
 * Loads one full-screen video ad through the SDK and shows it at most once. load2 resets the
 * loaded and shown flags and requests the ad with this object as the listener. The ad is stored
 * and reported as loaded only on onFullScreenVideoCached(ad); onError reports failures. show()
 * then registers this object as the ad's interaction listener and displays it. The resulting show,
 * bar-click, close and completion callbacks are forwarded to the listener.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class FullScreenVideoAdLoader extends FullScreenVideoAdBase
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
  /**
   * Holds the ad from the cache callback until it is shown, then is cleared.
   */
  private TTFullScreenVideoAd fullScreenAd;

  public FullScreenVideoAdLoader(AdLoader adLoader, Activity activity, AdRule adParams, InterstitialAdListener listener, BaseConfig config) {
    super(adLoader, activity, adParams, listener, config);
  }


  @Override
  public void load2() {
    // Both flags are reset so that state from a previous ad cannot let show() run before the new
    // ad is cached.
    loaded = false;
    shown = false;
    try {
      TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      if (mTTAdNative == null) {
        // Unlike the interstitial loader, this null check keeps a missing loader from throwing
        // here.
        if (loader != null) {
          loader.onAdError(adParams, 999985, "SDK初始化未完成");
        }
        return;
      }

      AdSlot adSlot = new AdSlot.Builder()
              .setCodeId(adParams.adId)
              .setSupportDeepLink(true)
              .setExpressViewAcceptedSize(1, 1)
              .setOrientation(1)
              .build();
      mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    } catch (Throwable throwable) {
      Logger.errorWithThrowable("FullScreenVideoAd", "loadFullScreenVideoAd error", throwable);
      if (loader != null) {
        loader.onAdError(adParams, 999000, "-107_" + ThrowableUtils.describe(throwable));
      }
    }
  }

  @Override
  public void onError(int code, String message) {
    if (loader != null) {
      loader.onAdError(adParams, code, message);
      AdLimiter.recordEvent(adParams, 4, code, message);
    }
  }

  //视频物料加载成功的回调
  @Override
  public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

  }

  @Override
  public void onSkippedVideo() {
  }

  @Override
  public void onVideoComplete() {
    if (listener != null) {
      listener.onAdSkip(adParams);
    }
  }

  //视频物料缓存成功的回调
  @Override
  public void onFullScreenVideoCached() {
  }

  /**
   * Readiness waits for this cache callback; the earlier onFullScreenVideoAdLoad does nothing. A
   * null ad is reported as "no ad" and recorded.
   */
  @Override
  public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    if (ad != null) {
      fullScreenAd = ad;
      loaded = true;
      if (loader != null) {
        loader.onAdLoaded(adParams, this);
      }
    } else {
      if (loader != null) {
        loader.onAdError(adParams, 99879, "没有拉取到广告");
        AdLimiter.recordEvent(adParams, 4, 99879, "没有拉取到广告");
      }
    }
  }

  @Override
  public void show() {
    try {
      // Three outcomes: no ad or not loaded gives 999001, already shown gives 999002, and
      // otherwise the ad is shown. Because fullScreenAd is cleared on showing, a second show()
      // without a new load takes the 999001 branch.
      if (fullScreenAd != null && loaded) {
        if (!shown) {
          // Registered before showing, so the show, click and close callbacks reach this object
          // and through it the listener.
          fullScreenAd.setFullScreenVideoAdInteractionListener(this);
          fullScreenAd.showFullScreenVideoAd(activity);
          fullScreenAd = null;
          shown = true;
        } else {
          if (listener != null) {
            listener.onAdError(adParams, 999002,
                    "此条广告已经展示过，请再次请求广告后进行广告展示", true);
          }
        }
      } else {
        if (listener != null) {
          listener.onAdError(adParams, 999001,
                  "广告尚未加载成功", true);
        }
      }
    } catch (Throwable throwable) {
      Logger.errorWithThrowable("FullScreenVideoAd", "showFullScreenVideoAd error", throwable);
      // Exceptions from the SDK while showing are logged and reported to the listener with a
      // "-108_" prefix instead of being rethrown.
      if (listener != null) {
        listener.onAdError(adParams, 999000, "-108_" + ThrowableUtils.describe(throwable), true);
      }
    }
  }

  @Override
  public void onAdShow() {
    if (listener != null) {
      listener.onAdShow(adParams);
    }
  }

  @Override
  public void onAdVideoBarClick() {
    if (listener != null) {
      listener.onAdClick(adParams);
    }
  }

  @Override
  public void onAdClose() {
    if (listener != null) {
      listener.onAdClose(adParams);
    }
  }

}
