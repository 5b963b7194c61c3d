package com.cysaro.android;

import com.cysaro.android.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher's splash hands over to the main screen, which on a first
 * start asks for consent; agreeing stores it and the home tab shows the server's categories, icons,
 * materials and goods.
 */
@RunWith(Start.Runner.class)
public class StartTest {

    /** Start steps that log the phone in by SMS code from the mine tab, ending back on it. */
    static String login(String phone) {
        return "tap:rl_mine;tap:tv_username;type:et_phone_num=" + phone + ";tap:tv_get_code;tap:tv_agree_or_no;sms:et_phone_code="
                + phone + ";tap:tv_login";
    }

    static boolean shows(List<String> screen, String text) {
        return screen.stream().anyMatch(line -> line.startsWith("text: ") && line.contains(text));
    }

    @Test
    public void firstStartAsksConsentThenShowsTheHomeTab() throws Exception {
        Start start = new Start();
        assertTrue(start.boot());
        List<String> consent = start.screen("target/consent.png");
        assertEquals("screen: com.cysaro.android.MainActivity", consent.get(0));
        assertTrue(consent.toString(), consent.contains("dialog:") && shows(consent, "用户协议与隐私政策"));

        start.steps("tap:tv_agree");
        assertTrue(SpUtil.getBoolean("agree_user_deal"));
        List<String> home = start.screen("target/home.png");
        assertTrue(home.toString(), !home.contains("dialog:"));
        for (String fromServer : new String[]{"热门", "生活", "话费充值", "限时秒杀", "精选", "女装", "纯棉短袖T恤"}) {
            assertTrue(fromServer + " in " + home, shows(home, fromServer));
        }
    }
}
