/*
 * Shows the outcome of a payment from the status, channel and secondsKill_id extras, choosing the
 * icon, the headline, the hint and the label of a follow-up button. A paid status also posts an
 * EventPay with pay status 0 on the default EventBus. Every start also fetches the logged-in user
 * and stores the level under isMember and the phone number under phone through SpUtil. The
 * follow-up button later picks its target screen by matching the label text set here, so the texts
 * in initData and onClick must stay identical.
 */
package com.cysaro.android.module.home.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cysaro.android.MainActivity;
import com.cysaro.android.R;
import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.bean.EventPay;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.common.CommonActivity;
import com.cysaro.android.module.mine.address.AddressActivity;
import com.cysaro.android.module.mine.order.OrderActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import r1.RetrofitClient;

/**
 * 支付结果
 */
public class PaymentResultActivity extends CommonActivity {

    @BindView(R.id.iv_result)
    public ImageView ivResult;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tv_result_desc)
    public TextView tvResultDesc;
    @BindView(R.id.tv_result_next)
    public TextView tvResultNext;
    @BindView(R.id.tv_to_home)
    public TextView tvToHome;
    /**
     * Kept from the intent so the address screen can be opened with the same id.
     */
    public String secondsKillId = "";

    @Override
    public String getActionTitle() {
        return "支付结果";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            secondsKillId = getIntent().getStringExtra("secondsKill_id");
            String status = getIntent().getStringExtra("status");
            String channel = getIntent().getStringExtra("channel");

            // PROCESSING shows the pending state, and its button label later leads to the order
            // list.
            if ("PROCESSING".equals(status)) {
                Glide.with(this).load(R.drawable.result_paying).into(ivResult);
                tvResult.setText("付款支付中");
                tvResultDesc.setText("可点击查看支付状态按钮查看最新支付状态~");
                tvResultNext.setText("查看支付状态");

            } else if ("SUCCESS".equals(status) ||
                    "PAYMENT".equals(status)) {
                // SUCCESS and PAYMENT are both treated as paid; the hint and button text depend on
                // the channel, and an unknown or missing channel falls to the last branch.
                Glide.with(this).load(R.drawable.result_pay_success).into(ivResult);
                tvResult.setText("支付成功");
                if ("recharge".equals(channel)) {
                    tvResultDesc.setText("话费充值预计需要2个工作日到账，请到时查询，如有疑问可联系客服");
                    tvResultNext.setText("继续充值");

                } else if ("onePrice".equals(channel)) {
                    tvResultDesc.setText("您需要继续填写地址信息才可以领取奖品信息～");
                    tvResultNext.setText("去填写地址");

                } else if ("member_one_price".equals(channel)) {
                    tvResultDesc.setText("恭喜您已成为尊贵的会员，快去参加会员优惠活动吧～");
                    tvResultNext.setText("去参加活动");

                } else {
                    tvResultDesc.setText("恭喜您已成为尊贵的会员，快去使用话费充值");
                    tvResultNext.setText("去充值");

                }
                //发送支付事件
                EventPay eventPay = new EventPay();
                // Posted only from the paid branch, with pay status 0, for any EventBus subscriber
                // of EventPay.
                eventPay.setPayStatus(0);
                EventBus.getDefault().post(eventPay);
            } else {
                // Any other status, including a missing one, shows as a failure; only the recharge
                // channel gets a different retry label.
                Glide.with(this).load(R.drawable.result_pay_fail).into(ivResult);
                tvResult.setText("支付失败");
                if ("recharge".equals(channel)) {
                    tvResultNext.setText("重新充值");
                } else {
                    tvResultNext.setText("重新支付");
                }
                tvResultDesc.setText("支付失败，可重新支付");

            }
        }
        //获取当前登录用户信息，判断是否是会员
        loadUserInfo();
    }

    /*加载用户数据*/
    public final void loadUserInfo() {
        // The request runs on the IO scheduler and delivers to the main thread, so the SpUtil
        // writes and the error toast happen on the UI thread.
        RetrofitClient.getInstance().create(ApiService.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean<UserInfo.Userbean>>(null, false) {
                    @Override
                    public void onSuccess(BaseBean<UserInfo.Userbean> userbeanBaseBean) {//返回的数据
                        // A reply without data leaves the stored member level and phone unchanged.
                        if(userbeanBaseBean.data != null){
                            SpUtil.setInt("isMember", userbeanBaseBean.data.getLevel());
                            SpUtil.setString("phone", userbeanBaseBean.data.getPhone());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {//获取数据失败，错误信息弹框
                        ToastUtil.showCustomToast(errorMsg);
                    }
                });
    }


    @OnClick({R.id.tv_result_next, R.id.tv_to_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_result_next:
                // Labels are compared with the exact texts from initData: for example, after a
                // paid recharge the button reads "继续充值" and opens RechargeActivity, while a
                // failure label matches no check and only closes this screen.
                if ("去充值".equals(tvResultNext.getText().toString()) ||
                        "继续充值".equals(tvResultNext.getText().toString())) {
                    startActivity(new Intent(this, RechargeActivity.class));//跳转至充值界面
                }
                if ("去填写地址".equals(tvResultNext.getText().toString())) {
                    startActivity(new Intent(this, AddressActivity.class)
                            .putExtra("secondsKill_id", secondsKillId));
                }
                if ("查看支付状态".equals(tvResultNext.getText().toString())) {
                    startActivity(new Intent(this, OrderActivity.class));
                }
                if ("去参加活动".equals(tvResultNext.getText().toString())) {
                    startActivity(new Intent(this, SnapUpActivity.class));
                }
                // Runs after every label check, so this screen closes after any follow-up tap.
                finish();
                break;
            case R.id.tv_to_home:
                // Opens MainActivity without finishing this activity.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
