package com.cysaro.android;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An interactive ad (platform app CYSARO_VOICE_INTERACT, ad 1803: advertType 4, 2 draws): the
 * first page's start opens the lottery page, whose strategy button shows the strategy video; each
 * request of the page that holds the lottery's keyword is a draw, which the voice server counts
 * (interactCheck); requests without it aren't; after "continue" the second draw verifies the
 * reward (onZjAdReward), and the page then closes without a tip.
 */
@RunWith(Start.Runner.class)
public class VoiceInteractTest {

    /** The lottery page's (sub-resource) request, as the page's WebView asks its client for it. */
    static void request(WebView web, String url) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getReturnType() == boolean.class ? false : null);
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request);
    }

    @Test
    public void anInteractiveAdCountsTheDrawsAndVerifiesTheReward() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Start start = VoiceLiveTest.openAd("CYSARO_VOICE_INTERACT");
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "SpeechVoiceIntroduceWebViewActivity"));
        WebView web = start.current().findViewById(R.id.xlx_voice_web_view);
        TextView count = (TextView) start.find("xlx_voice_tv_count");
        assertEquals("https://lottery.example/wheel/1803", shadowOf(web).getLastLoadedUrl());
        List<String> page = start.screen("target/voice-interact.png");
        assertTrue(page.toString(), StartTest.shows(page, "0/2") && StartTest.shows(page, "抽奖2次即可领取奖励"));
        start.steps("tap:xlx_voice_tv_strategy");
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "InteractiveStrategyVideoActivity"));
        start.steps("tap:xlx_voice_iv_close");

        request(web, "https://lottery.example/static/wheel.png");
        VoiceLiveTest.run(500);
        assertEquals("0/2", count.getText().toString());
        request(web, "https://lottery.example/api/lottery/draw?round=1");
        VoiceReadTest.until(start, () -> count.getText().toString().equals("1/2"));
        page = start.screen("target/voice-interact-draw.png");
        assertTrue(page.toString(), StartTest.shows(page, "1/2") && StartTest.shows(page, "继续抽奖"));
        assertFalse(VoiceAdTest.adEvents().contains("onZjAdReward"));

        start.steps("tap:xlx_voice_tv_action");
        request(web, "https://lottery.example/api/lottery/draw?round=2");
        VoiceAdTest.awaitUntil(() -> VoiceAdTest.adEvents().contains("onZjAdReward"));
        page = start.screen("target/voice-interact-reward.png");
        assertTrue(page.toString(), StartTest.shows(page, "2/2") && StartTest.shows(page, "奖励已发放"));
        start.steps("tap:xlx_voice_iv_close");
        assertEquals(MainActivity.class, start.current().getClass());
    }
}
