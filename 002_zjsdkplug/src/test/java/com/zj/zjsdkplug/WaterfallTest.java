package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.ads.AdActivity;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The waterfall over the config's bidding groups: a source that fails hands over to the next group
 * (reward-fallthrough: CSJ without a slot id, then Kuaishou).
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class WaterfallTest {

    @Test
    public void failingFirstSourceFallsThroughToTheNextGroup() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        // The first group is CSJ with no slot id, which fails. The ad can load only by falling
        // through to Kuaishou.
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "reward-fallthrough", events);
        ad.loadAd();
        // Stops on either outcome, so a failed waterfall ends the wait and the assertion prints
        // the events.
        await("load", () -> events.has("loaded") || events.has("error"));
        assertTrue(events.events.toString(), events.has("loaded"));

        ad.showAD();
        AdActivity page = PlugTestSupport.openAdPage(activity);
        // The Kuaishou text shows that the second group served the ad.
        assertTrue(PlugTestSupport.texts(page.getWindow().getDecorView()).toString().contains("Kuaishou"));
    }
}
