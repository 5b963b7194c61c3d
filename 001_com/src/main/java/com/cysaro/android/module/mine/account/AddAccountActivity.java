/*
 * Form that collects a ZHIFUBAO-type withdrawal account, real name and phone and sends them
 * through AccountPresenter. When started with a withdrawal_account_info extra, as
 * BindAccountActivity does for an existing account, the fields are prefilled and saving updates
 * that account by id. Otherwise saving binds a new one. Either success callback closes the screen,
 * and the other IAccountView callbacks forward to AccountViewUpdater.
 */
package com.cysaro.android.module.mine.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import account.AccountPresenter;
import account.AccountViewUpdater;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class AddAccountActivity extends BaseActivity<AccountPresenter> implements IAccountView {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_zhifubao_name)
    public EditText etZhifubaoName;
    @BindView(R.id.et_real_name)
    public EditText etRealName;
    @BindView(R.id.et_phone)
    public EditText etPhone;

    /**
     * Null in add mode and set from the intent extra in edit mode; it decides which presenter call
     * saving makes.
     */
    public WithdrawalAccount.WithdrawalUserDtosbean editingAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    public void initView() {
        tvTitle.setText("添加支付宝账号信息");
    }

    @Override
    public void initData() {
        // The extra may be absent, in which case editingAccount stays null and the fields stay
        // empty.
        if (this.getIntent() != null) {
            editingAccount = (WithdrawalAccount.WithdrawalUserDtosbean) this.getIntent().getSerializableExtra("withdrawal_account_info");
            if (editingAccount != null) {
                etZhifubaoName.setText(editingAccount.getAccount());
                etRealName.setText(editingAccount.getName());
                etPhone.setText(editingAccount.getMobile());
            }
        }


    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_to_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_save:
                // Checked in the order account, name, phone; the first empty field shows its toast
                // and stops the save. TextUtils.isEmpty only rejects empty text, so a value of
                // spaces alone passes.
                String zhifubaoName = etZhifubaoName.getText().toString();
                String realName = etRealName.getText().toString();
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(zhifubaoName)) {
                    ToastUtil.showCustomToast("请输入您的支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showCustomToast("请输入您的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showCustomToast("请输入您的手机号");
                    return;
                }
                // All values are sent as strings; in edit mode the existing id is added to the
                // same map.
                HashMap<String, String> params = new HashMap<>();
                params.put("paymentType", "ZHIFUBAO");
                params.put("account", zhifubaoName);
                params.put("name", realName);
                params.put("mobile", phone);
                // no existing account means a new binding, otherwise the existing one is updated
                if (editingAccount == null) {
                    presenter.bindWithdrawalAccount(params);
                } else {
                    params.put("id", editingAccount.getId());
                    presenter.updateWithdrawalAccount(params);
                }
                break;
        }
    }


    @Override
    public void onUpdateSuccess() {
        // Both success paths close the screen and then hide the soft keyboard.
        finish();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onSaveSuccess() {
        finish();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showWithdrawalAccount(WithdrawalAccount withdrawalAccount) {
        AccountViewUpdater.showWithdrawalAccount(this, withdrawalAccount);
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
    public void showError(String message) {
        AccountViewUpdater.showWithdrawResult(this, message);
    }
}
