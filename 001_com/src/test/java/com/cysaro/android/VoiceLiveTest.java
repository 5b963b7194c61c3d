package com.cysaro.android;

import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's rewarded video when its voice slot serves a live ad (platform app
 * CYSARO_VOICE_LIVE, ad 1801: mode 11): the first page's start opens live style 1, which shows the
 * room from the voice server (over page, viewers), sends the message the user typed, which the
 * next poll brings into the comments, and once the stream has played longer than the over page's
 * requestTime reports the watch, which rewards the media (onZjAdReward).
 */
@RunWith(Start.Runner.class)
public class VoiceLiveTest {

    static final String PAGES = "com.meltara.speech.voicereadsdk.ui.activity.";

    /** Boots, shows the slot's voice ad of the platform app and taps its first page's start. */
    static Start openAd(String platformApp) throws Exception {
        Start start = VoiceAdTest.watchVideo(platformApp, "onZjAdLoaded");
        VoiceAdTest.awaitUntil(() -> on(start, "enter.SpeechVoiceEnterSloganActivity"));
        start.steps("tap:xlx_voice_tv_start");
        return start;
    }

    /** Whether the page on top is the voice SDK's page of that name (in ui.activity). */
    static boolean on(Start start, String page) {
        return start.current().getClass().getName().equals(PAGES + page);
    }

    /** Lets the pages run for the time on the main looper's clock, the voice server answering. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void aLiveAdShowsItsRoomTakesAMessageAndRewardsTheWatch() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/live/1801.flv"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Start start = openAd("CYSARO_VOICE_LIVE");
        assertTrue(start.current().toString(), on(start, "SpeechVoiceLiveVideoStyle1Activity"));
        List<String> room = start.screen("target/voice-live.png");
        assertTrue(room.toString(), StartTest.shows(room, "好物直播间") && StartTest.shows(room, "说点什么…")
                && StartTest.shows(room, "正品保障") && StartTest.shows(room, "100人观看"));
        assertFalse(room.toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));

        start.steps("tap:xlx_voice_iv_send_emoji;type:xlx_voice_edt_send_msg=主播好，怎么买？;tap:xlx_voice_tv_send");
        run(2000);
        room = start.screen("target/voice-live-message.png");
        assertTrue(room.toString(), room.stream().anyMatch(line -> line.endsWith("主播好，怎么买？")) && StartTest.shows(room, "101人观看"));

        run(3000);
        assertTrue(VoiceAdTest.adEvents().toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));
        room = start.screen("target/voice-live-reward.png");
        assertTrue(room.toString(), StartTest.shows(room, "已获得奖励"));
        start.steps("tap:xlx_voice_iv_close");
        assertEquals("screen: " + MainActivity.class.getName(), start.screen("target/voice-live-closed.png").get(0));
    }
}
