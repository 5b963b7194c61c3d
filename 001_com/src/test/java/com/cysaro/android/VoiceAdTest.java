package com.cysaro.android;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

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
 * the user's reads of the day; a slot the server doesn't know answers the server's error code.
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
        System.setProperty("zj.sdk.json.url", configUrl.replace("%s", "CYSARO_VOICE"));
        Start start = new Start();
        assertTrue(start.boot());
        start.steps("tap:tv_agree;tap:rl_mine;tap:tv_username;type:et_phone_num=13800138000;tap:tv_get_code;tap:tv_agree_or_no");
        start.steps("type:et_phone_code=" + MineVideoTest.smsCode() + ";tap:tv_login;tap:layout_watch_video");
        awaitUntil(() -> adEvents().contains("onZjAdLoaded"));

        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        assertEquals("cysaro-voice", manager.getVoiceConfig().getAppId());
        assertEquals("voice-reward-1", manager.getAdSlot().getResourceId());
        assertEquals("[250.0 1 3]", load(start.current(), manager.getAdSlot()));
        AdSlot unknown = new AdSlot.Builder().setUserId("u1").mediaUserId("u1").resourceId("voice-reward-gone").build();
        assertEquals("[error 8002]", load(start.current(), unknown));
    }

    /** What the SDK's manager answers a load of the slot with. */
    private static String load(Activity activity, AdSlot slot) throws Exception {
        List<String> answer = new ArrayList<>();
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

    private static void awaitUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        assertTrue(adEvents().toString(), done.getAsBoolean());
    }

    /** What the app's reward listener logged, in order. */
    private static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZjRewardVideoAd")) {
            events.add(item.msg);
        }
        return events;
    }
}
