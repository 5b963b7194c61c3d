package com.cysaro.android;

import com.baichuan.nb_trade.AlibcWebActivity;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.equity.TakeOutActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.mine.login.LoginActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Icon and banner routing from the home tab's icons and category page, and the take-out
 * page: a free icon opens its target, a login-only one sends a guest to the login, a
 * member-only one sends a non-member to membership; a Taobao link opens through the trade SDK, a
 * web link in the in-app web page.
 */
@RunWith(Start.Runner.class)
public class IconRoutingTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel");
    }

    @Test
    public void aGuestOpensFreeIconsAndIsSentToLoginForTheOthers() throws Exception {
        start.steps("tap:iv_1pieces9");
        assertTrue(start.current() instanceof TakeOutActivity);
        List<String> takeOut = start.screen("target/take-out.png");
        for (String shown : new String[]{"最高20元", "饿了么红包", "美团美食", "奶茶饮品"}) {
            assertTrue(shown + " in " + takeOut, StartTest.shows(takeOut, shown));
        }
        start.steps("tap:recycler_red_package#0");
        assertTrue(start.current() instanceof H5Activity);
        assertEquals("https://h5.shop.example/#/meituan", start.current().getIntent().getStringExtra("url"));
        start.steps("back;back");

        start.steps("tap:recycler_category#4");
        assertTrue(start.current() instanceof AlibcWebActivity);
        assertEquals("https://s.click.taobao.com/t?e=tbcoupon", start.current().getIntent().getStringExtra(AlibcWebActivity.EXTRA_URL));
        start.steps("back");

        start.steps("tap:iv_ad_phone");
        assertTrue(start.current() instanceof LoginActivity);
    }

    @Test
    public void aMemberOnlyIconSendsANonMemberToMembership() throws Exception {
        MineTest.login(start, "13800138000");
        start.steps("tap:recycler_category#3");
        assertTrue(start.current() instanceof OpenMemberActivity);
        assertTrue(StartTest.shows(start.screen("target/open-member.png"), "￥29.9 立即支付"));
    }
}
