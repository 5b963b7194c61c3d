package com.cysaro.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A browse ad (platform app CYSARO_VOICE_BROWSE, ad 1804: advertType 6, 3 s): the first page's
 * start opens the ad's page; once loaded, its time counts down only while the user scrolls it
 * (not while it lies still, not after the finger is lifted); at zero the voice server's browse
 * check passes and the media gets the reward (onZjAdReward).
 */
@RunWith(Start.Runner.class)
public class VoiceBrowseTest {

    static void touch(WebView web, int action, float y) {
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 300f, y, 0));
    }

    @Test
    public void aBrowseAdCountsDownWhileScrolledAndRewards() throws Exception {
        Start start = VoiceLiveTest.openAd("CYSARO_VOICE_BROWSE");
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "SpeechVoiceBrowseWebViewActivity"));
        WebView web = start.current().findViewById(R.id.xlx_voice_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        VoiceLiveTest.run(2000);
        List<String> page = start.screen("target/voice-browse.png");
        assertTrue(page.toString(), StartTest.shows(page, "浏览3秒领奖励") && StartTest.shows(page, "上下滑动浏览页面开始计时"));

        touch(web, MotionEvent.ACTION_DOWN, 1200f);
        touch(web, MotionEvent.ACTION_MOVE, 900f);
        VoiceLiveTest.run(1000);
        touch(web, MotionEvent.ACTION_UP, 900f);
        VoiceLiveTest.run(3000);
        page = start.screen("target/voice-browse-stopped.png");
        assertTrue(page.toString(), StartTest.shows(page, "浏览2秒领奖励") && StartTest.shows(page, "停止滑动不计时"));
        assertFalse(VoiceAdTest.adEvents().contains("onZjAdReward"));

        touch(web, MotionEvent.ACTION_DOWN, 1200f);
        touch(web, MotionEvent.ACTION_MOVE, 800f);
        VoiceLiveTest.run(2500);
        VoiceAdTest.awaitUntil(() -> VoiceAdTest.adEvents().contains("onZjAdReward"));
        page = start.screen("target/voice-browse-reward.png");
        assertTrue(page.toString(), StartTest.shows(page, "已获得奖励"));
        start.steps("tap:xlx_voice_iv_close");
        assertEquals(MainActivity.class, start.current().getClass());
    }
}
