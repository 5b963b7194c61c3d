package com.cysaro.android;

import android.content.Intent;

import com.azhon.appupdate.service.DownloadService;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A returning user's start (J5, J21): the update check offers the newer version the server lists and
 * downloads it; the member tab shows the equity icons and categories, and not the featured icons of
 * other kinds.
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
        assertTrue(download.getStringExtra("apk_url").endsWith("/apk/shop-app-1.1.0.apk"));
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
