/*
 * Loads and shows a Sigmob interstitial ad through reflection and passes its callbacks on to the
 * plugin's loader and listener. load2 builds a request from adParams.adId and creates the ad for
 * the stored activity. It then attaches a dynamic proxy that implements WindInterstitialAdListener
 * and calls loadAd. The proxy sets loaded on load success, sends load results to the loader, and
 * sends playback events to the listener. show goes ahead only when loaded is true, the SDK reports
 * isReady and shown is false, so each load allows one show.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.util.Pair;

import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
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

public class SigmobInterstitialAd extends FullScreenVideoAdBase {
  public SigmobInterstitialAd(AdLoader loader, Activity activity,
      AdRule adParams,
      InterstitialAdListener listener,
      BaseConfig config) {
    super(loader, activity, adParams, listener, config);
  }

  /**
   * The SDK ad object made by the latest load2; show and the close handler both call into it by
   * reflection.
   */
  private Object adInstance;


  @Override
  public void load2() {
    // Cleared before each load, so show refuses the ad until the new load-success callback sets
    // loaded again.
    loaded = false;
    shown = false;
    try {
      Class requestCls = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdRequest");
      // The second constructor argument is an empty string and the Map argument is null.
      Object reqIns = requestCls.getConstructor(String.class, String.class, Map.class).newInstance(this.adParams.adId, "", null);
      Class<?> windInterstitialAdCls = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
      adInstance = windInterstitialAdCls.getConstructor(Activity.class, requestCls).newInstance(this.activity, reqIns);
      Class adListenerCls = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdListener");
      // The proxy dispatches only on the method name, so any callback not listed falls to default
      // and does nothing; every call returns the proxy object itself.
      Object adListenerIns = Proxy.newProxyInstance(adListenerCls.getClassLoader(), new Class[]{adListenerCls}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
          if (method != null) {
            switch (method.getName()) {
              case "onInterstitialAdLoadSuccess":
                // 加载成功
                loaded = true;
                if (SigmobInterstitialAd.this.loader != null) {
                  SigmobInterstitialAd.this.loader.onAdLoaded(SigmobInterstitialAd.this.adParams, SigmobInterstitialAd.this);
                }
                break;
              case "onInterstitialAdLoadError":
                // 加载失败
                if (SigmobInterstitialAd.this.loader != null) {
                  // A load error goes to the loader and is also recorded in AdLimiter as event
                  // type 4, with the decoded code and message.
                  final Pair<Integer, String> error = SigmobInitializer.parseError(args);
                  SigmobInterstitialAd.this.loader.onAdError(SigmobInterstitialAd.this.adParams, error.first, error.second);
                  AdLimiter.recordEvent(SigmobInterstitialAd.this.adParams, 4, error.first, error.second);
                }
                break;
              case "onInterstitialAdPlayStart":
                // 开始展示
                if (SigmobInterstitialAd.this.listener != null) {
                  SigmobInterstitialAd.this.listener.onAdShow(SigmobInterstitialAd.this.adParams);
                }
                break;
              case "onInterstitialAdPlayError":
                // 展示失败
                if (SigmobInterstitialAd.this.listener != null) {
                  final Pair<Integer, String> error = SigmobInitializer.parseError(args);
                  // A play error goes to the listener with the final flag set to true, and is
                  // recorded in AdLimiter as well.
                  SigmobInterstitialAd.this.listener.onAdError(SigmobInterstitialAd.this.adParams, error.first, error.second, true);
                  AdLimiter.recordEvent(SigmobInterstitialAd.this.adParams, 4, error.first, error.second);
                }
                break;
              case "onInterstitialAdClicked":
                // 被点击
                if (SigmobInterstitialAd.this.listener != null) {
                  SigmobInterstitialAd.this.listener.onAdClick(SigmobInterstitialAd.this.adParams);
                }
                break;

              case "onInterstitialAdPlayEnd":
                // 播放结束
                if (SigmobInterstitialAd.this.listener != null) {
                  // The end of playback is reported to the listener as onAdSkip.
                  SigmobInterstitialAd.this.listener.onAdSkip(SigmobInterstitialAd.this.adParams);
                }
                break;
              case "onInterstitialAdClosed":
                // 关闭
                if (SigmobInterstitialAd.this.listener != null) {
                  SigmobInterstitialAd.this.listener.onAdClose(SigmobInterstitialAd.this.adParams);
                }
                // The SDK ad is destroyed after close. loaded and shown are not cleared here, so a
                // later show reports error 999002 until load2 runs again.
                if (adInstance != null) {
                  try {
                    adInstance.getClass().getMethod("destroy").invoke(adInstance);
                  } catch (Throwable t) {
                    Logger.errorWithThrowable("FullScreenVideoAd", "destroy error", t);
                  }
                }
                break;
              default:
                break;
            }
          }
          return proxy;
        }
      });

      // The listener is attached before loadAd is called, so the load callbacks reach the proxy.
      windInterstitialAdCls.getMethod("setWindInterstitialAdListener", adListenerCls).invoke(adInstance, adListenerIns);
      windInterstitialAdCls.getMethod("loadAd").invoke(adInstance);
    } catch (Throwable t) {
      Logger.errorWithThrowable("FullScreenVideoAd", "loadAd error", t);
      if (loader != null) {
        // Any reflection failure while building or loading is reported to the loader as 999000,
        // with "-97_" followed by the description of the throwable.
        loader.onAdError(this.adParams, 999000, "-97_" + ThrowableUtils.describe(t));
      }
    }
  }

  @Override
  public void show() {
    try {
      // Cases: not loaded gives 999001; loaded but not ready, or already shown, gives 999002;
      // otherwise show runs with a null map.
      if (adInstance != null && loaded) {
        Class<?> windInterstitialAdCls = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
        Object methodRet = windInterstitialAdCls.getMethod("isReady").invoke(adInstance);
        if (!shown && methodRet instanceof Boolean && ((Boolean) methodRet)) {
          windInterstitialAdCls.getMethod("show", Activity.class, HashMap.class).invoke(adInstance, activity, null);
          // shown is set only after the show call returns without throwing.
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
    } catch (Throwable t) {
      Logger.errorWithThrowable("FullScreenVideoAd", "show error", t);
      if (listener != null) {
        // A failure inside show is reported as 999000 with the prefix "-98_".
        listener.onAdError(adParams, 999000, "-98_" + ThrowableUtils.describe(t), true);
      }
    }
  }
}
