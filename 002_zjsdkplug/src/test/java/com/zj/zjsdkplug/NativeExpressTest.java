package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A native express ad (express-tt) loads from CSJ, renders into the app's container and reports
 * shown, clicked, and closed when the user dismisses it.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class NativeExpressTest {

    @Test
    public void expressAdRendersInTheContainerAndReportsClickAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls heard = new Calls();
        new ZjNativeExpressAd(activity, "express-tt", heard.as(ZjNativeExpressAdListener.class), container).loadAd();
        // The error check ends the wait on a failed load instead of timing out.
        await("show", () -> heard.has("onZjAdShow") || heard.error != null);
        assertTrue(PlugTestSupport.texts(container).contains("CSJ Ad"));

        PlugTestSupport.tap(container, "CSJ Ad");
        // The close control is a view labelled Close inside the rendered ad.
        PlugTestSupport.tap(container, "Close");
        await("close", () -> heard.has("onZjAdClosed"));
        assertEquals("[onZjAdLoaded, onZjAdShow, onZjAdClicked, onZjAdClosed]", heard.calls.toString());
        // Dismissal removes the rendered ad from the container rather than hiding it.
        assertEquals(0, container.getChildCount());
    }
}
