package com.cysaro.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screenshot task (ad 1005, taskType "2"): after the read, the experience landing's button
 * opens the upload page, whose two steps are told; picking asks for the storage permission first.
 * A file that is no picture fails the server's check (the fail dialog offers to upload again), a
 * picture made here passes it and rewards the media. Pictures decode as on a device (native graphics).
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceUploadPictureTest {

    /** Picks the file as the gallery answers ImagePicker's request, and submits it. */
    static void upload(Start start, SpeechVoiceUploadPictureActivity page, File file) throws Exception {
        start.steps("tap:xlx_voice_tv_pick");
        shadowOf(page).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        start.steps("tap:xlx_voice_tv_confirm");
    }

    @Test
    public void anUploadedPictureIsVerifiedAndRewarded() throws Exception {
        VoiceReadTest.server("standin/stock?resourceId=voice-reward-1&ads=1005");
        Start start = VoiceReadTest.openReading();
        VoiceReadTest.read(start, 3);
        VoiceReadTest.until(start, () -> VoiceReadTest.on(start, "SpeechVoiceMultipleRewardLandingActivity"));
        start.steps("tap:xlx_voice_tv_confirm");
        SpeechVoiceUploadPictureActivity page = (SpeechVoiceUploadPictureActivity) start.current();
        VoiceReadTest.until(start, () -> page.stepTwoContainer.isShown() && start.find("xlx_voice_tv_pick").isEnabled());
        List<String> steps = start.screen("target/voice-upload.png");
        assertTrue(steps.toString(), StartTest.shows(steps, "第二步：上传刚才的截图"));

        start.steps("tap:xlx_voice_tv_pick");
        assertTrue(StartTest.shows(start.screen("target/voice-upload-permission.png"), "相册授权"));
        start.steps("tap:xlx_voice_tv_confirm");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        File text = new File(page.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        upload(start, page, text);
        VoiceReadTest.until(start, () -> ShadowDialog.getLatestDialog() instanceof ScreenshotFailDialog);
        List<String> fail = start.screen("target/voice-upload-fail.png");
        assertTrue(fail.toString(), StartTest.shows(fail, "截图未通过") && StartTest.shows(fail, "重新上传"));
        start.steps("tap:xlx_voice_tv_confirm");

        File png = new File(page.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        upload(start, page, png);
        VoiceReadTest.until(start, () -> VoiceAdTest.adEvents().contains("onZjAdReward"));
        List<String> reward = start.screen("target/voice-upload-reward.png");
        assertTrue(reward.toString(), page.rewarded && reward.contains("dialog:"));
        assertTrue(VoiceAdTest.adEvents().toString(), VoiceAdTest.adEvents().contains("onZjAdReward"));
    }
}
