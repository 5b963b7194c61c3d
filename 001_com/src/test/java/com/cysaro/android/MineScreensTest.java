package com.cysaro.android;

import android.content.ClipboardManager;
import android.content.Context;

import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.mine.SettingActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's entries for a logged-in user: settings with the newer
 * version, the recommendation switch kept off, the agreement page, logout and account deletion,
 * each ending the stored login; the coupons by tab; the savings orders by tab; the rebate orders,
 * all and settled, with an order number copied; customer service's web page.
 */
@RunWith(Start.Runner.class)
public class MineScreensTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
    }

    @Test
    public void settingsAndLogout() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13800138000") + ";tap:iv_setting");
        List<String> settings = start.screen("target/settings.png");
        assertTrue(settings.toString(), StartTest.shows(settings, "立即更新") && StartTest.shows(settings, "版本号 1.0"));
        start.steps("tap:commend_switch;back;tap:iv_setting");
        assertTrue(SpUtil.getBoolean("push") && !((SettingActivity) start.current()).commendSwitch.isChecked());
        start.steps("tap:tv_user_deal");
        assertTrue(start.current() instanceof H5Activity && StartTest.shows(start.screen("target/deal.png"), "用户协议"));
        start.steps("back;tap:btn_logout");
        assertFalse(SpUtil.getBoolean("isLogin"));
        assertEquals("", SpUtil.getString("token"));
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void deletingTheAccountEndsTheLogin() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13600136000") + ";tap:iv_setting;tap:tv_user_delete;tap:tv_confirm");
        assertFalse(SpUtil.getBoolean("isLogin"));
        assertEquals("", SpUtil.getString("token"));
        assertFalse(start.current() instanceof SettingActivity && start.current().isFinishing());
    }

    @Test
    public void couponsOrdersAndCustomerService() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13800138000") + ";tap:tv_my_coupons");
        assertTrue(StartTest.shows(start.screen("target/coupons.png"), "话费满50减2"));
        start.steps("tap:已使用");
        List<String> used = start.screen("target/coupons-used.png");
        assertTrue(used.toString(), StartTest.shows(used, "话费满100减5") && !StartTest.shows(used, "新人话费券"));
        start.steps("tap:已过期");
        assertTrue(StartTest.shows(start.screen("target/coupons-overdue.png"), "新人话费券"));

        start.steps("back;tap:tv_my_order");
        List<String> orders = start.screen("target/orders.png");
        assertTrue(orders.toString(), StartTest.shows(orders, "话费充值50元") && StartTest.shows(orders, "话费充值100元"));
        String[][] tabs = {{"已付款", "话费充值50元"}, {"已完成", "话费充值100元"}, {"已取消", "一元秒杀"}};
        for (String[] tab : tabs) {
            start.steps("tap:" + tab[0]);
            List<String> shown = start.screen("target/orders-tab.png");
            assertTrue(shown.toString(), StartTest.shows(shown, tab[1]) && shown.stream().filter(l -> l.contains("话费充值") || l.contains("一元秒杀")).count() == 1);
        }
        start.steps("tap:tv_order_rebate");
        List<String> rebate = start.screen("target/orders-rebate.png");
        assertTrue(rebate.toString(), StartTest.shows(rebate, "纯棉短袖T恤") && StartTest.shows(rebate, "无线蓝牙耳机"));
        start.steps("tap:已结算");
        List<String> settled = start.screen("target/orders-settled.png");
        assertTrue(settled.toString(), StartTest.shows(settled, "纯棉短袖T恤") && !StartTest.shows(settled, "无线蓝牙耳机"));
        start.steps("tap:全部");
        start.steps("tap:tv_to_copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("600000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        start.steps("back;tap:tv_customer_service");
        assertTrue(start.current() instanceof H5Activity && StartTest.shows(start.screen("target/service.png"), "我的客服"));
    }
}
