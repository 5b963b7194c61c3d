package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * Express feed full videos (feedvideo-ks) load from Kuaishou as a list; one rendered into the app's
 * container reports shown and clicked.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class ExpressFeedFullVideoTest {

    @Test
    public void feedVideoRendersInTheContainerAndReportsShowAndClick() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls heard = new Calls();
        // Two ads are asked for; the list passed to onZjFeedFullVideoLoad must hold both.
        new ZjExpressFeedFullVideo(activity, "feedvideo-ks", heard.as(ZjExpressFeedFullVideoListener.class)).loadAd(2);
        await("load", () -> heard.has("onZjFeedFullVideoLoad") || heard.error != null);
        @SuppressWarnings("unchecked")
        List<ZjExpressFeedFullVideoAd> ads = (List<ZjExpressFeedFullVideoAd>) heard.of("onZjFeedFullVideoLoad")[0];
        assertEquals(2, ads.size());

        Calls events = new Calls();
        // The interaction listener is set before render, so no event raised while rendering is
        // missed.
        ads.get(0).setExpressInteractionListener(events.as(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener.class));
        ads.get(0).render(container);
        await("show", () -> events.has("onAdShow"));
        PlugTestSupport.tap(container, "Kuaishou Ad");
        assertEquals("[onAdShow, onAdClicked]", events.calls.toString());
    }
}
