package com.cysaro.android;

import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.module.mine.address.AddressActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.module.snapup.detail.LotteryDetailActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The seckill hub from the home icon: winners marquee, slots and countdown, rules; a
 * member's past draw the server has drawn shows its win dialog, a new join its code; a stage grab
 * in the open slot offers the ¥1 pay; the join records, paged in at their end, lead to a draw's
 * result, a won prize's pay (the wallet leaves it unpaid) and a paid prize's address (an empty
 * field refused); closing a grab's pay asks whether to give it up, and a grab another user sold
 * out first fails; a non-member gets the membership upsell instead of joining.
 */
@RunWith(Start.Runner.class)
public class SeckillTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
    }

    @Test
    public void memberDrawsGrabsAndClaimsAPrize() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13900139000") + ";tap:rl_home;tap:限时秒杀");
        List<String> hub = start.screen("target/seckill.png");
        assertTrue(start.current() instanceof SnapUpActivity);
        for (String shown : new String[]{"开通vip会员抢中", "距下一场", "恭喜您中奖了", "第20240301期"}) {
            assertTrue(shown + " in " + hub, StartTest.shows(hub, shown));
        }
        start.steps("tap:知道了;tap:tv_rule");
        assertTrue(start.current() instanceof H5Activity);
        start.steps("back;tap:layout_one_seckill;tap:电动剃须刀");
        List<String> joined = start.screen("target/seckill-joined.png");
        assertTrue(joined.toString(), joined.contains("dialog:") && StartTest.shows(joined, "期"));

        start.steps("tap:iv_close;tap:layout_stage_seckill");
        List<String> stage = start.screen("target/seckill-stage.png");
        assertTrue(stage.toString(), StartTest.shows(stage, "00:00") && StartTest.shows(stage, "20:00"));
        start.steps("tap:tv_to_buy");
        List<String> grabbed = start.screen("target/seckill-grabbed.png");
        assertTrue(grabbed.toString(), StartTest.shows(grabbed, "抢购成功，请支付1元领取"));
        start.steps("tap:立即支付");
        assertTrue(StartTest.shows(start.screen("target/seckill-pay.png"), "支付宝"));

        start.steps("tap:tv_tab_record;tap:查看结果");
        List<String> result = start.screen("target/seckill-result.png");
        assertTrue(start.current() instanceof LotteryDetailActivity);
        assertTrue(result.toString(), StartTest.shows(result, "未中奖") && StartTest.shows(result, "中奖号码：20562835"));
    }

    @Test
    public void aWonPrizeIsPaidAndItsAddressFilled() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13900139000") + ";tap:rl_home;tap:限时秒杀;tap:知道了;tap:tv_tab_record"
                + ";tap:去支付;tap:recycler_payment#1;tap:tv_to_pay;wait:500");
        List<String> unpaid = start.screen("target/seckill-unpaid.png");
        assertTrue(start.current() instanceof PaymentResultActivity);
        assertTrue(unpaid.toString(), StartTest.shows(unpaid, "支付失败") && StartTest.shows(unpaid, "重新支付"));

        start.steps("back;tap:recycler#2;tap:去填写;type:et_username=张三;tap:tv_province;tap:确定;tap:tv_commit");
        assertTrue(start.current() instanceof AddressActivity);
        assertTrue(start.screen("target/address.png").contains("toast: 请输入详细地址"));
        start.steps("type:et_address_detail=东城路8号;tap:tv_commit");
        List<String> records = start.screen("target/address-sent.png");
        assertTrue(records.toString(), start.current() instanceof SnapUpActivity && StartTest.shows(records, "东城路8号"));
    }

    @Test
    public void joinRecordsPageInMoreAtTheirEnd() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13700137000") + ";tap:rl_home;tap:限时秒杀;tap:知道了;tap:tv_tab_record;scroll:recycler");
        List<String> end = start.screen("target/records-end.png");
        assertTrue(end.toString(), StartTest.shows(end, "2024020810期") && StartTest.shows(end, "2024020910期"));
    }

    @Test
    public void aStageGrabLeftUnpaidAndOneSoldOut() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13700137000") + ";tap:rl_home;tap:限时秒杀;tap:知道了;tap:layout_stage_seckill"
                + ";tap:tv_to_buy;tap:立即支付;tap:iv_dialog_close");
        List<String> tips = start.screen("target/seckill-tips.png");
        assertTrue(tips.toString(), StartTest.shows(tips, "确定放弃本次抢购的商品吗？"));
        start.steps("tap:放弃");
        // Another user grabs the last one of the open slot's s002 (stock 1) first.
        int hour = LocalTime.now().getHour();
        String slot = new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%02d", hour >= 20 ? 20 : hour >= 15 ? 15 : hour >= 12 ? 12 : hour >= 10 ? 10 : 0);
        post("sms/getCode", "{\"mobile\":\"13500135000\"}", null);
        String token = post("oauth/token", "{\"type\":\"sms\",\"username\":\"13500135000\",\"code\":\"" + Start.smsCode("13500135000") + "\"}", null)
                .replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        post("secondsStageKill/participateInActivity", "{\"drawLotteryId\":\"s002-" + slot + "\"}", token);
        start.steps("tap:recycler_stage_goods#1;tap:立即抢购");
        List<String> fail = start.screen("target/seckill-fail.png");
        assertTrue(fail.toString(), StartTest.shows(fail, "很遗憾，没抢到"));
    }

    private static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cysaro.api.url") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void nonMemberGetsTheUpsell() throws Exception {
        start.steps("tap:tv_update_cancel;" + StartTest.login("13800138000") + ";tap:rl_home;tap:限时秒杀;tap:layout_one_seckill;tap:蓝牙音箱");
        List<String> upsell = start.screen("target/seckill-upsell.png");
        assertTrue(upsell.toString(), upsell.contains("dialog:") && !StartTest.shows(upsell, "参与成功"));
        start.steps("tap:tv_to_open_member");
        assertTrue(start.current() instanceof OpenMemberActivity);
    }
}
