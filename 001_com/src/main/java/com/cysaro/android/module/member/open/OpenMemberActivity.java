/*
 * Runs the membership purchase: it checks login, lets the user pick a payment type in a
 * PaymentDialog and sends a recharge request through OpenMemberPresenter. The presenter answers
 * through getPayInfo, which passes the payment to PaymentUtils. ZHIFUBAO and WEIXIN results arrive
 * as an EventPay on the EventBus and trigger a user info refresh. For other types, each onResume
 * polls the order status with the saved requestId until getOrderStatus sets orderDone and opens
 * PaymentResultActivity. The EventBus registration in initView is matched by the unregister in
 * onDestroy.
 */
package com.cysaro.android.module.member.open;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.EventPay;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.PaymentUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.widget.PaymentDialog;

import java.util.HashMap;

import openmemberpresenter.OpenMemberPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenMemberActivity extends BaseActivity<OpenMemberPresenter> implements IOpenMemberView {
    @BindView(R.id.btn_to_pay)
    public Button btnToPay;
    /**
     * Kept so a payment event can dismiss it; stays null until a logged-in user first taps the pay
     * button.
     */
    public PaymentDialog mPaymentDialog;
    /**
     * Set from the last payment info; while it is empty or any type other than ZHIFUBAO and
     * WEIXIN, onResume keeps polling.
     */
    public String paymentType = "";
    public boolean orderDone = false;//完成订单并跳转
    public String orderStatus = "";
    public String openMemberChannel = "";
    public String price = "29.9";
    /**
     * Millisecond timestamp of the latest pay request; while empty, queryPayStatus sends nothing.
     */
    public String requestId = "";

    @Override
    public OpenMemberPresenter createPresenter() {
        return new OpenMemberPresenter(this);
    }


    @Override
    public void getOrderStatus(OrderStatus orderStatus) {
        // Set before leaving, so coming back to this screen does not start another status query in
        // onResume.
        orderDone = true;
        this.orderStatus = orderStatus.getStatus();
        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("status", orderStatus.getStatus());
        intent.putExtra("channel", "member");
        startActivity(intent);
    }

    @Override
    public void getPayInfo(PaymentBean paymentBean) {
        paymentType = paymentBean.getType();
        // Cleared for every new payment so its order is polled even if an earlier order had
        // finished.
        orderDone = false;
        PaymentUtils paymentUtils = new PaymentUtils(this);
        paymentUtils.toPay(paymentBean, openMemberChannel);
    }

    @Override
    public void getUserInfo(UserInfo.Userbean userbean) {
        // Only level 1 changes the button; any other level leaves the state that initView chose
        // from the cached value.
        if (userbean.getLevel() == 1) {
            btnToPay.setClickable(false);
            btnToPay.setText("您已是尊贵的会员");
            btnToPay.setTextColor(getResources().getColor(R.color.yellow_FBDCBE));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_btn_member_stroke));
        }
        SpUtil.setInt("isMember", userbean.getLevel());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    public void initView() {
        // Events are delivered only after this registration, and onDestroy removes it.
        EventBus.getDefault().register(this);
        if (SpUtil.getInt("isMember") == 1) {
            btnToPay.setClickable(false);
            btnToPay.setText("您已是尊贵的会员");
            btnToPay.setTextColor(getResources().getColor(R.color.yellow_FBDCBE));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_btn_member_stroke));
        } else {
            btnToPay.setClickable(true);
            btnToPay.setText("￥29.9 立即支付");
            btnToPay.setTextColor(getResources().getColor(R.color.gray_57270F));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_open_member_btn));
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so the channel passed to
            // PaymentUtils can be null.
            openMemberChannel = getIntent().getStringExtra("open_member_channel");
        }
        // Fresh user info lets getUserInfo update the button and the cached level that initView
        // relied on.
        presenter.requestUserInfo();
    }

    @OnClick({R.id.iv_close, R.id.btn_to_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_pay:
                //1.检测登录
                if (!SpUtil.getBoolean("isLogin")) {
                    // Starts one-key login and returns without a payment dialog, so the user has
                    // to tap again after logging in.
                    OneKeyLoginUtils.getInstance().authLogin();
                    return;
                }
                mPaymentDialog = new PaymentDialog(OpenMemberActivity.this, "29.9", true, new PaymentDialog.ToPayListener() {
                    @Override
                    public void toPay(String type) {
                        //生成本次requestId
                        requestId = System.currentTimeMillis() + "";
                        // Each chosen payment type creates a new requestId that replaces the
                        // previous one, so later polling checks only the latest order, a RECHARGE
                        // of 29.9.
                        HashMap<String,String> params=new HashMap<>();
                        params.put("content","购买会员");
                        params.put("platform","APP");
                        params.put("requestId",requestId);
                        params.put("paymentType",type);
                        params.put("type","RECHARGE");
                        params.put("amount","29.9");
                        presenter.requestPayInfo(params);
                    }
                });
                mPaymentDialog.show();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * 微信或者支付宝返回支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(EventPay eventPay) {
        // Only status 0 is acted on: the dialog is closed if it is still showing, and user info is
        // reloaded to pick up the new level. Any other status is ignored here.
        if (eventPay.getPayStatus() == 0) {
            if (mPaymentDialog != null) {
                if (mPaymentDialog.isShowing()) {
                    mPaymentDialog.dismiss();
                }
            }
            presenter.requestUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume判断本次请求期间是否已完成订单并跳转
        if (!"ZHIFUBAO".equals(paymentType) && !"WEIXIN".equals(paymentType) && !orderDone) {
            queryPayStatus();
        }
    }

    /**
     * 在没跳转到完成订单页之前，每次焦点回到后都要重新请求查询结果
     */
    public final void queryPayStatus() {
        if (!TextUtils.isEmpty(requestId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("requestId", requestId);
            presenter.requestOrderStatus(map);
        }
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }
}
