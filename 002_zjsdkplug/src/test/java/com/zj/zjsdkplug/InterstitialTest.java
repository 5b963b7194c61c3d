package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * An interstitial loads (interstitial-bd from Baidu, interstitial-tt-full as CSJ's full-screen
 * video, interstitial-ks from Kuaishou), shows on the network's page once shown is asked, and
 * reports shown, the tap as clicked and the close as closed.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class InterstitialTest {

    @Test
    public void interstitialShowsAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        String[][] slots = {{"interstitial-bd", "Baidu Ad"}, {"interstitial-tt-full", "CSJ Ad"}, {"interstitial-ks", "Kuaishou Ad"}};
        for (String[] slot : slots) {
            Activity activity = PlugTestSupport.activity();

            Calls heard = new Calls();
            ZjInterstitialAd ad = new ZjInterstitialAd(activity, slot[0], heard.as(ZjInterstitialAdListener.class));
            ad.loadAd();
            await("load", () -> heard.has("onZjAdLoaded") || heard.error != null);
            ad.showAd();
            View page = PlugTestSupport.openAdPage(activity).getWindow().getDecorView();
            PlugTestSupport.tap(page, slot[1]);
            PlugTestSupport.tap(page, "Close");
            await("close", () -> heard.has("onZjAdClosed"));
            assertEquals(slot[0], "[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdClosed]", heard.calls.toString());
        }
    }
}
