/*
 * Static helpers keyed to an IAccountView, one per account screen event; five take a payload whose
 * type matches a result AccountPresenter receives (AccountBean, lists, WithdrawalAccount, String)
 * and two take only the view.
 */
package account;

import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.module.mine.account.IAccountView;

import java.util.List;

public final class AccountViewUpdater {

    public static void showAccount(IAccountView accountView, AccountBean data) {
    }

    public static void showAccountLog(IAccountView accountView, List data) {
    }

    public static void showWithdrawalRecords(IAccountView accountView, List data) {
    }

    public static void showWithdrawalAccount(IAccountView accountView, WithdrawalAccount data) {
    }

    public static void showWithdrawResult(IAccountView accountView, String data) {
    }

    public static void onBindSuccess(IAccountView accountView) {
    }

    public static void onUpdateSuccess(IAccountView accountView) {
    }
}
