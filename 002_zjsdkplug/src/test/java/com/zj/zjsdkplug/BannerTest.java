package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A banner (banner-zj) loads from the DSP into the app's container and reports shown, clicked, and
 * closed when its close control empties the container.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class BannerTest {

    @Test
    public void bannerShowsInTheContainerAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls heard = new Calls();
        new ZjBannerAd(activity, "banner-zj", heard.as(ZjBannerAdListener.class), container).loadAD();
        // Waiting for an error as well ends the wait early on a failed load, so the assertions
        // below report it instead of a timeout.
        await("show", () -> heard.has("onZjAdShow") || heard.error != null);
        assertTrue(PlugTestSupport.texts(container).contains("新人礼包"));

        PlugTestSupport.tap(container, "新人礼包");
        // The close control is the last tappable view in the container.
        List<View> tappable = PlugTestSupport.tappable(container);
        tappable.get(tappable.size() - 1).performClick();
        await("close", () -> heard.has("onZjAdClosed"));
        assertEquals("[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdClosed]", heard.calls.toString());
        // Closing removes the banner from the container instead of hiding it.
        assertEquals(0, container.getChildCount());
    }
}
