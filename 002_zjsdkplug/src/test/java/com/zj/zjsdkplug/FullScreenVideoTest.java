package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A full-screen video (fullscreen-sig from Sigmob, fullscreen-ks from Kuaishou) loads, shows on the
 * network's page and reports shown, clicked, the played video (Kuaishou) and closed.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class FullScreenVideoTest {

    @Test
    public void fullScreenVideoShowsAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        String[][] slots = {{"fullscreen-sig", "Sigmob Ad", ""}, {"fullscreen-ks", "Kuaishou Ad", "onZjAdVideoComplete, "}};
        for (String[] slot : slots) {
            Activity activity = PlugTestSupport.activity();

            Calls heard = new Calls();
            ZjFullScreenVideoAd ad = new ZjFullScreenVideoAd(activity, slot[0], heard.as(ZjFullScreenVideoAdListener.class));
            ad.loadAd();
            await("load", () -> heard.has("onZjAdLoaded") || heard.error != null);
            ad.showAd();
            View page = PlugTestSupport.openAdPage(activity).getWindow().getDecorView();
            PlugTestSupport.tap(page, slot[1]);
            PlugTestSupport.tap(page, "Close");
            await("close", () -> heard.has("onZjAdClosed"));
            assertEquals(slot[0], "[onZjAdLoaded, onZjAdVideoCached, onZjAdShow, onZjAdClicked, " + slot[2] + "onZjAdClosed]",
                    heard.calls.toString());
        }
    }
}
