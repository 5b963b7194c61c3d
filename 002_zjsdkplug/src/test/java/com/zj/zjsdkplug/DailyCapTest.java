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
import static org.junit.Assert.assertTrue;

/**
 * Daily caps: reward-capped's CSJ rule may be tried once a day (start_num 1); once it has been,
 * the waterfall skips it and the next group's Kuaishou serves.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class DailyCapTest {

    @Test
    public void ruleOverItsDailyCapIsSkipped() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        assertTrue(loadAndShow(activity).contains("CSJ"));
        // The first show used up the CSJ rule's single try for today, so the same slot now falls
        // through to Kuaishou.
        assertTrue(loadAndShow(activity).contains("Kuaishou"));
    }

    private static String loadAndShow(Activity activity) throws Exception {
        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "reward-capped", events);
        ad.loadAd();
        await("load", () -> events.has("loaded") || events.has("error"));
        // The event list is the failure message, so a failed load shows what was heard.
        assertTrue(events.events.toString(), events.has("loaded"));
        ad.showAD();
        return PlugTestSupport.texts(PlugTestSupport.openAdPage(activity).getWindow().getDecorView()).toString();
    }
}
