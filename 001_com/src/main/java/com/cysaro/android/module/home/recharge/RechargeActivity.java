/*
 * Drives a phone-bill top-up screen. The user enters a mobile number and picks an amount from the
 * slow ("S") or quick ("Q") list, can apply a coupon, confirms, chooses a payment type, and the
 * order goes out through the presenter. Presenter callbacks (showMessage, showDiscountList,
 * getUserInfo, getPayInfo, getOrderStatus) write into the shared fields payAmount, couponAmount,
 * couponId, billType, requestId, payType and orderPaid, which the click handlers later read. The
 * amount list is reloaded through loadMoneyList at startup and in several other cases: the number
 * becomes valid, the channel switches, a new intent arrives, a login event fires, or a payment
 * event with status 0 fires. Order status is polled in onResume using the requestId created when
 * payment is requested.
 */
package com.cysaro.android.module.home.recharge;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.EventLogin;
import com.cysaro.android.bean.EventPay;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.bean.RechargeMoneyBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.util.PaymentUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TextViewUtils;
import com.cysaro.android.util.ToastUtil;
import com.cysaro.android.widget.GridSpacingItemDecoration;
import com.cysaro.android.widget.HorizontalItemDecoration;
import com.cysaro.android.widget.PaymentDialog;
import com.cysaro.android.widget.RechargeConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.recharge.RechargePresenter;

/**
 * description : 话费充值
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements IRechargeView, View.OnClickListener {
    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.recycler_quick)
    public RecyclerView recyclerQuick;
    @BindView(R.id.tv_my_coupons)
    public TextView tvMyCoupons;
    @BindView(R.id.recycler_coupons)
    public RecyclerView recyclerCoupons;
    @BindView(R.id.tv_has_no_coupons)
    public TextView tvHasNoCoupons;
    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_to_recharge)
    public TextView tvToRecharge;
    @BindView(R.id.iv_phone_bill_slow_checked)
    public ImageView ivPhoneBillSlowChecked;
    @BindView(R.id.layout_phone_bill_slow)
    public RelativeLayout layoutPhoneBillSlow;
    @BindView(R.id.iv_phone_bill_quick_checked)
    public ImageView ivPhoneBillQuickChecked;
    @BindView(R.id.layout_phone_bill_quick)
    public RelativeLayout layoutPhoneBillQuick;
    @BindView(R.id.tv_recharge_tips)
    public TextView rechargeTips;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    /**
     * Three adapters: the slow amount grid, the quick amount grid and the horizontal coupon strip.
     * Each tracks its own selected position; -1 clears the selection.
     */
    public RechargeMoneyAdapter moneyAdapter;
    public RechargeMoneyQuickAdapter quickMoneyAdapter;
    public RechargeDiscountAdapter discountAdapter;
    /**
     * Face amount of the selected tier; 0 means nothing is selected. The request sends this full
     * value, while the payment dialog shows payAmount - couponAmount.
     */
    public double payAmount = 0d;
    /**
     * Discount of the applied coupon; 0 means none. couponsId is added to the request only when
     * this is above 0.
     */
    public double couponAmount = 0d;
    /**
     * Keeps the last picked coupon id even after the coupon is deselected, so it only matters
     * while couponAmount > 0.
     */
    public long couponId;
    public PaymentDialog paymentDialog;
    /**
     * Empty until the first toPay call. queryOrderStatus does nothing while it stays empty.
     */
    public String requestId = "";
    /**
     * Set from PaymentBean in getPayInfo. onResume skips status polling when it equals either of
     * the two literals compared there.
     */
    public String payType = "";
    /**
     * Reset to false by getPayInfo and set to true by getOrderStatus, so onResume polls again only
     * until one status result has arrived.
     */
    public boolean orderPaid = false;
    // 慢充--S， 快充--Q
    public String billType = "S";
    /**
     * HTML tip text for the slow channel. It relies on <br/> breaks and inline colored spans, so
     * it must go through Html.fromHtml rather than setText alone.
     */
    public String slowTips = "以下特权仅对于购买乐享优选薅羊毛的会员专有，均在乐享优选APP中使用；<br/>【慢充话费充值预计24-72小时左右到账，月初月底为充值高峰期3-7天到账】<br/>       急充请选择快充方式！<br/>        1、活动时间：2022年5月20日-2023年5月19日，会员办理成功后，会员权益永久有效。 <br/>        2、充值范围：全国联通/电信/移动（<span style=\"color: #e67e23;\">注：一个手机号码只能充值一次；一天最多可为3个手机号码各充值一次</span>）充值方式和到账时间：慢充话费：（会员可享受使用立减优惠券），预计24-72小时到账；快充话费（折扣充值），预计6小时内到账。具体到账时间以运营商充值结果为准，            充值过程中无法退款，充值高峰可能出现分批到账（<span style=\"color: #e67e23;\">例如充值100元，可能会分为50+50两笔到账</span>）或充值失败情况如有异常，            请咨询人工服务；<span style=\"color: #e67e23;\">请务必保证号码正确，因号码错误无法退款</span>。<br/>        3、如充值未到账，您需提供app的话费充值记录页面订单和充值过程的截图，必要时需要提供手机服务密码，以便客服尽快为您核实处理。<br/>        4、特殊提示：(话费活动)会员身份可获得慢充话费充值优惠券，优惠券使用有效期为：领取后12个月。如会员当前优惠券使用完毕后，请您关注后续优惠活动。<br/>        5、使用优惠券后，因特殊原因导致充值失败状态视为已使用会员权益，优惠券退回，会员不可退款，联系客服可配合您讲话费充值成功。<br/>        6、虚拟号码（166，167，170，171等号段），以及副号，携号转网的号码无法充值，请勿提交，提交后无法售后。<br/>        7、库存不足的情况提交后平台会为您及时退款；请您拍下前要提前查询充值号码的话费余额，如已停机的，请查询欠费多少，以免充值话费后还不够，不能正常使用开机。<br/>";
    /**
     * Tip text for the quick channel, swapped into rechargeTips when the quick layout is tapped.
     */
    public String quickTips = "「快充话费充值预计6小时左右到账，月初月底为充值高峰期」<br/>1、充值范围：全国联通/电信/移动（<span style=\"color: #e67e23;\">注：一个手机号码只能充值一次；一天最多可为3个手机号码各充值一次</span>）充值方式和到账时间：快充话费：预计6小时到账；快充话费（折扣充值）.具体到账时间以运营商充值结果为准，充值过程中无法退款，充值高峰可能出现分批到账（<span style=\"color: #e67e23;\">例如充值100元，可能会分为50+50两笔到账</span>）或充值失败情况如有异常，请咨询人工服务；<span style=\"color: #e67e23;\">请务必保证号码正确，因号码错误无法退款</span>。<br/>2、如充值未到账，您需提供app的话费充值记录页面订单和充值过程的截图，必要时需要提供手机服务密码，以便客服尽快为您核实处理。<br/>3、特殊提示：(话费活动)会员身份可获得慢充话费充值优惠券，优惠券使用有效期为：领取后12个月。如会员当前优惠券使用完毕后，请您关注后续优惠活动。<br/>4、虚拟号码（166，167，170，171等号段），以及副号，携号转网的号码无法充值，请勿提交，提交后无法售后。<br/>5、库存不足的情况提交后平台会为您及时退款；请您拍下前要提前查询充值号码的话费余额，如已停机的，请查询欠费多少，以免充值话费后还不够，不能正常使用开机。";

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        // Runs before any number is typed, so loadMoneyList falls back to the number saved under
        // "phone", which getUserInfo writes.
        loadMoneyList("S");
        // 获取用户信息
        presenter.loadUserInfo();
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without it onLoginEvent and onPayResultEvent never
        // fire.
        EventBus.getDefault().register(this);
        BarUtils.transparentStatusBar(this);
        // Starts on the slow channel, matching the initial billType "S" and the slowTips set at
        // the end of initView.
        layoutPhoneBillSlow.setSelected(true);

        moneyAdapter = new RechargeMoneyAdapter();
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        recycler.setAdapter(moneyAdapter);
        // Slow-list taps go to onRechargeMoneySelected. Unlike the quick handler, it shows a
        // message on a bad number and also loads coupons.
        moneyAdapter.setOnItemClickListener((adapter, view1, position) -> onRechargeMoneySelected(adapter, view1, position));

        quickMoneyAdapter = new RechargeMoneyQuickAdapter();
        recyclerQuick.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerQuick.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        recyclerQuick.setAdapter(quickMoneyAdapter);
        // The quick grid shows this layout when its list is empty, for example when the server
        // returns no quick tiers for the number.
        quickMoneyAdapter.setEmptyView(R.layout.empty_phone_bill);
        quickMoneyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The quick list needs a phone number that passes RegexUtils.isMobileExact, but unlike the slow list
                // it shows no message when the check fails.
                if (!RegexUtils.isMobileExact(etPhoneNum.getText().toString())) {
                    return;
                }
                ((RechargeMoneyQuickAdapter) adapter).setSelectPosition(position);
                adapter.notifyDataSetChanged();

                RechargeMoneyBean item = (RechargeMoneyBean) adapter.getData().get(position);
                TextView moneyView = view.findViewById(R.id.tv_recharge_money);
                // The view's selected state is read right after notifyDataSetChanged, before the
                // rebind runs, so it reflects the state before this tap. Tapping an already
                // selected tier therefore clears payAmount.
                if (moneyView.isSelected()) {
                    payAmount = 0;
                    tvToRecharge.setText("立即充值");
                } else {
                    // The quick list charges the item's price, while the slow list uses its
                    // amount. A price of "95.5" gives the label 立即充值(￥95.5); "100" gives ￥100.0
                    // because a double is concatenated.
                    payAmount = Double.parseDouble(item.getPrice());
                    tvToRecharge.setText("立即充值" + "(￥" + payAmount + ")");
                }
            }
        });

        discountAdapter = new RechargeDiscountAdapter();
        recyclerCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerCoupons.addItemDecoration(new HorizontalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12)));
        recyclerCoupons.setNestedScrollingEnabled(false);
        recyclerCoupons.setAdapter(discountAdapter);
        discountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A coupon can only be chosen after a tier, because the discount is shown relative
                // to payAmount.
                if (payAmount == 0) {
                    ToastUtil.showCustomToast("请先选择充值金额");
                    return;
                }
                ((RechargeDiscountAdapter) adapter).setSelectPosition(position);
                adapter.notifyDataSetChanged();
                RechargeDiscountBean item = (RechargeDiscountBean) adapter.getData().get(position);
                // Uses the clicked item root's selected state from before the rebind. Not selected
                // means the coupon is being applied; selected means it is being removed.
                if (!view.isSelected()) {
                    couponAmount = item.getCouponsAmount();
                    couponId = item.getId();
                    // 如果充值金额减去优惠券金额后大于0，使用优惠券
                    if (payAmount - couponAmount > 0) {
                        TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + (payAmount - couponAmount) + "元", (payAmount - couponAmount) + "", 1.5f, 1);
                        tvToRecharge.setText("立即充值" + "(￥" + (payAmount - couponAmount) + ")");
                    } else {
                        TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + "0.0" + "元", "0.0", 1.5f, 1);
                        tvToRecharge.setText("立即充值");
                    }
                } else {
                    // Removing the coupon zeroes only couponAmount; couponId keeps its value but
                    // is not sent while couponAmount is 0.
                    couponAmount = 0;
                    TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + payAmount + "元", payAmount + "", 1.5f, 1);
                    tvToRecharge.setText("立即充值" + "(￥" + payAmount + ")");
                }
            }
        });

        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only at exactly 11 characters, so shorter or longer input gives
                // no message. A valid number hides the keyboard and reloads the tiers for the
                // current channel using that number. It also clears payAmount, because the old
                // selection may not apply to the new number.
                if (s.toString().length() == 11) {
                    if (RegexUtils.isMobileExact(s.toString())) {
                        etPhoneNum.clearFocus();
                        KeyboardUtils.hideSoftInput(RechargeActivity.this);
                        loadMoneyList(billType);

                        payAmount = 0;
                        tvToRecharge.setText("立即充值");
                    } else {
                        ToastUtil.showCustomToast("手机号格式输入有误");
                    }
                }
            }
        });

        rechargeTips.setText(Html.fromHtml(slowTips));
    }

    @OnClick({R.id.iv_back, R.id.layout_phone_bill_quick, R.id.layout_phone_bill_slow, R.id.tv_to_recharge, 2131233226})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_phone_bill_quick:
                // Switching to quick hides the coupon strip and shows the no-coupon text. It
                // clears the slow selection and both amounts, and forces the coupon count label to
                // 0. Coupons are not offered on this channel, and showMessage keeps them hidden
                // for "Q".
                layoutPhoneBillSlow.setSelected(false);
                ivPhoneBillSlowChecked.setVisibility(View.GONE);
                layoutPhoneBillQuick.setSelected(true);
                ivPhoneBillQuickChecked.setVisibility(View.VISIBLE);
                tvHasNoCoupons.setVisibility(View.VISIBLE);
                recyclerCoupons.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                recyclerQuick.setVisibility(View.VISIBLE);
                moneyAdapter.setSelectPosition(-1);
                moneyAdapter.notifyDataSetChanged();
                payAmount = 0;
                couponAmount = 0;
                tvToRecharge.setText("立即充值");
                billType = "Q";
                tvMyCoupons.setText("我的券包(0)");
                loadMoneyList(billType);
                rechargeTips.setText(Html.fromHtml(quickTips));
                break;
            case R.id.layout_phone_bill_slow:
                // Switching back to slow clears only the quick selection; coupon visibility is
                // decided again by showMessage once the reloaded list arrives.
                layoutPhoneBillSlow.setSelected(true);
                ivPhoneBillSlowChecked.setVisibility(View.VISIBLE);
                layoutPhoneBillQuick.setSelected(false);
                ivPhoneBillQuickChecked.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                recyclerQuick.setVisibility(View.GONE);
                quickMoneyAdapter.setSelectPosition(-1);
                quickMoneyAdapter.notifyDataSetChanged();
                payAmount = 0;
                couponAmount = 0;
                tvToRecharge.setText("立即充值");
                billType = "S";
                loadMoneyList(billType);
                rechargeTips.setText(Html.fromHtml(slowTips));
                break;
            case R.id.tv_to_recharge:
                // Three checks run in order: empty number, bad format, then amount. The amount
                // check also rejects a coupon that covers the whole tier.
                if (TextUtils.isEmpty(etPhoneNum.getText())) {
                    ToastUtil.showCustomToast("请输入要充值的手机号码");
                    return;
                }
                if (!RegexUtils.isMobileExact(etPhoneNum.getText())) {
                    ToastUtil.showCustomToast("手机号格式输入有误");
                    return;
                }
                if (payAmount == 0 || payAmount - couponAmount <= 0) {
                    ToastUtil.showCustomToast("请选择充值金额");
                    return;
                }

                // Two dialogs are chained. The confirmation shows the number, and its callback
                // opens the payment dialog with the amount due as a string, for example "95.0".
                RechargeConfirmDialog confirmDialog = new RechargeConfirmDialog(this, etPhoneNum.getText().toString(), new RechargeConfirmDialog.RechargeListener() {
                    @Override
                    public void toRecharge() {
                        paymentDialog = new PaymentDialog(RechargeActivity.this, payAmount - couponAmount + "", false, new PaymentDialog.ToPayListener() {
                            @Override
                            public void toPay(String paytype) {
                                // Each payment attempt gets a new id made from the current
                                // millisecond time. queryOrderStatus later uses the same id to
                                // look up this order.
                                requestId = "" + System.currentTimeMillis();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("content", "话费充值");
                                map.put("platform", "APP");
                                map.put("mobile", etPhoneNum.getText().toString());
                                map.put("channelType", billType);
                                map.put("requestId", requestId);
                                map.put("paymentType", paytype);
                                map.put("type", "PHONE");
                                // The full tier amount is sent, not the discounted one; the
                                // discount is conveyed by couponsId.
                                map.put("amount", payAmount);
                                // 如果使用了优惠券，传递优惠券id
                                if (couponAmount > 0) {
                                    map.put("couponsId", couponId);
                                }
                                presenter.requestPayment(map);
                            }
                        });
                        paymentDialog.show();
                    }
                });
                confirmDialog.show();
                break;
        }
    }

    private void onRechargeMoneySelected(BaseQuickAdapter adapter, View view, int position) {
        // Both checks must pass before the selection changes, so taps with a missing or invalid
        // number leave the grid and amounts untouched.
        if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
            ToastUtil.showCustomToast("请输入要充值的手机号");
            return;
        }
        if (!RegexUtils.isMobileExact(etPhoneNum.getText().toString())) {
            ToastUtil.showCustomToast("手机号格式输入有误");
            return;
        }
        ((RechargeMoneyAdapter) adapter).setSelectPosition(position);
        adapter.notifyDataSetChanged();

        RechargeMoneyBean item = (RechargeMoneyBean) adapter.getData().get(position);
        TextView moneyView = view.findViewById(R.id.tv_recharge_money);
        // Deselecting resets the shown amount to 0.0 and reloads coupons without an amount filter.
        // Selecting shows the amount and asks for coupons matching the tier's amount string.
        if (moneyView.isSelected()) {
            payAmount = 0;
            TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + "0.0" + "元", "0.0", 1.5f, 1);
            tvToRecharge.setText("立即充值");
            // 优惠券
            queryAvailableCoupons();
        } else {
            // Parsed with Double.parseDouble, so a non-numeric amount string throws
            // NumberFormatException.
            payAmount = Double.parseDouble(item.getAmount());
            TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + payAmount + "元", payAmount + "", 1.5f, 1);
            tvToRecharge.setText("立即充值" + "(￥" + payAmount + ")");

            HashMap<String, Object> map = new HashMap<>();
            map.put("amount", item.getAmount());
            presenter.loadDiscountsByParams(map);
        }
    }

    /**
     * 查询可用的优惠券
     */
    public final void queryAvailableCoupons() {
        // Only the status filter is sent here, unlike loadDiscountsByParams, which filters by tier
        // amount.
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "AVAILABLE");
        presenter.loadDiscounts(map);
    }

    /**
     * 获取充值档位
     */
    public final void loadMoneyList(String billType) {
        // An empty field falls back to the stored "phone" value, so tiers can load before the user
        // types a number.
        if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
            presenter.requestRecharge(SpUtil.getString("phone"), billType);
        } else {
            presenter.requestRecharge(etPhoneNum.getText().toString(), billType);
        }
    }

    /**
     * 查询订单状态
     */
    public final void queryOrderStatus() {
        // Skips the query until toPay has set requestId, for example on the very first onResume.
        if (!TextUtils.isEmpty(requestId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("requestId", requestId);
            presenter.loadOrderStatus(map);
        }
    }

    /**
     * Applies the same member check as showMessage, without the quick-channel branch, so members
     * always trigger a coupon query here.
     */
    public final void refreshCouponVisibility() {
        if (SpUtil.getInt("isMember") == 0) {
            tvHasNoCoupons.setClickable(true);
            tvHasNoCoupons.setVisibility(View.VISIBLE);
            recyclerCoupons.setVisibility(View.GONE);
        } else {
            tvHasNoCoupons.setClickable(false);
            queryAvailableCoupons();
        }
    }

    @Override
    public void showMessage(String message) {
        // The JSON array is routed by billType at the moment the response arrives, not by the
        // channel that made the request.
        List<RechargeMoneyBean> moneyList = new Gson().fromJson(message, new TypeToken<List<RechargeMoneyBean>>() { }.getType());
        if ("S".equals(billType)) {
            moneyAdapter.setList(moneyList);
        }
        if ("Q".equals(billType)) {
            quickMoneyAdapter.setList(moneyList);
        }
        // 优惠券
        if (SpUtil.getInt("isMember") == 0) {
            tvHasNoCoupons.setClickable(true);
            tvHasNoCoupons.setVisibility(View.VISIBLE);
            recyclerCoupons.setVisibility(View.GONE);
        } else if ("Q".equals(billType)) {
            tvHasNoCoupons.setClickable(false);
            tvHasNoCoupons.setVisibility(View.VISIBLE);
            recyclerCoupons.setVisibility(View.GONE);
            tvHasNoCoupons.setText("暂无优惠卡券，请关注后续活动");
        } else {
            tvHasNoCoupons.setClickable(false);
            queryAvailableCoupons();
        }
    }

    @Override
    public void getPayInfo(PaymentBean bean) {
        // Stores the returned payment type and re-arms polling before handing the bean to
        // PaymentUtils with the "recharge" channel tag.
        payType = bean.getType();
        orderPaid = false;
        // 发起支付
        new PaymentUtils(this).toPay(bean, "recharge");
    }

    @Override
    public void getOrderStatus(OrderStatus status) {
        // Setting orderPaid stops further polling from onResume. The result screen receives the
        // status plus the "recharge" channel.
        orderPaid = true;
        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("status", status.getStatus());
        intent.putExtra("channel", "recharge");
        startActivity(intent);
    }

    @Override
    public void getUserInfo(UserInfo.Userbean bean) {
        // The level is stored as isMember and read by the other coupon checks. Only 0 is treated
        // as non-member there, but showDiscountList shows the member message only for exactly 1.
        SpUtil.setInt("isMember", bean.getLevel());
        String phone = bean.getPhone();
        SpUtil.setString("phone", phone);

        // Level 0 gets the clickable no-coupon text; any other level shows the coupon strip, which
        // showDiscountList later fills or hides.
        if (bean.getLevel() == 0) {
            tvHasNoCoupons.setClickable(true);
            tvHasNoCoupons.setVisibility(View.VISIBLE);
            recyclerCoupons.setVisibility(View.GONE);
        } else {
            tvHasNoCoupons.setClickable(false);
            tvHasNoCoupons.setVisibility(View.GONE);
            recyclerCoupons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDiscountList(List<RechargeDiscountBean> list) {
        // A fresh coupon list invalidates any earlier pick, so the selection and couponAmount are
        // cleared. The amount due shown then equals payAmount.
        tvMyCoupons.setText("我的券包(" + list.size() + ")");
        discountAdapter.setSelectPosition(-1);
        couponAmount = 0d;
        TextViewUtils.setTextSizeAndStyle(tvPayMoney, "需支付金额：" + (payAmount - couponAmount) + "元", (payAmount - couponAmount) + "", 1.5f, 1);
        if (payAmount == 0) {
            tvToRecharge.setText("立即充值");
        } else {
            tvToRecharge.setText("立即充值" + "(￥" + payAmount + ")");
        }
        // On an empty list, isMember 1 gets a fixed message with clicks off. Any other value,
        // including levels above 1, keeps the text clickable.
        if (list.size() == 0) {
            tvHasNoCoupons.setVisibility(View.VISIBLE);
            recyclerCoupons.setVisibility(View.GONE);
            if (SpUtil.getInt("isMember") == 1) {
                tvHasNoCoupons.setClickable(false);
                tvHasNoCoupons.setText("暂无优惠卡券，请关注后续活动");
            } else {
                tvHasNoCoupons.setClickable(true);
            }
        } else {
            discountAdapter.setList(list);
            tvHasNoCoupons.setVisibility(View.GONE);
            recyclerCoupons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy so the bus holds no reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Restores the initial slow-channel state. Clearing etPhoneNum fires afterTextChanged with
        // length 0, which does nothing, and loadMoneyList then uses the stored phone.
        scrollView.setScrollY(0);
        etPhoneNum.setText("");
        layoutPhoneBillSlow.setSelected(true);
        ivPhoneBillSlowChecked.setVisibility(View.VISIBLE);
        layoutPhoneBillQuick.setSelected(false);
        ivPhoneBillQuickChecked.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        recyclerQuick.setVisibility(View.GONE);
        quickMoneyAdapter.setSelectPosition(-1);
        quickMoneyAdapter.notifyDataSetChanged();
        payAmount = 0;
        couponAmount = 0;
        tvToRecharge.setText("立即充值");
        billType = "S";
        loadMoneyList(billType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventLogin event) {
        // Login may change the user and stored phone, so the tiers for the current channel are
        // refetched.
        loadMoneyList(billType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(EventPay event) {
        // Only status 0 dismisses the payment dialog and reloads the tiers; any other status is
        // ignored here.
        if (event.getPayStatus() == 0) {
            if (paymentDialog != null && paymentDialog.isShowing()) {
                paymentDialog.dismiss();
            }
            loadMoneyList(billType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polls the order status when the user comes back from the payment flow. This is skipped
        // for the two literal payment types and once a status result has been received.
        if (!"ZHIFUBAO".equals(payType) && !"WEIXIN".equals(payType) && !orderPaid) {
            queryOrderStatus();
        }
    }
}
