package com.cysaro.android;

import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.module.home.recharge.RechargeActivity;
import com.cysaro.android.module.mine.order.OrderActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Phone-bill recharge and payment: a wrong number is refused; a member's coupon lowers
 * the price; the confirm dialog leads to the payment sheet with the server's pay methods; Alipay
 * answers "cancelled" and the result screen says unpaid; WeChat pay goes through WeChat, which isn't
 * installed, and back in the app the order's state comes from the server: still unpaid.
 */
@RunWith(Start.Runner.class)
public class RechargeTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel");
    }

    @Test
    public void aMembersCouponLowersThePriceAndAlipayLeavesItUnpaid() throws Exception {
        MineTest.login(start, "13900139000");
        start.steps("tap:iv_ad_phone;type:et_phone_num=12345678901");
        assertTrue(start.current() instanceof RechargeActivity);
        assertTrue(start.screen("target/recharge-wrong.png").contains("toast: 手机号格式输入有误"));

        start.steps("type:et_phone_num=13900139000;tap:recycler#0");
        List<String> tiers = start.screen("target/recharge.png");
        assertTrue(tiers.toString(), StartTest.shows(tiers, "立即充值(￥50.0)") && StartTest.shows(tiers, "我的券包(1)"));
        start.steps("tap:recycler_coupons#0;tap:tv_to_recharge");
        List<String> confirm = start.screen("target/recharge-confirm.png");
        assertTrue(confirm.toString(), StartTest.shows(confirm, "立即充值(￥45.0)") && StartTest.shows(confirm, "13900139000"));

        start.steps("tap:tv_to_recharge");
        List<String> sheet = start.screen("target/pay-sheet.png");
        assertTrue(sheet.toString(), StartTest.shows(sheet, "45.0") && StartTest.shows(sheet, "微信") && StartTest.shows(sheet, "支付宝"));
        start.steps("tap:recycler_payment#1;tap:tv_to_pay;wait:500");
        assertTrue(start.current() instanceof PaymentResultActivity);
        List<String> result = start.screen("target/pay-result-fail.png");
        assertTrue(result.toString(), StartTest.shows(result, "支付失败") && StartTest.shows(result, "重新充值"));
    }

    @Test
    public void weChatPayIsRefusedAndTheServerSaysUnpaid() throws Exception {
        MineTest.login(start, "13800138000");
        start.steps("tap:iv_ad_phone;type:et_phone_num=13800138000;tap:layout_phone_bill_quick;tap:recycler_quick#0");
        assertTrue(StartTest.shows(start.screen("target/recharge-quick.png"), "立即充值(￥49.5)"));
        start.steps("tap:tv_to_recharge;tap:tv_to_recharge;tap:tv_to_pay");
        assertTrue(start.current() instanceof RechargeActivity);

        start.steps("away");
        assertTrue(start.current() instanceof PaymentResultActivity);
        List<String> result = start.screen("target/pay-result-processing.png");
        assertTrue(result.toString(), StartTest.shows(result, "付款支付中") && StartTest.shows(result, "查看支付状态"));
        start.steps("tap:tv_result_next");
        assertTrue(start.current() instanceof OrderActivity);
        assertEquals(0, SpUtil.getInt("isMember"));
    }
}
