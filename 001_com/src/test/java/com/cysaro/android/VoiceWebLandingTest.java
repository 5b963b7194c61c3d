package com.cysaro.android;

import android.app.Activity;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.VoiceServer;
import voice.VoiceUrlProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web landing of a link-task ad (config CYSARO_VOICE_WEB, ad 1004): it loads the SDK's web front
 * end with a JS bridge; the page's download call starts the app's download for the ad (the server
 * hears the click of its log) and the page hears the download's progress.
 */
@RunWith(Start.Runner.class)
public class VoiceWebLandingTest {

    @Test
    public void theWebPagesBridgeDownloadsTheApp() throws Exception {
        Start start = VoiceExperienceTest.enterPage("CYSARO_VOICE_WEB");
        Activity enter = start.current();
        SingleAdDetailResult ad = ((SpeechVoiceEnterSloganActivity) enter).adDetail;
        SpeechWebLocationActivity.start(enter, VoiceUrlProvider.getUrl(), ad, "{}", true);
        enter.finish();
        start.steps("");
        WebView web = ((SpeechWebLocationActivity) start.current()).webView;
        assertEquals(VoiceUrlProvider.getUrl(), shadowOf(web).getLastLoadedUrl());

        ((SpeechWebLocationActivity.JsBridge) shadowOf(web).getJavascriptInterface("android")).download();
        VoiceExperienceTest.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("download_result"));
        assertTrue(VoiceServer.reports("tag-click").toString(), VoiceServer.reports("tag-click").stream()
                .anyMatch(report -> report.get("logId").getAsString().equals(ad.logId)));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.startsWith("javascript:download_result(") && js.contains("快跑外卖"));
    }
}
