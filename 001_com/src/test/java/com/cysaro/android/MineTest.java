package com.cysaro.android;

import com.cysaro.android.module.mine.login.LoginActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab: a guest is sent to the SMS code login; a wrong code shows the server's
 * error and keeps the user on the login screen, the right one returns to the tab, which shows the
 * user's earnings and today's rewarded-video quota. A token the server refuses ends the login.
 */
@RunWith(Start.Runner.class)
public class MineTest {
    private static final String PHONE = "13800138000";
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
    }

    /** Logs the phone in by SMS code from the mine tab, as a user does, and goes back to the home tab. */
    static void login(Start start, String phone) throws Exception {
        start.steps(StartTest.login(phone) + ";tap:rl_home");
        assertTrue(SpUtil.getBoolean("isLogin"));
    }

    @Test
    public void smsLoginShowsTheUsersEarnings() throws Exception {
        start.steps("tap:rl_mine");
        List<String> guest = start.screen("target/mine-guest.png");
        assertTrue(guest.toString(), StartTest.shows(guest, "去登录") && StartTest.shows(guest, "登录后看视频赚零花钱"));

        start.steps("tap:tv_username;type:et_phone_num=" + PHONE + ";tap:tv_get_code;tap:tv_agree_or_no");
        assertTrue(start.current() instanceof LoginActivity);
        String code = Start.smsCode(PHONE);
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        start.steps("type:et_phone_code=" + wrong + ";tap:tv_login");
        List<String> refused = start.screen("target/login-wrong-code.png");
        assertEquals("screen: " + LoginActivity.class.getName(), refused.get(0));
        assertTrue(refused.toString(), refused.contains("toast: 验证码错误"));
        assertFalse(SpUtil.getBoolean("isLogin"));

        start.steps("type:et_phone_code=" + code + ";tap:tv_login");
        List<String> mine = start.screen("target/mine.png");
        assertEquals("screen: " + MainActivity.class.getName(), mine.get(0));
        for (String shown : new String[]{"橙子用户", "9.00元", "1.50元", "+0.05元", "0/5"}) {
            assertTrue(shown + " in " + mine, StartTest.shows(mine, shown));
        }
        assertFalse(mine.toString(), StartTest.shows(mine, "去登录"));
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsEndsTheLogin() throws Exception {
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", "a-token-the-server-never-issued");
        start.steps("tap:rl_mine");
        List<String> mine = start.screen("target/mine-expired.png");
        assertTrue(mine.toString(), mine.contains("toast: 登录失效，请重新登录"));
        assertFalse(SpUtil.getBoolean("isLogin"));
        assertEquals("", SpUtil.getString("token"));
    }
}
