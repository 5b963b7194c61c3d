package com.cysaro.android;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's rewarded video when the ad platform's config (CYSARO_VOICE) gives its slot to the
 * voice SDK ("volice"): consent starts the SDK with the platform's app; the logged-in tap loads the
 * slot's ad through the SDK's manager from the voice server, which answers with the ad's ecpm and
 * the user's reads of the day; a slot the server doesn't know answers the server's error code. The
 * tap shows the SDK's first page with the ad and the reward; closing it closes the ad.
 */
@RunWith(Start.Runner.class)
public class VoiceAdTest {
    private String configUrl;

    @After
    public void restoreConfigUrl() {
        System.setProperty("zj.sdk.json.url", configUrl);
    }

    @Test
    public void aVoiceSlotLoadsFromTheVoiceServer() throws Exception {
        configUrl = System.getProperty("zj.sdk.json.url");
        // The property holds "%s" where the platform app goes; replacing it selects the
        // CYSARO_VOICE config, as usePlatformApp does.
        System.setProperty("zj.sdk.json.url", configUrl.replace("%s", "CYSARO_VOICE"));
        Start start = watchVideo();
        // The loaded event means the SDK manager holds its config and slot, which the next lines
        // read.
        awaitUntil(() -> adEvents().contains("onZjAdLoaded"));

        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        assertEquals("cysaro-voice", manager.getVoiceConfig().getAppId());
        assertEquals("voice-reward-1", manager.getAdSlot().getResourceId());
        // The listener formats ecpm, current reads and surplus reads, so "[250.0 1 3]" is ecpm 250
        // as a float, 1 read done and 3 left.
        assertEquals("[250.0 1 3]", load(start.current(), manager.getAdSlot()));
        AdSlot unknown = new AdSlot.Builder().setUserId("u1").mediaUserId("u1").resourceId("voice-reward-gone").build();
        // A resource id the server does not know must end in onAdLoadError, with code 8002.
        assertEquals("[error 8002]", load(start.current(), unknown));
    }

    @Test
    public void aVoiceAdShowsItsFirstPageAndCloses() throws Exception {
        configUrl = System.getProperty("zj.sdk.json.url");
        usePlatformApp("CYSARO_VOICE");
        Start start = watchVideo();
        awaitUntil(() -> start.current() instanceof SpeechVoiceEnterSloganActivity);
        List<String> page = start.screen("target/voice-enter.png");
        assertEquals(page.toString(), "screen: " + SpeechVoiceEnterSloganActivity.class.getName(), page.get(0));
        assertTrue(page.toString(), StartTest.shows(page, "清风阅读") && StartTest.shows(page, "读广告语领20金币")
                && StartTest.shows(page, "清风阅读，好书天天读"));
        assertTrue(adEvents().toString(), adEvents().contains("onZjAdShow"));

        start.steps("tap:xlx_voice_iv_close");
        assertEquals("screen: " + MainActivity.class.getName(), start.screen("target/voice-closed.png").get(0));
        assertTrue(adEvents().toString(), adEvents().contains("onZjAdClose"));
    }

    /** Points the ad plug-in's config at the given app of the ad platform stand-in. */
    static void usePlatformApp(String app) {
        // Only the first call changes anything: afterwards the property has no "%s" left. That is
        // why @After restores the copy.
        System.setProperty("zj.sdk.json.url", System.getProperty("zj.sdk.json.url").replace("%s", app));
    }

    /** Boots, agrees, logs in on the mine tab and taps the video entry. */
    static Start watchVideo() throws Exception {
        Start start = new Start();
        assertTrue(start.boot());
        start.steps("tap:tv_agree;" + StartTest.login("13800138000") + ";tap:layout_watch_video");
        return start;
    }

    /** The same for the platform's app, until the reward listener logs the event. */
    static Start watchVideo(String app, String event) throws Exception {
        usePlatformApp(app);
        Start start = watchVideo();
        // The match uses startsWith because a logged message may carry more text after the event
        // name.
        awaitUntil(() -> adEvents().stream().anyMatch(e -> e.startsWith(event)));
        return start;
    }

    /** What the SDK's manager answers a load of the slot with. */
    private static String load(Activity activity, AdSlot slot) throws Exception {
        List<String> answer = new ArrayList<>();
        // The answer can come after pending looper work, so the result is only read once
        // awaitUntil sees an entry.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, slot, new VoiceAdLoadListener() {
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
        return answer.toString();
    }

    static void awaitUntil(BooleanSupplier done) throws Exception {
        // 15 s deadline; each round calls Start.settle and then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one met right at the deadline
        // still passes. A failure prints the ad event log whatever the condition was.
        assertTrue(adEvents().toString(), done.getAsBoolean());
    }

    /** What the app's reward listener logged, in order. */
    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        // The events are the messages logged under tag "ZjRewardVideoAd", in the order they were
        // logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZjRewardVideoAd")) {
            events.add(item.msg);
        }
        return events;
    }
}
