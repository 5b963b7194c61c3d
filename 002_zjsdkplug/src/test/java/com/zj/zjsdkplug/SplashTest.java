package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A splash ad (splash-gdt) loads from GDT into the app's container and reports shown, the tap as
 * clicked and its close as dismissed. A splash shown as a full-screen or interstitial ad, on the
 * network's page, reports the tap as clicked and its close as the tick over.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class SplashTest {

    @Test
    public void splashShowsInTheContainerAndReportsClickAndDismiss() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls heard = new Calls();
        new ZjSplashAd(activity, heard.as(ZjSplashAdListener.class), "splash-gdt", 3).fetchAndShowIn(container);
        await("show", () -> heard.has("onZjAdShow") || heard.error != null);
        assertTrue(PlugTestSupport.texts(container).contains("GDT Ad"));

        PlugTestSupport.tap(container, "GDT Ad");
        PlugTestSupport.tap(container, "Close");
        await("dismiss", () -> heard.has("onZjAdDismissed"));
        assertEquals("[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdDismissed]", heard.calls.toString());

        String[][] slots = {{"splash-gdt-interstitial", "GDT Ad"}, {"splash-ks-full", "Kuaishou Ad"}, {"splash-sig-interstitial", "Sigmob Ad"}};
        for (String[] slot : slots) {
            Activity host = PlugTestSupport.activity();
            Calls full = new Calls();
            new ZjSplashAd(host, full.as(ZjSplashAdListener.class), slot[0], 3).fetchAndShowIn(new FrameLayout(host));
            await("load", () -> full.has("onZjAdLoaded") || full.error != null);
            View page = PlugTestSupport.openAdPage(host).getWindow().getDecorView();
            PlugTestSupport.tap(page, slot[1]);
            PlugTestSupport.tap(page, "Close");
            await("close", () -> full.has("onZjAdTickOver") || full.has("onZjAdDismissed"));
            assertEquals(slot[0], "[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdTickOver]", full.calls.toString());
        }
    }
}
