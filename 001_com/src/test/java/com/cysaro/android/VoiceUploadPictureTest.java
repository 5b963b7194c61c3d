package com.cysaro.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screenshot task (config CYSARO_VOICE_UPLOAD, ad 1005, taskType "2"): the landing opens the
 * upload page, whose two steps are told; a file that is no picture fails the server's check (the
 * fail dialog offers to upload again), a picture made here passes it and rewards.
 */
@RunWith(Start.Runner.class)
public class VoiceUploadPictureTest {

    /** Picks the file as the gallery would answer ImagePicker's request. */
    static void pick(Start start, File file) throws Exception {
        start.steps("tap:xlx_voice_tv_pick");
        ((SpeechVoiceUploadPictureActivity) start.current()).onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        start.steps("");
    }

    @Test
    public void anUploadedPictureIsVerifiedAndRewarded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start start = VoiceExperienceTest.enterPage("CYSARO_VOICE_UPLOAD");
        VoiceExperienceTest.open(start, SpeechVoiceMultipleRewardLandingActivity.class, null, null);
        start.steps("tap:xlx_voice_tv_confirm");
        SpeechVoiceUploadPictureActivity page = (SpeechVoiceUploadPictureActivity) start.current();
        VoiceExperienceTest.await(() -> page.findViewById(R.id.xlx_voice_tv_pick).isEnabled());
        List<String> steps = start.screen("target/voice-upload.png");
        assertTrue(steps.toString(), steps.get(0).endsWith(SpeechVoiceUploadPictureActivity.class.getName())
                && StartTest.shows(steps, "第二步：上传刚才的截图") && StartTest.shows(steps, "选择截图"));

        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        pick(start, text);
        start.steps("tap:xlx_voice_tv_confirm");
        VoiceExperienceTest.await(() -> ShadowDialog.getLatestDialog() instanceof ScreenshotFailDialog);
        List<String> fail = start.screen("target/voice-upload-fail.png");
        assertTrue(fail.toString(), StartTest.shows(fail, "截图未通过") && StartTest.shows(fail, "重新上传"));

        start.steps("tap:xlx_voice_tv_confirm");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(start, png);
        start.steps("tap:xlx_voice_tv_confirm");
        VoiceExperienceTest.await(() -> page.rewarded && VoiceAdTest.adEvents().contains("onZjAdReward"));
        List<String> reward = start.screen("target/voice-upload-reward.png");
        assertTrue(reward.toString(), reward.contains("dialog:") && StartTest.shows(reward, "20金币"));
        assertTrue(VoiceAdTest.adEvents().toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));
    }
}
