package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.activity.BaseExperienceActivity;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.dialog.ScreenshotWaitDialog;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotConfig;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.io.InputStream;
import java.util.HashMap;

import app.dialog.PictureAmplificationDialog;
import app.helper.ImagePicker;
import app.helper.ToastUtil2;
import app.speech.ui.UploadAudioListener;
import app.speech.ui.UploadPictureCallback;
import k4.AdRequestClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The screenshot task of an "experience the app" ad (taskType "2"): step one (opening the app and
 * taking a screenshot, with a sample picture) is read aloud, then step two asks for the picture;
 * the picked picture is uploaded and the server's check either rewards (as an experience does) or
 * explains the failure (ScreenshotFailDialog: pick again, or close).
 */
public class SpeechVoiceUploadPictureActivity extends BaseExperienceActivity {
    public ScreenshotConfig uploadConfig;
    public IAudioStrategy audioPlayer;
    public TextView stepTipView;
    public View stepOneIndicator;
    public View stepTwoIndicator;
    public View stepTwoContainer;
    public ImageView previewView;
    public Uri selectedImage;
    public Call<?> uploadTask;
    public ScreenshotWaitDialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        stepTipView = findViewById(R.id.xlx_voice_tv_step_tip);
        stepOneIndicator = findViewById(R.id.xlx_voice_step_one_indicator);
        stepTwoIndicator = findViewById(R.id.xlx_voice_step_two_indicator);
        stepTwoContainer = findViewById(R.id.xlx_voice_layout_step_two);
        previewView = findViewById(R.id.xlx_voice_iv_picture);
        findViewById(R.id.xlx_voice_tv_open_app).setOnClickListener(v -> startExperience());
        findViewById(R.id.xlx_voice_tv_sample).setOnClickListener(v -> {
            if (uploadConfig != null) {
                new PictureAmplificationDialog(this, uploadConfig.getSamplePicture(), uploadConfig.getStepOneText()).show();
            }
        });
        findViewById(R.id.xlx_voice_tv_pick).setOnClickListener(v -> ImagePicker.pickImage(this));
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> upload());
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> onBackPressed());
        audioPlayer = AudioPlayManager.getAudioStrategy();
        audioPlayer.init(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        AdRequestClient.Holder.INSTANCE.api.getScreenshotConfig(RequestBodyUtil.create(params)).enqueue(new ApiCallback<ScreenshotConfig>() {
            @Override
            public void onSuccess(ScreenshotConfig config) {
                showStepOne(config);
            }
        });
        EventTracker.track("screenshot_page_view");
    }

    /** Step one is read aloud; at its end step two shows and is read (UploadAudioListener). */
    public void showStepOne(ScreenshotConfig config) {
        uploadConfig = config;
        stepTipView.setText(config.getStepOneText());
        audioPlayer.setAudioListener(new UploadAudioListener(this));
        audioPlayer.play(config.getStepOneAudio());
    }

    /** Step two has been read: the picture can be picked. */
    public void onAudioPlayEnd() {
        audioPlayer.setAudioListener(null);
        findViewById(R.id.xlx_voice_tv_pick).setEnabled(true);
    }

    /** Screenshots need no time in the app: back from it there is nothing to check. */
    @Override
    public void checkExperience(int seconds) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImage = data.getData();
            previewView.setImageURI(selectedImage);
            previewView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.pickImage(this);
        }
    }

    /** Sends the picked picture with the ad's log and waits for the server's check. */
    public void upload() {
        if (selectedImage == null || uploadTask != null) {
            ToastUtil2.showToast(getString(R.string.xlx_voice_pick_picture));
            return;
        }
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            bytes = readAll(in);
        } catch (Exception e) {
            ToastUtil2.showToast(getString(R.string.xlx_voice_pick_picture));
            return;
        }
        waitDialog = new ScreenshotWaitDialog(this);
        waitDialog.waitInfo = uploadConfig.getScreenshotWait();
        waitDialog.bindData();
        waitDialog.show();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("logId", adDetail.logId)
                .addFormDataPart("tagId", adDetail.tagId)
                .addFormDataPart("file", "screenshot.png", RequestBody.create(MediaType.parse("image/*"), bytes))
                .build();
        Call<com.meltara.speech.voicereadsdk.bean.HttpResponse<ScreenshotVerify>> call = AdRequestClient.Holder.INSTANCE.api.uploadScreenshot(body);
        uploadTask = call;
        call.enqueue(new ApiCallback<ScreenshotVerify>() {
            @Override
            public void onSuccess(ScreenshotVerify verify) {
                waitDialog.dismiss();
                uploadTask = null;
                if (verify.getErrorType() == 0) {
                    showRewardDialog(3);
                } else {
                    showFail(verify);
                }
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                waitDialog.dismiss();
                uploadTask = null;
                showFail(null);
            }
        });
    }

    public void showFail(ScreenshotVerify verify) {
        ScreenshotFailDialog dialog = new ScreenshotFailDialog(this, uploadConfig.getScreenshotFail(), true);
        dialog.screenshotVerify = verify;
        dialog.listener = new UploadPictureCallback(this);
        dialog.show();
    }

    /** Back to step two to pick another picture (pick at once when asked). */
    public void retryUpload(boolean pickNow) {
        resetUpload();
        if (pickNow) {
            ImagePicker.pickImage(this);
        }
    }

    public void resetUpload() {
        uploadTask = null;
        selectedImage = null;
        previewView.setImageURI(null);
        previewView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        audioPlayer.release(this);
        super.onDestroy();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
