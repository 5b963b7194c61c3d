package com.cysaro.android;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.ads.AdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's rewarded video, from a first start whose consent starts the ad SDK: the
 * logged-in user's tap shows the reward ad; closing it after it was shown earns the server's
 * per-view amount, which the tab then shows with the watched count; once the server's daily
 * limit is used, a tap only says so.
 */
@RunWith(Start.Runner.class)
public class MineVideoTest {
    private static final String PHONE = "13800138000";

    @Test
    public void aWatchedRewardVideoEarnsTheServersAmount() throws Exception {
        Start start = new Start();
        assertTrue(start.boot());
        start.steps("tap:tv_agree;" + StartTest.login(PHONE));
        List<String> before = start.screen("target/mine-video-before.png");
        assertTrue(before.toString(), StartTest.shows(before, "9.00元") && StartTest.shows(before, "0/5"));

        List<String> after = watch(start);
        assertEquals("screen: " + MainActivity.class.getName(), after.get(0));
        assertTrue(after.toString(), StartTest.shows(after, "9.05元") && StartTest.shows(after, "1/5"));
        assertTrue(after.toString(), after.contains("toast: 观看激励视频+0.05元"));

        for (int watched = 2; watched <= 5; watched++) {
            assertTrue(StartTest.shows(watch(start), watched + "/5"));
        }
        start.steps("tap:layout_watch_video");
        List<String> used = start.screen("target/mine-video-used.png");
        assertEquals("screen: " + MainActivity.class.getName(), used.get(0));
        assertTrue(used.toString(), StartTest.shows(used, "9.25元") && used.contains("toast: 今日观看次数已达上限"));
    }

    /** Taps the video entry, closes the reward ad once it is on screen; returns the tab after. */
    private static List<String> watch(Start start) throws Exception {
        start.steps("tap:layout_watch_video");
        // The plug-in loads on its own threads against a wall-clock bidding window, while the
        // network's load answers on the main looper: keep it running until the ad page is up.
        long end = System.currentTimeMillis() + 15000;
        while (!(start.current() instanceof AdActivity) && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        assertTrue(start.screen("target/mine-video-ad.png").toString(), start.current() instanceof AdActivity);
        start.steps("back");
        return start.screen("target/mine-video.png");
    }
}
