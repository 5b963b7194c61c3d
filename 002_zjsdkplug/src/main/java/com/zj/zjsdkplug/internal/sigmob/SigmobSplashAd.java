/*
 * Loads a Sigmob splash ad through reflection and later shows it in a container. load2 builds a
 * request, wraps the callbacks in a dynamic proxy and constructs WindSplashAD with both. It then
 * calls loadAdOnly, so loading and display are separate steps, and show later hands the container
 * to showAd. Load results go to the loader and display events go to the listener.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class SigmobSplashAd extends SplashAdBase {
  public SigmobSplashAd(AdLoader loader, Activity activity,
      AdRule adParams, ContentAdListener listener,
      ViewGroup container, ClampedCount splashConfig) {
    super(loader, activity, adParams, listener, container, splashConfig);
  }

  /**
   * Set by load2; show depends on load2 having set it, and any failure in show is reported with
   * the prefix "-102_".
   */
  private Object splashAd;

  @Override
  public void show(ViewGroup container) {
    // The container passed here replaces the one given at construction.
    this.container = container;
    try {
      Class splashADCls = Class.forName("com.sigmob.windad.Splash.WindSplashAD");
      splashADCls.getMethod("showAd", ViewGroup.class).invoke(splashAd, container);
    } catch (Throwable t) {
      Logger.errorWithThrowable("SplashAd", "showAd error", t);
      if (listener != null) {
        listener.onAdError(this.adParams, 999000, "-102_" + ThrowableUtils.describe(t), true);
      }
    }
  }

  @Override
  public void load2() {
    try {
      Class requestCls = Class.forName("com.sigmob.windad.Splash.WindSplashAdRequest");
      Object reqIns = requestCls.getConstructor(String.class, String.class, Map.class).newInstance(this.adParams.adId, "", null);
      // Passing false means auto-hide is not disabled; reflection unboxes Boolean.FALSE for the
      // boolean parameter.
      requestCls.getMethod("setDisableAutoHideAd", boolean.class).invoke(reqIns, Boolean.FALSE);
      // The count from the ClampedCount config is passed unchanged as the fetch delay.
      requestCls.getMethod("setFetchDelay", int.class).invoke(reqIns, config.count);

      Class adListenerCls = Class.forName("com.sigmob.windad.Splash.WindSplashADListener");
      // The proxy dispatches only on the method name, so callbacks not listed do nothing; every
      // call returns the proxy object itself.
      Object adListenerIns = Proxy.newProxyInstance(adListenerCls.getClassLoader(), new Class[]{adListenerCls}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
          if (method != null) {
            switch (method.getName()) {
              case "onSplashAdSuccessLoad":
                // 加载成功
                if (SigmobSplashAd.this.loader != null) {
                  SigmobSplashAd.this.loader.onAdLoaded(SigmobSplashAd.this.adParams, SigmobSplashAd.this);
                }
                break;
              case "onSplashAdFailToLoad":
                // 加载失败
                if (SigmobSplashAd.this.loader != null) {
                  final Pair<Integer, String> error = SigmobInitializer.parseError(args);
                  // A load error goes to the loader and is recorded in AdLimiter as event type 4.
                  SigmobSplashAd.this.loader.onAdError(SigmobSplashAd.this.adParams, error.first, error.second);
                  AdLimiter.recordEvent(SigmobSplashAd.this.adParams, 4, error.first, error.second);
                }
                break;
              case "onSplashAdSuccessPresent":
                // 成功展示
                if (SigmobSplashAd.this.listener != null) {
                  SigmobSplashAd.this.listener.onAdShow(SigmobSplashAd.this.adParams);
                }
                break;
              case "onSplashAdClicked":
                // 被点击
                if (SigmobSplashAd.this.listener != null) {
                  SigmobSplashAd.this.listener.onAdClose(SigmobSplashAd.this.adParams);
                }
                break;
              case "onSplashClosed":
                // 被关闭
                if (SigmobSplashAd.this.listener != null) {
                  // The splash close is reported to the listener as onAdDestroy.
                  SigmobSplashAd.this.listener.onAdDestroy(SigmobSplashAd.this.adParams);
                }
                break;
              default:
                break;
            }
          }
          return proxy;
        }
      });

      Class<?> adCls = Class.forName("com.sigmob.windad.Splash.WindSplashAD");
      // The listener is given to the constructor rather than a setter, so the proxy must exist
      // before the ad is built.
      splashAd = adCls.getConstructor(Activity.class, requestCls, adListenerCls).newInstance(activity, reqIns, adListenerIns);
      // Loads without displaying; display waits until show passes a container.
      adCls.getMethod("loadAdOnly").invoke(splashAd);
    } catch (Throwable t) {
      Logger.errorWithThrowable("SplashAd", "loadAdOnly error", t);
      if (loader != null) {
        // A failure while building or loading is reported to the loader as 999000, with the prefix
        // "-101_".
        loader.onAdError(this.adParams, 999000, "-101_" + ThrowableUtils.describe(t));
      }
    }
  }

}
