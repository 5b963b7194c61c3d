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
 * A full-screen video (fullscreen-sig) loads from Sigmob, shows on the network's page and reports
 * shown, clicked and closed.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class FullScreenVideoTest {

    @Test
    public void fullScreenVideoShowsAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        Calls heard = new Calls();
        ZjFullScreenVideoAd ad = new ZjFullScreenVideoAd(activity, "fullscreen-sig", heard.as(ZjFullScreenVideoAdListener.class));
        ad.loadAd();
        await("load", () -> heard.has("onZjAdLoaded") || heard.error != null);
        ad.showAd();
        // The video shows in an activity of its own. The taps go to that page's views, not the
        // app's.
        View page = PlugTestSupport.openAdPage(activity).getWindow().getDecorView();
        PlugTestSupport.tap(page, "Sigmob Ad");
        PlugTestSupport.tap(page, "Close");
        await("close", () -> heard.has("onZjAdClosed"));
        // onZjAdVideoCached comes between loaded and shown, and the exact order is asserted.
        assertEquals("[onZjAdLoaded, onZjAdVideoCached, onZjAdShow, onZjAdClicked, onZjAdClosed]",
                heard.calls.toString());
    }
}
