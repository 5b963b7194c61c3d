package com.cysaro.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.meltara.speech.activity.BaseExperienceActivity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An "experience the app" voice ad (config CYSARO_VOICE_EXPERIENCE, ad 1003, advertType "3"): its
 * landing shows how the experience goes (the guide), then opens the installed app; 10 s in it are
 * not enough (the server counts what is left of the 30), leaving then asks to stay, staying opens
 * the app again, and the rest gives the reward, whose dialog shows what the media decided (20 金币 for the first read, not the server's 50) and which the media hears.
 */
@RunWith(Start.Runner.class)
public class VoiceExperienceTest {

    /** Watches the app's reward video with a platform app; returns once the SDK's first page shows. */
    static Start enterPage(String platformApp) throws Exception {
        VoiceAdTest.usePlatformApp(platformApp);
        Start start = VoiceAdTest.watchVideo();
        long end = System.currentTimeMillis() + 15000;
        while (!(start.current() instanceof SpeechVoiceEnterSloganActivity) && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(start.current()), start.current() instanceof SpeechVoiceEnterSloganActivity);
        return start;
    }

    /** Opens a page of the ad the first page shows, as PageRouter does at the end of the voice pages. */
    static void open(Start start, Class<? extends Activity> page, String extra, Object value) throws Exception {
        Activity enter = start.current();
        SingleAdDetailResult ad = ((SpeechVoiceEnterSloganActivity) enter).adDetail;
        Intent intent = new Intent(enter, page).putExtra("data", ad);
        if (extra != null) {
            intent.putExtra(extra, (java.io.Serializable) value);
        }
        enter.startActivity(intent);
        enter.finish();
        start.steps("");
    }

    /** Lets the app run until the condition holds (its server answers come on other threads), at most 30 s. */
    static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Start.settle();
    }

    /** Installs an app on the device: a launcher activity of its package. */
    static void install(String packageName) {
        ComponentName launcher = new ComponentName(packageName, Activity.class.getName());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** The user spends this long in the app on top, then comes back. */
    static void useApp(Start start, int seconds) throws Exception {
        assertEquals(Activity.class, start.current().getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        start.current().finish();
        start.steps("");
    }

    @Test
    public void experiencingTheAppLongEnoughRewards() throws Exception {
        install("com.yunduo.town");
        Start start = enterPage("CYSARO_VOICE_EXPERIENCE");
        open(start, SpeechVoiceMultipleRewardLandingActivity.class, null, null);
        Supplier<SpeechVoiceMultipleRewardLandingActivity> page = () -> (SpeechVoiceMultipleRewardLandingActivity) start.current();
        await(() -> page.get().tipView.getText().length() > 0);
        List<String> landing = start.screen("target/voice-experience.png");
        assertTrue(landing.toString(), StartTest.shows(landing, "云朵小镇") && StartTest.shows(landing, "体验应用30秒，领取20金币"));

        start.steps("tap:xlx_voice_tv_confirm");
        List<String> guide = start.screen("target/voice-experience-guide.png");
        assertTrue(guide.toString(), guide.get(0).endsWith(SpeechVoiceMultipleRewardExperienceGuideActivity.class.getName())
                && StartTest.shows(guide, "打开【云朵小镇】后按要求体验"));
        start.steps("tap:xlx_voice_tv_confirm");
        // The guide's answer, as the system hands it back to the page that asked.
        ((BaseExperienceActivity) start.current()).onActivityResult(273, 274, null);
        start.steps("");
        useApp(start, 10);
        await(() -> !page.get().tipView.getText().toString().startsWith("体验应用30秒"));
        // 10 s and the little the steps take: some 20 s are still needed.
        int left = Integer.parseInt(page.get().tipView.getText().toString().replaceAll("体验应用(\\d+)秒.*", "$1"));
        List<String> short10 = start.screen("target/voice-experience-short.png");
        assertTrue(left + " " + short10, left > 15 && left <= 20 && StartTest.shows(short10, "体验应用" + left + "秒，领取20金币"));

        start.steps("back");
        List<String> retain = start.screen("target/voice-experience-retain.png");
        assertTrue(retain.toString(), StartTest.shows(retain, "再体验" + left + "秒即可领取20金币") && StartTest.shows(retain, "放弃该奖励"));
        start.steps("tap:xlx_voice_confirm_click");
        useApp(start, left);
        await(() -> page.get().rewarded && VoiceAdTest.adEvents().contains("onZjAdReward"));
        List<String> reward = start.screen("target/voice-experience-reward.png");
        assertTrue(reward.toString(), reward.contains("dialog:") && StartTest.shows(reward, "20金币"));
        assertTrue(VoiceAdTest.adEvents().toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));
    }
}
