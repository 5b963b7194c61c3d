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
 * An interstitial (interstitial-bd) loads from Baidu, shows on the network's page once shown is
 * asked, and reports shown, clicked and closed.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class InterstitialTest {

    @Test
    public void interstitialShowsAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        Calls heard = new Calls();
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "interstitial-bd", heard.as(ZjInterstitialAdListener.class));
        ad.loadAd();
        // The error check ends the wait on a failed load; the final list then shows what was
        // heard.
        await("load", () -> heard.has("onZjAdLoaded") || heard.error != null);
        // The network's page opens only on showAd, not on load.
        ad.showAd();
        View page = PlugTestSupport.openAdPage(activity).getWindow().getDecorView();
        PlugTestSupport.tap(page, "Baidu Ad");
        PlugTestSupport.tap(page, "Close");
        await("close", () -> heard.has("onZjAdClosed"));
        assertEquals("[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdClosed]", heard.calls.toString());
    }
}
