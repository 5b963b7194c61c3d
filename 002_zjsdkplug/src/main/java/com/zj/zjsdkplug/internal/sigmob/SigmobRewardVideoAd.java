/*
 * Loads and shows a Sigmob rewarded video through reflection. load2 builds a WindRewardAdRequest
 * from the ad id, config.userId and optional extra verify data, creates the ad, attaches a dynamic
 * proxy listener and calls loadAd. showVideo and show4 check isRewardReady and then call the SDK's
 * show. The proxy sends load results to the loader and playback events to the listener. On close
 * it grants the reward only when the SDK's result object reports isComplete.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.util.Pair;

import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoAd extends RewardVideoAdBase {
  public SigmobRewardVideoAd(AdLoader loader, Activity activity,
      AdRule adParams,
      DownloadAdListener listener,
      RewardVerifyConfig verifyConfig) {
    super(loader, activity, adParams, listener, verifyConfig);
  }

  /**
   * The SDK rewarded video object made by the latest load2; it is null until load2 has built it.
   */
  private Object rewardedAd;

  @Override
  public void show4(Activity activity) {
    // isRewardReady already reports a not-ready error to the listener, so nothing more happens
    // when it returns false.
    if (isRewardReady()) {
      if (listener != null) {
        // onShowStart fires before the SDK show call, so the listener receives it even when that
        // call then throws.
        listener.onShowStart(this.adParams);
      }
      try {
        Class<?> rewardedVideoAdCls = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
        // No shown flag is kept here; repeat calls are gated only by loaded and by the SDK's
        // isReady.
        rewardedVideoAdCls.getMethod("show", Activity.class, HashMap.class).invoke(rewardedAd, activity, null);
      } catch (Throwable t) {
        Logger.errorWithThrowable("RewardVideo", "show error", t);
        if (listener != null) {
          listener.onAdError(this.adParams, 999000, "-100_" + ThrowableUtils.describe(t), true);
        }
      }
    }
  }

  /**
   * True only when rewardedAd is non-null, loaded is true and isReady returns Boolean true;
   * otherwise it reports 999001 to the listener. isReady is invoked before the null check, so a
   * null rewardedAd makes the instance-method invoke throw; the catch only logs, and the method
   * returns false with no listener callback.
   */
  private boolean isRewardReady() {
    boolean isReady = false;
    try {
      Class<?> rewardedVideoAdCls = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
      Object methodRet = rewardedVideoAdCls.getMethod("isReady").invoke(rewardedAd);
      if (rewardedAd != null && loaded && methodRet instanceof Boolean && ((Boolean) methodRet)) {
        isReady = true;
      } else {
        if (listener != null) {
          listener.onAdError(this.adParams, 999001, "成功加载广告后再进行广告展示！", true);
        }
      }
    } catch (Throwable t) {
      Logger.errorWithThrowable("RewardVideo", "isReady error", t);
    }
    return isReady;
  }

  @Override
  public void load2() {
    loaded = false;
    HashMap<String, String> extraData = null;
    try {
      // Extra data is attached only for signed configs with sdkVersion above 1. For example,
      // signed true with sdkVersion 2 maps key "extra" to verifyJson; in every other case the map
      // stays null.
      if (this.config.signed && this.config.sdkVersion > 1) {
        extraData = new HashMap<>();
        extraData.put("extra", this.config.verifyJson);
      }
      Class requestCls = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardAdRequest");
      // config.userId is passed as the second argument of the request.
      Object reqIns = requestCls.getConstructor(String.class, String.class, Map.class).newInstance(this.adParams.adId, this.config.userId, extraData);
      Class<?> rewardVideoAds = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
      rewardedAd = rewardVideoAds.getConstructor(Activity.class, requestCls).newInstance(activity, reqIns);
      Class adListenerCls = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener");
      Object adListenerIns = Proxy.newProxyInstance(adListenerCls.getClassLoader(), new Class[]{adListenerCls}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
          if (method != null) {
            switch (method.getName()) {
              case "onVideoAdLoadSuccess":
                // 加载成功
                loaded = true;
                if (SigmobRewardVideoAd.this.loader != null) {
                  SigmobRewardVideoAd.this.loader.onAdLoaded(SigmobRewardVideoAd.this.adParams, SigmobRewardVideoAd.this);
                }
                break;
              case "onVideoAdLoadError":
                // 加载失败
                if (SigmobRewardVideoAd.this.loader != null) {
                  // A load error goes to the loader and is recorded in AdLimiter as event type 4.
                  final Pair<Integer, String> error = SigmobInitializer.parseError(args);
                  SigmobRewardVideoAd.this.loader.onAdError(SigmobRewardVideoAd.this.adParams, error.first, error.second);
                  AdLimiter.recordEvent(SigmobRewardVideoAd.this.adParams, 4, error.first, error.second);
                }
                break;
              case "onVideoAdPlayStart":
                // 开始展示
                if (SigmobRewardVideoAd.this.listener != null) {
                  SigmobRewardVideoAd.this.listener.onAdShow(SigmobRewardVideoAd.this.adParams);
                }
                break;
              case "onVideoAdPlayError":
                // 展示失败
                if (SigmobRewardVideoAd.this.listener != null) {
                  // A play error goes to the listener with the final flag set to true, and is also
                  // recorded in AdLimiter.
                  final Pair<Integer, String> error = SigmobInitializer.parseError(args);
                  SigmobRewardVideoAd.this.listener.onAdError(SigmobRewardVideoAd.this.adParams, error.first, error.second, true);
                  AdLimiter.recordEvent(SigmobRewardVideoAd.this.adParams, 4, error.first, error.second);
                }
                break;
              case "onVideoAdClicked":
                // 被点击
                if (SigmobRewardVideoAd.this.listener != null) {
                  SigmobRewardVideoAd.this.listener.onAdClick(SigmobRewardVideoAd.this.adParams);
                }
                break;
              case "onVideoAdPlayEnd":
                // 播放结束
                if (SigmobRewardVideoAd.this.listener != null) {
                  // Unlike the interstitial adapter, the end of playback is reported as
                  // onVideoComplete.
                  SigmobRewardVideoAd.this.listener.onVideoComplete(SigmobRewardVideoAd.this.adParams);
                }
                break;
              case "onVideoAdClosed":
                // 关闭，播放完成时先发放奖励
                if (SigmobRewardVideoAd.this.listener != null) {
                  try {
                    // args[0] is the result object of the close callback. onReward fires before
                    // onAdClose only when its isComplete returns Boolean true; if it cannot be
                    // read, the error is logged and the close is still reported.
                    Object methodRet = args[0].getClass().getMethod("isComplete").invoke(args[0]);
                    if (methodRet instanceof Boolean && (Boolean) methodRet) {
                      SigmobRewardVideoAd.this.listener.onReward(SigmobRewardVideoAd.this.adParams);
                    }
                  } catch (Throwable t) {
                    Logger.errorWithThrowable("RewardVideo", "isComplete error", t);
                  }
                  SigmobRewardVideoAd.this.listener.onAdClose(SigmobRewardVideoAd.this.adParams);
                }
                break;
              default:
                break;
            }
          }
          return proxy;
        }
      });

      // The listener is set before loadAd is called, so the load callbacks reach the proxy.
      rewardVideoAds.getMethod("setWindRewardedVideoAdListener", adListenerCls).invoke(rewardedAd, adListenerIns);
      rewardVideoAds.getMethod("loadAd").invoke(rewardedAd);
    } catch (Throwable t) {
      Logger.errorWithThrowable("RewardVideo", "loadAd error", t);
      if (loader != null) {
        // A failure while building or loading is reported to the loader as 999000, with the prefix
        // "-99_".
        loader.onAdError(this.adParams, 999000, "-99_" + ThrowableUtils.describe(t));
      }
    }
  }

  @Override
  public void showVideo() {
    // Shows with the activity given at construction.
    show4(activity);
  }

}
