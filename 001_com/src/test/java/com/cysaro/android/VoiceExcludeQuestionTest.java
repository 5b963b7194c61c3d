package com.cysaro.android;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.DuplicatesExcludeQuestionDialog;
import standin.VoiceServer;

import static org.junit.Assert.assertTrue;

/**
 * The duplicate-exclusion question of an experience ad (ad 1003, questionType 1) on its landing:
 * the answer "没安装过" is reported to the server with the ad's log and tag, and the flow goes on
 * to the experience landing.
 */
@RunWith(Start.Runner.class)
public class VoiceExcludeQuestionTest {

    @Test
    public void theAnswerIsReportedAndTheFlowGoesOn() throws Exception {
        Start start = VoiceExperienceTest.enterPage("CYSARO_VOICE_EXPERIENCE");
        VoiceExperienceTest.open(start, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class, null, null);
        List<String> question = start.screen("target/voice-exclude.png");
        assertTrue(question.toString(), StartTest.shows(question, "您之前安装过云朵小镇吗？") && StartTest.shows(question, "没安装过"));
        String logId = ((SpeechVoiceDuplicatesExcludeQuestionLandingActivity) start.current()).adDetail.logId;

        ((DuplicatesExcludeQuestionDialog) ShadowDialog.getLatestDialog()).adapter.secondView.performClick();
        start.steps("");
        VoiceExperienceTest.await(() -> !VoiceServer.reports("exclude-question").isEmpty());
        assertTrue(VoiceServer.reports("exclude-question").toString(), VoiceServer.reports("exclude-question").stream()
                .anyMatch(r -> r.get("logId").getAsString().equals(logId) && r.get("historyInstall").getAsInt() == 2));
        assertTrue(String.valueOf(start.current()), start.current() instanceof SpeechVoiceMultipleRewardLandingActivity);
    }
}
