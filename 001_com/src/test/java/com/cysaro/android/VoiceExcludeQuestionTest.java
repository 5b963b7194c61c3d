package com.cysaro.android;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.DuplicatesExcludeQuestionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An experience ad (ad 1006) whose introduce video asks the duplicate-exclusion question a
 * second in: the answer "安装过" is reported with the ad's log and tag and the video goes on; at its
 * end the exclusion landing asks again, and "没安装过" is reported and opens the experience landing.
 */
@RunWith(Start.Runner.class)
public class VoiceExcludeQuestionTest {

    /** The answers the voice server got so far, as "logId/tagId/historyInstall". */
    static String answers(int count) throws Exception {
        JsonArray reports = VoiceReadTest.reports("exclude-question", count);
        StringBuilder answers = new StringBuilder();
        reports.forEach(r -> answers.append(r.getAsJsonObject().get("logId").getAsString()).append('/')
                .append(r.getAsJsonObject().get("tagId").getAsString()).append('/')
                .append(r.getAsJsonObject().get("historyInstall").getAsString()).append(' '));
        return answers.toString().trim();
    }

    @Test
    public void theAnswerIsReportedAndTheFlowGoesOn() throws Exception {
        VoiceReadTest.server("standin/stock?resourceId=voice-reward-1&ads=1006");
        Start start = VoiceReadTest.openReading();
        VoiceReadTest.read(start, 3);
        VoiceReadTest.until(start, () -> ShadowDialog.getLatestDialog() instanceof DuplicatesExcludeQuestionDialog);
        List<String> video = start.screen("target/voice-exclude-video.png");
        assertTrue(video.toString(), VoiceReadTest.on(start, "introduce.SpeechVoiceVideoFullActivity")
                && StartTest.shows(video, "您之前安装过果园小镇吗？") && StartTest.shows(video, "没安装过"));
        start.steps("tap:安装过");
        String log = ((DuplicatesExcludeQuestionDialog) ShadowDialog.getLatestDialog()).logId;
        assertEquals(log + "/tag1006/1", answers(1));

        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, "SpeechVoiceDuplicatesExcludeQuestionLandingActivity"));
        assertTrue(StartTest.shows(start.screen("target/voice-exclude.png"), "您之前安装过果园小镇吗？"));
        start.steps("tap:没安装过");
        assertEquals(log + "/tag1006/1 " + log + "/tag1006/2", answers(2));
        assertTrue(start.current().toString(), VoiceReadTest.on(start, "SpeechVoiceMultipleRewardLandingActivity"));
    }
}
