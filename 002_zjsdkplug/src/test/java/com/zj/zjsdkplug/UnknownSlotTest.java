package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAd;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A slot id the app's config doesn't know: every ad kind reports 999999 (slot not found) to its
 * listener and loads nothing.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class UnknownSlotTest {

    private static final String SLOT = "no-such-slot";

    @Test
    public void everyKindReportsSlotNotFound() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Map<String, PlugTestSupport.Heard> kinds = new LinkedHashMap<>();
        new ZjSplashAd(activity, heard(kinds, "splash").as(ZjSplashAdListener.class), SLOT, 3).fetchAndShowIn(container);
        new ZjInterstitialAd(activity, SLOT, heard(kinds, "interstitial").as(ZjInterstitialAdListener.class)).loadAd();
        new ZjFullScreenVideoAd(activity, SLOT, heard(kinds, "fullScreen").as(ZjFullScreenVideoAdListener.class)).loadAd();
        PlugTestSupport.RewardEvents reward = new PlugTestSupport.RewardEvents();
        new ZjRewardVideoAd(activity, SLOT, reward).loadAd();
        new ZjBannerAd(activity, SLOT, heard(kinds, "banner").as(ZjBannerAdListener.class), container).loadAD();
        new ZjNativeAd(activity, SLOT, heard(kinds, "native").as(ZjNativeAdListener.class)).loadAd();
        new ZjNativeExpressAd(activity, SLOT, heard(kinds, "nativeExpress").as(ZjNativeExpressAdListener.class), container).loadAd();
        new ZjNativeMovieAd(activity, container, SLOT, heard(kinds, "nativeMovie").as(ZjNativeMovieAdListener.class)).loadAd();
        new ZjExpressFeedFullVideo(activity, SLOT, heard(kinds, "feedFullVideo").as(ZjExpressFeedFullVideoListener.class)).loadAd();
        new ZjContentAd(activity, heard(kinds, "content").as(ZjContentAdListener.class), SLOT).showAd(container.getId());

        await("errors", () -> reward.error != null && kinds.values().stream().allMatch(h -> h.error != null));
        assertEquals(999999, reward.error.getErrorCode());
        for (Map.Entry<String, PlugTestSupport.Heard> kind : kinds.entrySet()) {
            assertEquals(kind.getKey(), 999999, kind.getValue().error.getErrorCode());
            assertEquals(kind.getKey(), 1, kind.getValue().calls.size());
        }
    }

    private static PlugTestSupport.Heard heard(Map<String, PlugTestSupport.Heard> kinds, String kind) {
        PlugTestSupport.Heard heard = new PlugTestSupport.Heard();
        kinds.put(kind, heard);
        return heard;
    }
}
