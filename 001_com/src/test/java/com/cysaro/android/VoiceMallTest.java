package com.cysaro.android;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A mall goods video ad (platform app CYSARO_VOICE_MALL, ad 1802: advertType 2, an 8 s video):
 * the first page's start opens the mall video page, which plays the goods video, shows skip after
 * the goods' videoJumpShowTime and at the video's end opens the goods landing (pageType 1); buy
 * reports the ad's app info to the voice server, replay plays the video again, whose skip opens the
 * landing before the end.
 */
@RunWith(Start.Runner.class)
public class VoiceMallTest {

    @Test
    public void aMallVideoPlaysAndOpensItsLanding() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/1802.mp4"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        Start start = VoiceLiveTest.openAd("CYSARO_VOICE_MALL");
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "SpeechVoiceTiktokMallIntroduceActivity"));
        List<String> video = start.screen("target/voice-mall.png");
        assertTrue(video.toString(), StartTest.shows(video, "轻盈跑鞋") && !StartTest.shows(video, "跳过"));

        VoiceLiveTest.run(3500);
        video = start.screen("target/voice-mall-skip.png");
        assertTrue(video.toString(), StartTest.shows(video, "跳过"));

        VoiceLiveTest.run(5000);
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "SpeechVoiceTiktokMallLandingActivity"));
        List<String> landing = start.screen("target/voice-mall-landing.png");
        assertTrue(landing.toString(), StartTest.shows(landing, "轻盈跑鞋，限时特价") && StartTest.shows(landing, "去购买"));

        start.steps("tap:xlx_voice_tv_buy");
        JsonArray infos = VoiceReadTest.reports("app-info", 1);
        assertEquals(infos.toString(), 1, infos.size());
        assertEquals("1802", infos.get(0).getAsJsonObject().get("adId").getAsString());

        start.steps("tap:xlx_voice_tv_replay");
        video = start.screen("target/voice-mall-replay.png");
        assertTrue(video.toString(), VoiceLiveTest.on(start, "SpeechVoiceTiktokMallIntroduceActivity") && !StartTest.shows(video, "跳过"));
        VoiceLiveTest.run(3500);
        start.steps("tap:xlx_voice_tv_skip");
        assertTrue(start.current().toString(), VoiceLiveTest.on(start, "SpeechVoiceTiktokMallLandingActivity"));
    }
}
