package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjMiniPrograms;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjNovelAd;
import com.zj.zjsdk.ad.ZjNovelTraceListener;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.ZjSuspendAd;
import com.zj.zjsdk.ad.ZjTaskAd;
import com.zj.zjsdk.ad.ZjTaskAdListener;
import com.zj.zjsdk.ad.ZjYwAd;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAd;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A slot id the config doesn't list: each ad kind reports 999999 ("未找到广告位") once to its listener
 * and loads nothing; the H5 kind, which has no error callback, says so in a toast.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class UnknownSlotTest {

    private static final String SLOT = "no-such-slot";

    @Test
    public void unknownSlotIsReportedOnce() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<Calls> heard = new ArrayList<>();

        ZjSplashAd splash = new ZjSplashAd(activity, listener(heard).as(ZjSplashAdListener.class), SLOT, 3);
        splash.fetchAndShowIn(container);
        new ZjInterstitialAd(activity, SLOT, listener(heard).as(ZjInterstitialAdListener.class)).loadAd();
        new ZjFullScreenVideoAd(activity, SLOT, listener(heard).as(ZjFullScreenVideoAdListener.class)).loadAd();
        new ZjRewardVideoAd(activity, SLOT, listener(heard).as(ZjRewardVideoAdListener.class)).loadAd();
        new ZjBannerAd(activity, SLOT, listener(heard).as(ZjBannerAdListener.class), container).loadAD();
        new ZjNativeAd(activity, SLOT, listener(heard).as(ZjNativeAdListener.class)).loadAd();
        new ZjNativeExpressAd(activity, SLOT, listener(heard).as(ZjNativeExpressAdListener.class), container).loadAd();
        new ZjNativeMovieAd(activity, container, SLOT, listener(heard).as(ZjNativeMovieAdListener.class)).loadAd();
        new ZjExpressFeedFullVideo(activity, SLOT, listener(heard).as(ZjExpressFeedFullVideoListener.class)).loadAd();
        new ZjContentAd(activity, listener(heard).as(ZjContentAdListener.class), SLOT).showAd(container.getId());

        new ZjNewsAd(activity, SLOT, listener(heard).as(ZjNewsListener.class)).loadAd();
        ZjNovelAd novel = new ZjNovelAd(activity, SLOT, listener(heard).as(ZjNovelTraceListener.class));
        novel.loadAd();
        ZjRedAd red = new ZjRedAd(activity, listener(heard).as(ZjRedAdListener.class), SLOT);
        red.setUserId("user-1");
        red.loadRedAd();
        ZjTaskAd task = new ZjTaskAd(activity, listener(heard).as(ZjTaskAdListener.class), SLOT);
        task.setUserId("user-1");
        task.loadTaskAd();
        ZjYwAd yw = new ZjYwAd(activity, listener(heard).as(ZjYwTaskListener.class), SLOT);
        yw.setUserId("user-1");
        yw.loadAd();
        new ZjMiniPrograms(activity, SLOT, "user-1", listener(heard).as(ZjMiniListener.class)).loadAd();
        new ZjSuspendAd(activity, new FrameLayout(activity), SLOT, new ZjUser(), listener(heard).as(ZjAdListener.class));
        new ZjH5Ad(activity, new ZjUser(), new Calls().as(ZjH5ContentListener.class), SLOT);

        await("every kind's answer", () -> heard.stream().allMatch(calls -> !calls.calls.isEmpty()));
        long settle = System.currentTimeMillis() + 500;
        await("late answers", () -> System.currentTimeMillis() > settle);
        for (Calls calls : heard) {
            assertEquals("[onZjAdError 999999]", calls.calls.toString());
        }
        assertEquals("未找到广告位", ShadowToast.getTextOfLatestToast());

        // The failed fetch doesn't block the next one.
        splash.fetchAndShowIn(container);
        await("second splash answer", () -> heard.get(0).calls.size() == 2);
    }

    private static Calls listener(List<Calls> heard) {
        Calls calls = new Calls();
        heard.add(calls);
        return calls;
    }
}
