package com.cysaro.android;

import android.content.Intent;

import com.azhon.appupdate.service.DownloadService;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A returning user's start: the update check offers the newer version the server lists,
 * whose download fetches that version's apk; the member tab shows the equity icons and categories,
 * and not the featured icons of other kinds.
 */
@RunWith(Start.Runner.class)
public class TabsTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        List<String> home = start.screen("target/update.png");
        assertTrue(home.toString(), home.contains("dialog:") && StartTest.shows(home, "发现新版本 1.1.0"));
        start.steps("tap:tv_update_confirm");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, download)
                .create().startCommand(0, 1).get();
        File apk = new File(service.getExternalCacheDir() != null ? service.getExternalCacheDir() : service.getCacheDir(), "shop-app.apk");
        for (int i = 0; i < 100 && apk.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("apk /apk/shop-app-1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void memberTabShowsTheEquities() throws Exception {
        start.steps("tap:tv_update_cancel;tap:rl_member");
        List<String> equity = start.screen("target/equity.png");
        for (String shown : new String[]{"精选权益", "视频会员", "话费折扣", "热门", "生活", "电影票"}) {
            assertTrue(shown + " in " + equity, StartTest.shows(equity, shown));
        }
        assertFalse(equity.toString(), StartTest.shows(equity, "新人专区"));
    }
}
