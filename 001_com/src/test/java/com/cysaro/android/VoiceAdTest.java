package com.cysaro.android;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's rewarded video when the ad platform's config gives its slot to the voice SDK
 * ("volice"): consent starts the SDK with the platform's app; the logged-in tap loads the slot's
 * ad through the SDK's manager from the voice server, which answers with the ad's ecpm and the
 * user's reads of the day; a slot the server doesn't know ends in the server's error code.
 */
@RunWith(Start.Runner.class)
public class VoiceAdTest {

    @Test
    public void aVoiceSlotLoadsFromTheVoiceServer() throws Exception {
        Start start = watchVideo("CYSARO_VOICE", "onZjAdLoaded");
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        assertEquals("cysaro-voice", manager.getVoiceConfig().getAppId());
        assertEquals("voice-reward-1", manager.getAdSlot().getResourceId());

        List<String> answer = new ArrayList<>();
        manager.loadVoiceAd(start.current(), manager.getAdSlot(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float ecpm, int currentReadNum, int surplusReadNum) {
                answer.add(ecpm + " " + currentReadNum + " " + surplusReadNum);
            }

            @Override
            public void onAdLoadError(int code, String message) {
                answer.add("error " + code);
            }
        });
        awaitUntil(() -> !answer.isEmpty());
        assertEquals("[250.0 0 3]", answer.toString());
    }

    @Test
    public void anUnknownVoiceSlotAnswersTheServersError() throws Exception {
        Start start = watchVideo("CYSARO_VOICE_GONE", "onZjAdError");
        List<String> events = adEvents();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onZjAdError") && e.contains("8002")));
        assertEquals("screen: " + MainActivity.class.getName(), start.screen("target/voice-unknown.png").get(0));
    }

    /** Points the plug-in's config at the platform's app, boots, logs in on the mine tab, taps the video entry. */
    static Start watchVideo(String app, String event) throws Exception {
        System.setProperty("zj.sdk.json.url", System.getProperty("zj.sdk.json.url").replace("%s", app));
        Start start = new Start();
        assertTrue(start.boot());
        start.steps("tap:tv_agree;tap:rl_mine;tap:tv_username;type:et_phone_num=13800138000;tap:tv_get_code;tap:tv_agree_or_no");
        start.steps("type:et_phone_code=" + MineVideoTest.smsCode() + ";tap:tv_login;tap:layout_watch_video");
        awaitUntil(() -> adEvents().stream().anyMatch(e -> e.startsWith(event)));
        return start;
    }

    static void awaitUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        assertTrue(adEvents().toString(), done.getAsBoolean());
    }

    /** What the app's reward listener logged, in order. */
    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZjRewardVideoAd")) {
            events.add(item.msg);
        }
        return events;
    }
}
