package com.cysaro.android;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After the slogan is read, each introduce page the ad names (video full and half, sound, picture,
 * slogan) counts down and then opens the landing page its over page names (blurred and bright
 * popups, clock and clock popup, the app info the ad shows by the SDK); a landing page's download
 * button opens the app's info page when the over page has one, and that its permission page.
 */
@RunWith(Start.Runner.class)
public class VoiceIntroduceTest {

    /** Serves the ad on the mine tab's video, reads it, and checks its introduce and landing pages. */
    static List<String> introduce(Start start, String adId, String introduce, String landing, String button) throws Exception {
        // Stocks the slot with this ad on the running app, so the next rewarded video serves it.
        VoiceReadTest.server("standin/stock?resourceId=voice-reward-1&ads=" + adId);
        start.steps("tap:layout_watch_video");
        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, "enter.SpeechVoiceEnterSloganActivity"));
        start.steps("tap:xlx_voice_tv_start");
        return introduced(start, adId, introduce, landing, button);
    }

    /** Reads the ad on its slogan page and checks its introduce and landing pages. */
    static List<String> introduced(Start start, String adId, String introduce, String landing, String button) throws Exception {
        // Three seconds of tone is a whole read. One second is cut short and brings the retry tip
        // instead.
        VoiceReadTest.read(start, 3);
        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, introduce));
        List<String> page = start.screen("target/voice-" + adId + "-introduce.png");
        // The first line of a screen dump is "screen: " plus the top page's full class name.
        assertEquals(page.toString(), "screen: " + VoiceReadTest.PAGES + introduce, page.get(0));
        // The countdown shows a single digit, for example "5秒后领取奖励".
        assertTrue(page.toString(), page.stream().anyMatch(line -> line.matches("text: \\d秒后领取奖励")));
        // Waits up to 20 s for the countdown to end and the landing page to open.
        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, landing));
        page = start.screen("target/voice-" + adId + "-landing.png");
        assertEquals(page.toString(), "screen: " + VoiceReadTest.PAGES + landing, page.get(0));
        assertTrue(page.toString(), StartTest.shows(page, button));
        return page;
    }

    @Test
    public void eachIntroduceCountsDownToItsLanding() throws Exception {
        // The first ad is stocked before boot, because openReading boots the app and serves it.
        // Later ads are stocked by introduce.
        VoiceReadTest.server("standin/stock?resourceId=voice-reward-1&ads=1101&dailyReads=5");
        Start start = VoiceReadTest.openReading();
        introduced(start, "1101", "introduce.SpeechVoiceVideoFullActivity", "SpeechVoicePopupFuzzyLandingActivity", "下载快看");
        start.steps("tap:xlx_voice_download_button");
        assertTrue(VoiceReadTest.on(start, "SpeechVoiceAppInfoActivity"));
        start.steps("tap:xlx_voice_tv_permission");
        List<String> page = start.screen("target/voice-permission.png");
        assertEquals(page.toString(), "screen: " + VoiceReadTest.PAGES + "SpeechVoiceAppPermissionActivity", page.get(0));
        assertTrue(page.toString(), StartTest.shows(page, "存储") && StartTest.shows(page, "保存下载的书"));
        // Back leaves the permission page. The two closes end the app info page and the landing,
        // which brings MainActivity on top.
        start.steps("tap:xlx_voice_iv_back;tap:xlx_voice_iv_close;tap:xlx_voice_iv_close");
        assertEquals(MainActivity.class, start.current().getClass());

        introduce(start, "1102", "introduce.SpeechVoiceVideoHalfActivity", "SpeechVoicePopupWhiteLandingActivity", "下载剧场");
        // Each close must return to the mine tab, because the next introduce taps its watch-video
        // entry.
        start.steps("tap:xlx_voice_iv_close");
        introduce(start, "1103", "introduce.SpeechVoiceSoundFullActivity", "SpeechVoiceClockPopupWindowLandingActivity", "下载音乐");
        start.steps("tap:xlx_voice_iv_close");
        introduce(start, "1104", "introduce.SpeechVoicePictureFullActivity", "SpeechVoiceClockLandingActivity", "下载相册");
        start.steps("tap:xlx_voice_iv_close");
        // For ad 1105 the landing is the app info page itself, so its permission button is tapped
        // directly.
        introduce(start, "1105", "introduce.SpeechVoiceSloganIntroduceActivity", "SpeechVoiceAppInfoActivity", "口号天气");
        start.steps("tap:xlx_voice_tv_permission");
        assertTrue(VoiceReadTest.on(start, "SpeechVoiceAppPermissionActivity"));
    }
}
