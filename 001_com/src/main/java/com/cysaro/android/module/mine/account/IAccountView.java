/*
 * Callbacks through which AccountPresenter reports account summaries, record lists, withdrawal
 * accounts and records, errors and save results; the three account activities implement every
 * method and forward the ones they don't use.
 */
package com.cysaro.android.module.mine.account;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.bean.WithdrawalRecord;

import java.util.List;

public interface IAccountView extends BaseView {
    void showAccountList(List<AccountBean> accountBeanList);

    void showAccountSummary(AccountBean account);

    void showWithdrawalRecords(List<WithdrawalRecord> list);

    void showError(String message);

    void showWithdrawalAccount(WithdrawalAccount withdrawalAccount);

    void onUpdateSuccess();

    void onSaveSuccess();
}
