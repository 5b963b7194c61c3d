package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjDouYinAd;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.ad.ZjNovelAd;
import com.zj.zjsdk.ad.ZjNovelTraceListener;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * Kinds of PLUG_KINDS_APP that answer through one SDK each: the novel feed (novel-bd, Baidu's novel
 * channel) hands over its view, which reports its impression on screen and a click on a tap; the red
 * packet (red-voice) loads through the voice SDK's manager from the voice server, which has reads
 * left for the slot; the short-drama ad (ad7.YuWanAd, a placeholder as written) reports 999999 on any load.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class PlugKindsTest {

    @Test
    public void eachKindAnswersThroughItsSdk() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        Activity activity = PlugTestSupport.activity();

        Calls novel = new Calls();
        ZjNovelAd novelAd = new ZjNovelAd(activity, "novel-bd", novel.as(ZjNovelTraceListener.class));
        novelAd.setUserId("reader-1");
        novelAd.loadAd();
        await("novel view", () -> novel.has("onZjAdLoad"));
        View feed = (View) novel.of("onZjAdLoad")[0];
        activity.setContentView(feed);
        await("impression", () -> novel.has("onAdImpression"));
        feed.performClick();
        await("click", () -> novel.has("onAdClick"));
        assertEquals("[onZjAdLoad, onAdImpression, onAdClick]", novel.calls.toString());

        Calls red = new Calls();
        ZjRedAd redAd = new ZjRedAd(activity, red.as(ZjRedAdListener.class), "red-voice");
        redAd.setUserId("reader-1");
        redAd.setRewardName("coin");
        redAd.loadRedAd();
        await("voice answer", () -> !red.calls.isEmpty());
        assertEquals("[onZjAdLoad]", red.calls.toString());

        Calls drama = new Calls();
        ZjDouYinAd dramaAd = new ZjDouYinAd(activity, drama.as(ZjDouYinAdListener.class), "dy-any");
        dramaAd.setUserId("reader-1");
        dramaAd.loadAd();
        assertEquals("[onZjAdError 999999]", drama.calls.toString());
    }
}
