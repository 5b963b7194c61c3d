package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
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
 * clicked and its close as dismissed.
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
    }
}
