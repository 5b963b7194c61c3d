package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * The cache phase alone (reward-cached: one header-bidding rule, no bidding groups): the cached ad
 * is delivered, and the end of the waterfall reports no error after it. A cached source that
 * fails (reward-cached-none) ends the load with its error.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class CachePhaseTest {

    @Test
    public void cachedAdIsDeliveredWithoutALaterError() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        new ZjRewardVideoAd(activity, "reward-cached", events).loadAd();
        await("load", () -> events.has("loaded") || events.has("error"));
        long settle = System.currentTimeMillis() + 1000;
        await("the waterfall's end", () -> System.currentTimeMillis() > settle);

        assertEquals("[loaded, cached]", events.events.toString());

        PlugTestSupport.RewardEvents failed = new PlugTestSupport.RewardEvents();
        new ZjRewardVideoAd(activity, "reward-cached-none", failed).loadAd();
        await("error", () -> failed.has("error"));
        assertEquals(999987, failed.error.getErrorCode());
    }
}
