package com.cysaro.android.module.snapup.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.bean.LotteryResultBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.util.PaymentUtils;
import com.cysaro.android.widget.PaymentDialog;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import lottery.LotteryPresenter;

/**
 * The result of one draw the user joined: the goods, the winning code and the user's codes; a won
 * prize is paid here (one yuan) and its payment status checked on return.
 */
public class LotteryDetailActivity extends BaseActivity<LotteryPresenter> implements ILotteryView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.tv_win_code)
    public TextView tvWinCode;
    @BindView(R.id.tv_my_codes)
    public TextView tvMyCodes;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tv_to_pay)
    public TextView tvToPay;

    private String lotteryId;
    private String secondsKillId;
    /**
     * Non-empty while a payment awaits its final status; onResume polls until it leaves
     * PROCESSING.
     */
    private String requestId = "";
    private PaymentDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_detail;
    }

    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Hidden until the draw result says the user won.
        tvToPay.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        lotteryId = getIntent().getStringExtra("lottery_id");
        secondsKillId = getIntent().getStringExtra("secondsKill_id");
        presenter.drawLottery(lotteryId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the payment app lands here. Each resume asks once, so a status still
        // PROCESSING waits for the next resume.
        if (!TextUtils.isEmpty(requestId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("requestId", requestId);
            presenter.fetchOrderStatus(map);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_to_pay})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // The prize price is fixed at one yuan: "1.0" for the dialog, "1" as the order amount.
        dialog = new PaymentDialog(this, "1.0", false, payType -> {
            // A local timestamp id marks a payment as pending; getPayInfo replaces it with the
            // server's requestId.
            requestId = System.currentTimeMillis() + "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("content", "一元秒杀");
            map.put("secondsKillId", secondsKillId);
            map.put("platform", "APP");
            map.put("requestId", requestId);
            map.put("paymentType", payType);
            map.put("type", "SECKILL");
            map.put("amount", "1");
            presenter.fetchPaymentInfo(map);
        });
        dialog.show();
    }

    @Override
    public void showLotteryResult(BaseBean<LotteryResultBean> baseBean) {
        LotteryResultBean result = baseBean.data;
        if (result == null) {
            return;
        }
        tvGoodsName.setText(result.getGoodsName());
        tvWinCode.setText("中奖号码：" + (result.getWinCode() == null ? "待开奖" : result.getWinCode()));
        tvMyCodes.setText("我的号码：" + (result.getParticipateCodes() == null ? "" : TextUtils.join("，", result.getParticipateCodes())));
        // winStatus 3 shows as won and offers payment, 2 as not won, and any other as waiting.
        boolean won = result.getWinStatus() == 3;
        tvResult.setText(won ? "恭喜中奖" : result.getWinStatus() == 2 ? "未中奖" : "等待开奖");
        tvToPay.setVisibility(won ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPayInfo(PaymentBean paymentBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The order status is polled with this id on resume after the payment app returns.
        requestId = paymentBean.getRequestId();
        paymentBean.setSecondsKill_id(secondsKillId);
        new PaymentUtils(this).toPay(paymentBean, "onePrice");
    }

    @Override
    public void getOrderStatus(OrderStatus orderStatus) {
        // Still processing, so requestId is kept and the next resume checks again.
        if ("PROCESSING".equals(orderStatus.getStatus())) {
            return;
        }
        // Cleared first so a later resume neither repeats the check nor opens the result again.
        requestId = "";
        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("status", orderStatus.getStatus());
        intent.putExtra("channel", "onePrice");
        intent.putExtra("secondsKill_id", secondsKillId);
        startActivity(intent);
    }
}
