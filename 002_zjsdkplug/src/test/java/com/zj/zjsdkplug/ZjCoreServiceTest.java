package com.zj.zjsdkplug;

import android.app.Application;
import android.content.Intent;

import com.cysaro.android.Start;
import com.zj.zjsdkplug.core.download.ZjCoreService;
import com.zj.zjsdkplug.internal.init.ApkStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's apk download service: started with an apk's URL (here the shop server stand-in's
 * /apk/), it saves the apk in the download folder and hands it to the package installer, as a new
 * task since a service starts it.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class ZjCoreServiceTest {

    @Test
    public void downloadsTheApkAndStartsTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The path is appended straight to the property, so the property has to end in a slash.
        Intent start = new Intent(app, ZjCoreService.class)
                .putExtra("apk_url", System.getProperty("cysaro.api.url") + "apk/game.apk")
                .putExtra("apk_name", "game.apk");
        // Flags 0, start id 1. The installer is polled for below instead of being checked at once.
        Robolectric.buildService(ZjCoreService.class, start).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found. getNextStartedActivity
        // removes what it returns, so the intent is read only once.
        await("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.cysaro.android.ZjFileProvider", install[0].getData().getAuthority());
        // Needed because the installer is started from a service, not from an activity.
        assertTrue((install[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        File apk = new File(ApkStorage.getDownloadDir(app), "game.apk");
        assertEquals("apk /apk/game.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
