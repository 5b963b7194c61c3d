package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A reward video (reward-mtg) loads from Mintegral; the tap on it is reported as clicked, and its
 * close after being watched as the reward and then closed.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class RewardVideoTest {

    @Test
    public void rewardVideoReportsClickThenRewardAndClose() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "reward-mtg", events);
        ad.loadAd();
        await("load", () -> events.has("loaded") || events.has("error"));
        ad.showAD();
        View page = PlugTestSupport.openAdPage(activity).getWindow().getDecorView();
        PlugTestSupport.tap(page, "Mintegral Ad");
        PlugTestSupport.tap(page, "Close");
        await("close", () -> events.has("close"));
        assertEquals("[loaded, cached, tradeId, show, click, complete, reward, close]", events.events.toString());
    }
}
