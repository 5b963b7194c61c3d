/*
 * Shows the bound ZHIFUBAO withdrawal account, if there is one, and opens AddAccountActivity to
 * add or edit it. onResume asks the presenter for withdrawal accounts each time the screen becomes
 * visible, so returning from the edit form refreshes the row. showWithdrawalAccount stores the
 * matching entry in boundAccount, which the row click passes on as the withdrawal_account_info
 * extra.
 */
package com.cysaro.android.module.mine.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import account.AccountPresenter;
import account.AccountViewUpdater;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;

import java.util.List;

public class BindAccountActivity extends BaseActivity<AccountPresenter> implements IAccountView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_account_info)
    public TextView tvAccountInfo;
    /**
     * Null until a ZHIFUBAO entry is received; passing null opens the form in add mode.
     */
    public WithdrawalAccount.WithdrawalUserDtosbean boundAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initView() {
        tvTitle.setText("收款账号绑定");

    }

    @Override
    public void initData() {

    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.layout_account_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_account_info:
                Intent intent = new Intent(this, AddAccountActivity.class);
                intent.putExtra("withdrawal_account_info",  boundAccount);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showWithdrawalAccount(WithdrawalAccount withdrawalAccount) {
        // Scans every entry, so if several have the ZHIFUBAO type the last one wins. A null or
        // empty list leaves the row as it is.
        if (withdrawalAccount.getWithdrawalUserDtos() != null && withdrawalAccount.getWithdrawalUserDtos().size() != 0) {
            for (WithdrawalAccount.WithdrawalUserDtosbean dtosbean : withdrawalAccount.getWithdrawalUserDtos()) {
                if ("ZHIFUBAO".equals(dtosbean.getPaymentType())) {
                   boundAccount  = dtosbean;
                   tvAccountInfo.setText(dtosbean.getAccount());
                   // Styles the row as set: black text with an edit icon on the right.
                   tvAccountInfo.setTextColor(getResources().getColor(R.color.black));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_edit);
                    tvAccountInfo.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadWithdrawalAccount();
    }

    @Override
    public void showAccountList(List accounts) {
        AccountViewUpdater.showAccountLog(this, accounts);
    }

    @Override
    public void showAccountSummary(AccountBean account) {
        AccountViewUpdater.showAccount(this, account);
    }

    @Override
    public void showWithdrawalRecords(List list) {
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

    @Override
    public void showError(String message) {
        AccountViewUpdater.showWithdrawResult(this, message);
    }
}
