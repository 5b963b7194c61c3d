package com.cysaro.android;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import app.helper.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An "experience the app" voice ad (platform app CYSARO_VOICE_EXPERIENCE, ad 1003, advertType
 * "3", 30 s): read aloud from the SDK's first page, after which PageRouter opens its landing; the first experience shows the
 * guide, whose answer opens the installed app; the seconds spent there are checked with the voice
 * server when the user comes back. Enough shows the reward the media decided (20 金币 for the first
 * read, not the server's 50) and the media hears it; too few tell what is left, and leaving then
 * asks to stay, which opens the app again.
 */
@RunWith(Start.Runner.class)
public class VoiceExperienceTest {

    /** Installs the ad's app (a launcher activity of its package), shows the ad and opens its landing. */
    static SpeechVoiceMultipleRewardLandingActivity openLanding(Start start) throws Exception {
        ComponentName app = new ComponentName("com.yunduo.town", Activity.class.getName());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        // A fresh install's first experience (the SDK keeps its preferences across the tests here).
        SpUtils.setFirstClickExperience(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoiceReadTest.until(start, () -> start.current() instanceof SpeechVoiceEnterSloganActivity);
        start.steps("tap:xlx_voice_tv_start");
        VoiceReadTest.read(start, 3);
        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, "SpeechVoiceMultipleRewardLandingActivity"));
        SpeechVoiceMultipleRewardLandingActivity page = (SpeechVoiceMultipleRewardLandingActivity) start.current();
        VoiceReadTest.until(start, () -> page.tipView.length() > 0);
        List<String> landing = start.screen("target/voice-experience.png");
        assertTrue(landing.toString(), StartTest.shows(landing, "云朵小镇") && StartTest.shows(landing, "体验应用30秒，领取" + page.rewardInfo));
        return page;
    }

    /** Taps "去体验" on the page; the first time the guide shows and its "知道了" opens the app. */
    static void goToApp(Start start, boolean guide) throws Exception {
        start.steps("tap:xlx_voice_tv_confirm");
        if (guide) {
            assertTrue(VoiceReadTest.on(start, "SpeechVoiceMultipleRewardExperienceGuideActivity"));
            assertTrue(StartTest.shows(start.screen("target/voice-experience-guide.png"), "打开【云朵小镇】后按要求体验，时间到了返回这里领取奖励"));
            start.steps("tap:xlx_voice_tv_confirm");
        }
        assertEquals(Activity.class, start.current().getClass());
    }

    /** The user spends this long in the app, then comes back to the page. */
    static void useApp(Start start, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        start.current().finish();
        Start.settle();
    }

    @Test
    public void experiencingTheAppLongEnoughRewards() throws Exception {
        Start start = VoiceAdTest.watchVideo("CYSARO_VOICE_EXPERIENCE", "onZjAdLoaded");
        SpeechVoiceMultipleRewardLandingActivity page = openLanding(start);
        goToApp(start, true);
        useApp(start, 30);
        VoiceReadTest.until(start, () -> page.rewarded && VoiceAdTest.adEvents().contains("onZjAdReward"));
        List<String> reward = start.screen("target/voice-experience-reward.png");
        // The first read of the day: the media's 20, not the server's 50.
        assertEquals("20金币", page.rewardInfo);
        assertTrue(reward.toString(), reward.contains("dialog:") && StartTest.shows(reward, "20金币"));
        assertTrue(VoiceAdTest.adEvents().toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));
    }

    @Test
    public void leavingEarlyAsksToStay() throws Exception {
        Start start = VoiceAdTest.watchVideo("CYSARO_VOICE_EXPERIENCE", "onZjAdLoaded");
        SpeechVoiceMultipleRewardLandingActivity page = openLanding(start);
        goToApp(start, true);
        useApp(start, 10);
        VoiceReadTest.until(start, () -> !page.tipView.getText().toString().startsWith("体验应用30秒"));
        // 10 s and the little the steps take: some 20 s are still needed.
        int left = page.surplusSeconds;
        assertTrue(page.tipView.getText() + "", left > 15 && left <= 20
                && page.tipView.getText().toString().equals("体验应用" + left + "秒，领取" + page.rewardInfo));

        start.steps("back");
        List<String> retain = start.screen("target/voice-experience-retain.png");
        assertTrue(retain.toString(), StartTest.shows(retain, "再体验" + left + "秒即可领取" + page.rewardInfo) && StartTest.shows(retain, "放弃该奖励"));
        start.steps("tap:xlx_voice_confirm_click");
        assertEquals(Activity.class, start.current().getClass());
        assertTrue(!page.rewarded && !VoiceAdTest.adEvents().contains("onZjAdReward"));
    }
}
