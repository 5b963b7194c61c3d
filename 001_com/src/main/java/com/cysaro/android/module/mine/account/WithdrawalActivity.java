/*
 * Lets a logged-in user pick a fixed withdrawal amount from a three-column grid and send a
 * withdrawal to the bound payment account. Three fields carry state between callbacks. balance
 * comes from the account the presenter loads, paymentType is set when that account lists a
 * ZHIFUBAO entry, and minAmount holds the picked amount without its currency character. The grid
 * click and showWithdrawalAccount both recompute from those fields whether the submit button looks
 * enabled. submitWithdrawal repeats the checks and shows a toast for the first one that fails. The
 * presenter reports the withdrawal result through showError, and a success reloads the account.
 */
package com.cysaro.android.module.mine.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountPresenter;
import account.AccountViewUpdater;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.bean.WithdrawalRecord;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.ToastUtil;
import com.cysaro.android.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity<AccountPresenter>
        implements IAccountView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_withdrawal_money)
    public TextView tvWithdrawalMoney;
    @BindView(R.id.recycler_withdrawal)
    public RecyclerView recyclerWithdrawal;
    @BindView(R.id.tv_to_withdrawal)
    public TextView tvToWithdrawal;
    @BindView(R.id.layout_no_payment)
    public RelativeLayout layoutNoPayment;
    @BindView(R.id.layout_alipay)
    public RelativeLayout layoutAlipay;

    /**
     * Created in initView and filled in initData, so initView must run first or setList is called
     * on a null adapter.
     */
    public WithdrawalAmountAdapter amountAdapter;
    /**
     * Holds the picked amount as a plain number string, and every comparison parses it as a float;
     * it starts at the value of the first grid label.
     */
    public String minAmount = "0.5";
    /**
     * Stays empty until showWithdrawalAccount finds a ZHIFUBAO entry, and an empty value blocks
     * submission.
     */
    public String paymentType = "";
    /**
     * Holds the balance string as returned with the account; it must parse with Float.parseFloat
     * or the comparisons throw.
     */
    public String balance = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void initData() {
        // Each label must end in exactly one currency character, because the click handler drops
        // the last character to get the number.
        List<String> list = new ArrayList<>();
        list.add("0.5元");
        list.add("10元");
        list.add("30元");
        list.add("50元");
        list.add("100元");
        list.add("200元");
        amountAdapter.setList(list);
    }

    @Override
    public void initView() {
        tvTitle.setText("提现");
        amountAdapter = new WithdrawalAmountAdapter();
        recyclerWithdrawal.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerWithdrawal.addItemDecoration(
                new GridSpacingItemDecoration(3, getResources()
                        .getDimensionPixelSize(R.dimen.dp_14), false));
        recyclerWithdrawal.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                     @NonNull View view, int position) {
                WithdrawalAmountAdapter amountAdapter = (WithdrawalAmountAdapter) adapter;
                // Stores the tapped position and redraws every cell so the adapter can show the
                // new selection.
                amountAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                String amount = (String) adapter.getData().get(position);
                // strip the trailing currency character
                minAmount = amount.substring(0, amount.length() - 1);
                // The button looks enabled only when the balance is strictly greater than the
                // picked amount and a payment type is bound. With balance "25" and "30元" picked,
                // 25 > 30 is false, so it is deselected.
                if (Float.parseFloat(balance) > Float.parseFloat(minAmount)
                        && !TextUtils.isEmpty(paymentType)) {
                    tvToWithdrawal.setSelected(true);
                } else {
                    tvToWithdrawal.setSelected(false);
                }
            }
        });
        // Debouncing ignores fast repeated taps, so one burst of presses does not send several
        // withdraw requests.
        ClickUtils.applySingleDebouncing(tvToWithdrawal, view -> submitWithdrawal(view));
    }

    /**
     * The manage and bind links both open BindAccountActivity, and onResume reloads the account
     * when the user comes back.
     */
    @OnClick({R.id.iv_back, R.id.tv_to_manage,
            R.id.tv_withdrawal_record, R.id.tv_to_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_manage:
            case R.id.tv_to_bind:
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.tv_withdrawal_record:
                startActivity(new Intent(this, WithdrawalRecordActivity.class));
                break;
            default:
                break;
        }
    }

    private void submitWithdrawal(View view) {
        // Checks run in order, balance first and then binding. Only a strictly smaller balance is
        // rejected, so a balance equal to the amount passes. The request always names ZHIFUBAO as
        // its type.
        if (Float.parseFloat(balance) < Float.parseFloat(minAmount)) {
            ToastUtil.showCustomToast("账户余额不足");
        } else if (TextUtils.isEmpty(paymentType)) {
            ToastUtil.showCustomToast("请绑定提现方式");
        } else {
            presenter.withdraw("ZHIFUBAO", minAmount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and binding after returning from another
        // screen. Without the stored login flag it starts the one-key login flow instead of
        // loading.
        if (SpUtil.getBoolean("isLogin")) {
            presenter.loadWithdrawalAccount();
        } else {
            OneKeyLoginUtils.getInstance().authLogin();
        }
    }

    @Override
    public void showWithdrawalAccount(WithdrawalAccount account) {
        // The balance is stored before the button check below, because that check parses it.
        balance = account.getBalance();
        tvWithdrawalMoney.setText(account.getBalance());
        // A null or empty list of payment entries shows the bind prompt. Otherwise the Alipay row
        // appears only if some entry has type ZHIFUBAO.
        if (account.getWithdrawalUserDtos() == null
                || account.getWithdrawalUserDtos().size() == 0) {
            layoutNoPayment.setVisibility(View.VISIBLE);
            layoutAlipay.setVisibility(View.GONE);
        } else {
            layoutNoPayment.setVisibility(View.GONE);
            for (WithdrawalAccount.WithdrawalUserDtosbean bean : account
                    .getWithdrawalUserDtos()) {
                if ("ZHIFUBAO".equals(bean.getPaymentType())) {
                    layoutAlipay.setVisibility(View.VISIBLE);
                    paymentType = "ZHIFUBAO";
                }
            }
        }
        // Applies the same enable rule as the grid click, so the button reflects a newly loaded
        // balance without a new tap.
        if (Float.parseFloat(balance) > Float.parseFloat(minAmount)
                && !TextUtils.isEmpty(paymentType)) {
            tvToWithdrawal.setSelected(true);
        } else {
            tvToWithdrawal.setSelected(false);
        }
    }

    @Override
    public void showError(String msg) {
        // The presenter reports the withdrawal outcome here. Only the exact string SUCCESS counts
        // as success and triggers a reload that refreshes the shown balance; any other message,
        // null included, shows the failure toast.
        if ("SUCCESS".equals(msg)) {
            ToastUtil.showCustomToast("提现成功，请在支付宝进行查看。");
            presenter.loadWithdrawalAccount();
        } else {
            ToastUtil.showCustomToast("提现失败，请稍后再试。");
        }
    }

    /**
     * These remaining IAccountView callbacks forward unchanged to AccountViewUpdater with this
     * activity.
     */
    @Override
    public void showAccountList(List<AccountBean> accountBeanList) {
        AccountViewUpdater.showAccountLog(this, accountBeanList);
    }

    @Override
    public void showAccountSummary(AccountBean account) {
        AccountViewUpdater.showAccount(this, account);
    }

    @Override
    public void showWithdrawalRecords(List<WithdrawalRecord> list) {
        AccountViewUpdater.showWithdrawalRecords(this, list);
    }

    @Override
    public void onUpdateSuccess() {
        AccountViewUpdater.onBindSuccess(this);
    }

    @Override
    public void onSaveSuccess() {
        AccountViewUpdater.onUpdateSuccess(this);
    }
}
