package com.cysaro.android;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's rewarded video when the ad platform's config (CYSARO_VOICE) gives its slot to the
 * voice SDK ("volice"): consent starts the SDK with the platform's app; the logged-in tap loads the
 * slot's ad from the voice server and shows the SDK's first page with the ad and the reward the
 * plug-in gives for the read the server counts; closing it closes the ad.
 */
@RunWith(Start.Runner.class)
public class VoiceAdTest {

    /** Points the ad plug-in's config at the given app of the ad platform stand-in. */
    static void usePlatformApp(String app) {
        System.setProperty("zj.sdk.json.url", System.getProperty("zj.sdk.json.url").replace("%s", app));
    }

    /** Boots, agrees, logs in on the mine tab and taps the video entry. */
    static Start watchVideo() throws Exception {
        Start start = new Start();
        assertTrue(start.boot());
        start.steps("tap:tv_agree;tap:rl_mine;tap:tv_username;type:et_phone_num=13800138000;tap:tv_get_code;tap:tv_agree_or_no");
        start.steps("type:et_phone_code=" + MineVideoTest.smsCode() + ";tap:tv_login;tap:layout_watch_video");
        return start;
    }

    /** What the app's reward listener logged, in order. */
    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZjRewardVideoAd")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void aVoiceAdShowsItsFirstPageAndCloses() throws Exception {
        usePlatformApp("CYSARO_VOICE");
        Start start = watchVideo();
        long end = System.currentTimeMillis() + 15000;
        while (!(start.current() instanceof SpeechVoiceEnterSloganActivity) && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        assertEquals("cysaro-voice", SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId());
        List<String> page = start.screen("target/voice-enter.png");
        assertEquals(page.toString(), "screen: " + SpeechVoiceEnterSloganActivity.class.getName(), page.get(0));
        assertTrue(page.toString(), StartTest.shows(page, "清风阅读") && StartTest.shows(page, "读广告语领20金币")
                && StartTest.shows(page, "清风阅读，好书天天读"));
        assertEquals("voice-reward-1", SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId());
        assertTrue(adEvents().toString(), adEvents().contains("onZjAdShow"));

        start.steps("tap:xlx_voice_iv_close");
        assertEquals("screen: " + MainActivity.class.getName(), start.screen("target/voice-closed.png").get(0));
        assertTrue(adEvents().toString(), adEvents().contains("onZjAdClose"));
    }
}
