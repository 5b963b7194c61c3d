package com.zj.zjsdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAd;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every ad facade the app can create, while no plug-in Api is there: each tells its listener
 * "SDK初始化异常" (999992) at once.
 */
@RunWith(Start.Runner.class)
public class ZjAdFacadesTest {

    private final List<String> errors = new ArrayList<>();

    /** A listener of the given type that notes each onZjAdError it gets. */
    private <T> T listener(final Class<T> type) {
        // Every call returns null. Only onZjAdError is noted, prefixed with the listener type's
        // simple name so a failed assertion shows which facade spoke.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onZjAdError")) {
                ZjAdError error = (ZjAdError) args[0];
                errors.add(type.getSimpleName() + " " + error.getErrorCode() + " " + error.getErrorMsg());
            }
            return null;
        }));
    }

    @Test
    public void eachFacadeReportsTheMissingPlugInToItsListener() {
        // No plug-in has been loaded here, so each constructor below reports the error on
        // creation.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        new ZjSplashAd(activity, listener(ZjSplashAdListener.class), "p", 3);
        new ZjInterstitialAd(activity, "p", listener(ZjInterstitialAdListener.class));
        new ZjFullScreenVideoAd(activity, "p", listener(ZjFullScreenVideoAdListener.class));
        new ZjRewardVideoAd(activity, "p", listener(ZjRewardVideoAdListener.class));
        new ZjBannerAd(activity, "p", listener(ZjBannerAdListener.class), container);
        new com.zj.zjsdk.ad.natives.ZjNativeAd(activity, "p", listener(ZjNativeAdListener.class));
        new ZjNativeExpressAd(activity, "p", listener(ZjNativeExpressAdListener.class), container);
        new ZjNativeMovieAd(activity, container, "p", listener(ZjNativeMovieAdListener.class));
        new ZjExpressFeedFullVideo(activity, "p", listener(ZjExpressFeedFullVideoListener.class));
        new ZjContentAd(activity, listener(ZjContentAdListener.class), "p");
        new ZjNewsAd(activity, "p", listener(ZjNewsListener.class));
        new ZjNovelAd(activity, "p", listener(ZjNovelTraceListener.class));
        new ZjRedAd(activity, listener(ZjRedAdListener.class), "p");
        new ZjTaskAd(activity, listener(ZjTaskAdListener.class), "p");
        new ZjYwAd(activity, listener(ZjYwTaskListener.class), "p");
        new ZjDouYinAd(activity, listener(ZjDouYinAdListener.class), "p");
        new ZjMiniPrograms(activity, "c", "u", listener(ZjMiniListener.class));
        new ZjSuspendAd(activity, container, "p", new ZjUser(), listener(ZjAdListener.class));

        // 18 facades are built above. Each must report exactly once, so a facade that stays silent
        // or reports twice changes the count.
        assertEquals(18, errors.size());
        for (String error : errors) {
            // Cuts the type name at the first space, leaving code and message.
            assertEquals(error, "999992 SDK初始化异常", error.substring(error.indexOf(' ') + 1));
        }
    }
}
