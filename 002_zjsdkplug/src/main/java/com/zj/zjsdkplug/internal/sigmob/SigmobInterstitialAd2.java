/*
 * Loads and shows a Sigmob interstitial entirely through reflection, so every SDK class and method
 * is looked up by name at run time. If any lookup fails in load2, the loader gets 999000 with
 * "-134_". load2 builds a request from the ad id, creates the ad, attaches a proxy listener and
 * calls loadAd. The proxy sets loaded and notifies loader on success, and later sends play events
 * to listener. show checks loaded and then the ad's isReady before showing it.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SigmobInterstitialAd2 extends SplashAdBase {
    /**
     * Holds the WindInterstitialAd instance as a plain Object. load2 creates it, show uses it, and
     * the close callback destroys it.
     */
    private Object interstitialAd;
    
    public SigmobInterstitialAd2(final AdLoader adLoader, final Activity activity, final AdRule adRule, final ContentAdListener contentAdListener, final ViewGroup viewGroup, final ClampedCount clampedCount) {
        super(adLoader, activity, adRule, contentAdListener, viewGroup, clampedCount);
    }
    
    @Override
    public void load2() {
        // Reset on each load so that show refuses until the success callback sets it again.
        super.loaded = false;
        try {
            final Class<?> forName = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdRequest");
            // The request constructor takes (String, String, Map), filled here with the ad id, an
            // empty string and a null map.
            final Object instance = forName.getConstructor(String.class, String.class, Map.class).newInstance(super.adParams.adId, "", null);
            final Class<?> forName2 = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
            // The ad constructor takes the activity and the request object, matched by the
            // request's runtime class.
            this.interstitialAd = forName2.getConstructor(Activity.class, forName).newInstance(super.activity, instance);
            final Class<?> forName3 = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdListener");
            // The Sigmob listener is implemented through a dynamic proxy, dispatching on the callback name
            final Object proxyInstance = Proxy.newProxyInstance(forName3.getClassLoader(), new Class[] { forName3 }, new InvocationHandler() {
                @Override
                public Object invoke(final Object proxy, final Method method, final Object[] args) {
                    // Calls whose method names are not listed fall to the default case and do
                    // nothing.
                    if (method != null) {
                        switch (method.getName()) {
                            case "onInterstitialAdLoadSuccess":
                                // loaded is set before the loader is notified, so a show started
                                // from onAdLoaded already passes the loaded check.
                                loaded = true;
                                if (loader != null) {
                                    loader.onAdLoaded(adParams, SigmobInterstitialAd2.this);
                                }
                                break;
                            case "onInterstitialAdLoadError":
                                if (loader != null) {
                                    // parseError turns the callback arguments into a pair of an
                                    // Integer code and a String message. The code is unboxed for
                                    // both the report and the AdLimiter record.
                                    final Pair pair = SigmobInitializer.parseError(args);
                                    loader.onAdError(adParams, ((Integer) pair.first).intValue(), (String) pair.second);
                                    AdLimiter.recordEvent(adParams, 4, ((Integer) pair.first).intValue(), (String) pair.second);
                                }
                                break;
                            case "onInterstitialAdPlayError":
                                if (listener != null) {
                                    final Pair pair = SigmobInitializer.parseError(args);
                                    listener.onAdError(adParams, ((Integer) pair.first).intValue(), (String) pair.second, true);
                                    AdLimiter.recordEvent(adParams, 4, ((Integer) pair.first).intValue(), (String) pair.second);
                                }
                                break;
                            case "onInterstitialAdPlayStart":
                                if (listener != null) {
                                    listener.onAdShow(adParams);
                                    // The start of playback is reported both as a show and as an
                                    // expose.
                                    listener.onAdExpose(adParams);
                                }
                                break;
                            case "onInterstitialAdClicked":
                                if (listener != null) {
                                    listener.onAdClose(adParams);
                                }
                                break;
                            case "onInterstitialAdClosed":
                                if (listener != null) {
                                    listener.onAdClick(adParams);
                                }
                                // The ad is destroyed through a reflective no-arg destroy. A
                                // failure is only logged.
                                if (interstitialAd != null) {
                                    try {
                                        interstitialAd.getClass().getMethod("destroy").invoke(interstitialAd);
                                    }
                                    catch (final Throwable t) {
                                        Logger.errorWithThrowable("SplashAd", "destroy error", t);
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
            // The listener must be attached before loadAd so that the load result reaches the
            // proxy.
            forName2.getMethod("setWindInterstitialAdListener", forName3).invoke(this.interstitialAd, proxyInstance);
            // The empty Class and Object arrays select and call the no-argument loadAd.
            forName2.getMethod("loadAd", (Class<?>[])new Class[0]).invoke(this.interstitialAd, new Object[0]);
        }
        catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "loadAd error", t);
            if (super.loader != null) {
                super.loader.onAdError(super.adParams, 999000, "-134_" + ThrowableUtils.describe(t));
            }
        }
    }
    
    @Override
    public void show(final ViewGroup viewGroup) {
        try {
            // Showing needs both a successful load and an ad instance. Otherwise listener gets
            // 999001.
            if (super.loaded && this.interstitialAd != null) {
                final Class<?> forName = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
                final Object invoke = forName.getMethod("isReady", (Class<?>[])new Class[0]).invoke(this.interstitialAd, new Object[0]);
                // isReady must return a Boolean true. A false, a null or any other type leads to
                // 999002.
                if (invoke instanceof Boolean && (boolean)invoke) {
                    // Calls show(Activity, HashMap) with null for the map argument.
                    forName.getMethod("show", Activity.class, HashMap.class).invoke(this.interstitialAd, super.activity, null);
                }
                else if (super.listener != null) {
                    super.listener.onAdError(super.adParams, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
            }
            else if (super.listener != null) {
                super.listener.onAdError(super.adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
        }
        catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "show error", t);
            if (super.listener != null) {
                super.listener.onAdError(super.adParams, 999000, "-135_" + ThrowableUtils.describe(t), true);
            }
        }
    }
}
