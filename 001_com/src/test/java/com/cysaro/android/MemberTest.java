package com.cysaro.android;

import android.view.View;

import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Membership: a paid ¥29.9 member order makes the user a member, and the screens
 * follow; a non-member's snap-up tap offers membership, and declining asks "give up?" first.
 */
@RunWith(Start.Runner.class)
public class MemberTest {
    private final Start start = new Start();

    @Before
    public void loggedIn() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel");
        MineTest.login(start, "13800138000");
    }

    @Test
    public void aPaidMemberOrderMakesTheUserAMember() throws Exception {
        start.steps("tap:iv_open_member;tap:btn_to_pay;tap:tv_to_pay");
        OpenMemberActivity open = (OpenMemberActivity) start.current();
        // The user pays in WeChat; the pay channel tells the server, and the user comes back.
        try (InputStream in = new URL(System.getProperty("cysaro.api.url") + "standin/paid?requestId=" + open.requestId).openStream()) {
            assertEquals("SUCCESS", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        start.steps("away");
        assertTrue(start.current() instanceof PaymentResultActivity);
        List<String> result = start.screen("target/member-paid.png");
        assertTrue(result.toString(), StartTest.shows(result, "支付成功") && StartTest.shows(result, "去充值"));
        assertEquals(1, SpUtil.getInt("isMember"));

        start.steps("back");
        assertTrue(StartTest.shows(start.screen("target/member-open.png"), "您已是尊贵的会员"));
        start.steps("back");
        assertEquals(View.GONE, start.current().findViewById(R.id.iv_open_member).getVisibility());
        start.steps("tap:recycler_category#3");
        assertTrue(start.current() instanceof H5Activity);
    }

    @Test
    public void aNonMemberIsOfferedMembershipAndAskedBeforeGivingUp() throws Exception {
        start.steps("tap:iv_a_penny;tap:recycler#0");
        List<String> offer = start.screen("target/member-offer.png");
        assertTrue(offer.toString(), offer.contains("dialog:") && StartTest.shows(offer, "￥29.9"));
        start.steps("tap:tv_quit_open");
        assertTrue(start.screen("target/member-give-up.png").contains("dialog:"));
        start.steps("tap:tv_to_buy");
        assertTrue(start.current() instanceof OpenMemberActivity);
        assertEquals("member_one_price", start.current().getIntent().getStringExtra("open_member_channel"));
    }
}
