package com.cysaro.android;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import voice.VoiceUrlProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link-task ad (1004) lands on the SDK's web front end after its introduce page; the page's
 * script calls the JS bridge's download, which downloads the ad's app from the voice server through
 * DownloadController (FileDownloader), reports the click, starts the installer and tells the page
 * the progress; the device's install is told to the page too. Only the page's own origin gets the
 * microphone.
 */
@RunWith(Start.Runner.class)
public class VoiceWebLandingTest {

    @Test
    public void theWebPagesBridgeDownloadsTheAppAndTheInstallIsToldToThePage() throws Exception {
        VoiceReadTest.server("standin/stock?resourceId=voice-reward-1&ads=1004");
        Start start = VoiceReadTest.openReading();
        VoiceIntroduceTest.introduced(start, "1004", "introduce.SpeechVoiceSloganIntroduceActivity", "SpeechWebLocationActivity", "快跑外卖");
        SpeechWebLocationActivity landing = (SpeechWebLocationActivity) start.current();
        WebView web = landing.webView;
        assertEquals(VoiceUrlProvider.getUrl(), shadowOf(web).getLastLoadedUrl());
        // The microphone is the page's own; a page reached from it on another origin doesn't get it.
        assertTrue(microphoneGranted(web, VoiceUrlProvider.getUrl()));
        assertFalse(microphoneGranted(web, "https://other.example/"));

        // FileDownloader binds its service, which a device runs; the host binds the library's own one.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));

        // The page's script: window.android.download().
        ((SpeechWebLocationActivity.JsBridge) shadowOf(web).getJavascriptInterface("android")).download();
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"completed\":true"); i++) {
            VoiceLiveTest.run(200);
        }
        assertEquals("javascript:download_result({\"adName\":\"快跑外卖\",\"packageName\":\"com.kuaipao.food\",\"progress\":\"100\",\"completed\":true})",
                shadowOf(web).getLastEvaluatedJavascript());
        JsonArray clicks = VoiceReadTest.server("standin/reports?name=tag-click");
        assertEquals(clicks.toString(), landing.adDetail.logId, clicks.get(0).getAsJsonObject().get("logId").getAsString());
        DownloadController controller = landing.downloadController;
        assertEquals(64 * 1024, new File(controller.taskManager.getApkPath(controller.getFileKey(), ".apk")).length());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.cysaro.android.SpeechFileProvider", installer.getData().getAuthority());

        // The device installs it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.kuaipao.food";
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.kuaipao.food")));
        // Delivered at once, the clock kept (a later frame may end the page's mask and tell it resetTime).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:install_result(\"com.kuaipao.food\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static boolean microphoneGranted(WebView web, String origin) {
        boolean[] granted = new boolean[1];
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_AUDIO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = true;
            }

            @Override
            public void deny() {
            }
        });
        return granted[0];
    }
}
