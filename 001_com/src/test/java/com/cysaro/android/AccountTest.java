package com.cysaro.android;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.cysaro.android.module.mine.account.AddAccountActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Earnings of a logged-in member: the bill's totals and its list by the month or day
 * picked (February of a leap year has its 29th), paged in at its end; withdrawing to Alipay needs
 * a bound account, which is bound and edited with its empty fields refused; an amount above the
 * balance is refused, one within it is booked and listed in the records.
 */
@RunWith(Start.Runner.class)
public class AccountTest {
    private final Start start = new Start();

    @Before
    public void loggedIn() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel;" + StartTest.login("13900139000"));
    }

    /** Sets the wheels of the picker dialog on screen to the values, in order, and confirms. */
    private void pick(int... values) throws Exception {
        List<NumberPicker> wheels = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        start.steps("tap:确定");
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void billListsTheMonthOrDayPicked() throws Exception {
        start.steps("tap:layout_expect_earnings");
        List<String> bill = start.screen("target/bill.png");
        assertTrue(bill.toString(), StartTest.shows(bill, "收益总金额:6.80元") && StartTest.shows(bill, "暂无账单数据"));

        start.steps("tap:tv_month");
        pick(2024, 2);
        List<String> february = start.screen("target/bill-month.png");
        assertTrue(february.toString(), StartTest.shows(february, "2024-02-01 09:00:00") && StartTest.shows(february, "2024-02-29 20:00:00"));
        assertFalse(february.toString(), StartTest.shows(february, "2024-03-01"));

        start.steps("tap:tv_day");
        pick(2024, 2, 1);
        List<String> day = start.screen("target/bill-day.png");
        assertTrue(day.toString(), StartTest.shows(day, "2024-02-01 09:00:00") && !StartTest.shows(day, "2024-02-29"));
    }

    @Test
    public void billPagesInMoreAtItsEnd() throws Exception {
        start.steps("tap:layout_expect_earnings;tap:tv_month");
        pick(2024, 1);
        List<String> first = start.screen("target/bill-page1.png");
        assertTrue(first.toString(), StartTest.shows(first, "2024-01-01 10:00:00"));
        start.steps("scroll:recycler");
        List<String> end = start.screen("target/bill-page2.png");
        assertTrue(end.toString(), StartTest.shows(end, "2024-01-21 10:00:00") && StartTest.shows(end, "2024-01-20 10:00:00"));
    }

    @Test
    public void withdrawalToTheBoundAlipayAccount() throws Exception {
        start.steps("tap:layout_withdrawal;tap:tv_to_withdrawal");
        List<String> unbound = start.screen("target/withdrawal-unbound.png");
        assertTrue(unbound.toString(), StartTest.shows(unbound, "6.80") && unbound.contains("toast: 请绑定提现方式"));

        start.steps("tap:tv_to_bind;tap:layout_account_info;type:et_zhifubao_name=member@alipay.example;tap:tv_to_save");
        assertTrue(start.screen("target/account-empty.png").contains("toast: 请输入您的真实姓名"));
        start.steps("type:et_real_name=张三;type:et_phone=13900139000;tap:tv_to_save");
        assertTrue(StartTest.shows(start.screen("target/account-bound.png"), "member@alipay.example"));
        start.steps("tap:layout_account_info");
        assertTrue(start.current() instanceof AddAccountActivity);
        start.steps("type:et_real_name=;tap:tv_to_save");
        assertTrue(start.screen("target/account-edit-empty.png").contains("toast: 请输入您的真实姓名"));
        start.steps("type:et_zhifubao_name=zhang@alipay.example;type:et_real_name=张三;tap:tv_to_save;back");

        start.steps("tap:200元;tap:tv_to_withdrawal");
        List<String> refused = start.screen("target/withdrawal-refused.png");
        assertTrue(refused.toString(), StartTest.shows(refused, "6.80") && refused.contains("toast: 账户余额不足"));
        start.steps("wait:1100;tap:0.5元;tap:tv_to_withdrawal");
        List<String> booked = start.screen("target/withdrawal.png");
        assertTrue(booked.toString(), StartTest.shows(booked, "6.30") && booked.contains("toast: 提现成功，请在支付宝进行查看。"));

        start.steps("tap:tv_withdrawal_record");
        List<String> records = start.screen("target/withdrawal-records.png");
        assertTrue(records.toString(), StartTest.shows(records, "0.50元") && StartTest.shows(records, "提现成功"));
        start.steps("back;tap:tv_to_manage");
        assertTrue(StartTest.shows(start.screen("target/account-edited.png"), "zhang@alipay.example"));
    }
}
