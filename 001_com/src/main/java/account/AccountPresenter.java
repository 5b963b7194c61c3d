/*
 * Drives the account screen: each public method issues one ApiService request through the
 * inherited retrofitService, wraps the response handling in a BaseObserver passed to
 * addDisposable, and on success forwards the response's data field to a single IAccountView
 * method. Every error path shows the error string in a custom toast instead of calling the view.
 * The methods keep no state of their own, so they can be called in any order; their only link is
 * the view given to the constructor.
 */
package account;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.bean.WithdrawalRecord;
import com.cysaro.android.module.mine.account.IAccountView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class AccountPresenter extends BasePresenter<IAccountView> {

    public AccountPresenter(IAccountView view) {
        super(view);
    }

    public void loadAccount() {
        // Whatever the response holds in data, null included, is forwarded to showAccountSummary
        // as is, with no check here.
        addDisposable(retrofitService.create(ApiService.class).getBillTitles(), new BaseObserver<BaseBean<AccountBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<AccountBean> baseBean) {
                baseView.showAccountSummary(baseBean.data);
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }


    public void loadWithdrawalAccount() {
        addDisposable(retrofitService.create(ApiService.class).getWithdrawalUser(), new BaseObserver<BaseBean<WithdrawalAccount>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<WithdrawalAccount> baseBean) {
                baseView.showWithdrawalAccount(baseBean.data);
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }


    /**
     * params go to bindWithdrawal unchanged; the String in the response is ignored and success is
     * reported only through onUpdateSuccess.
     */
    public void bindWithdrawalAccount(HashMap<String, String> params) {
        addDisposable(retrofitService.create(ApiService.class).bindWithdrawal(params), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                baseView.onUpdateSuccess();
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }

    /**
     * Same flow as bindWithdrawalAccount but against updateWithdrawalBind, reporting success
     * through onSaveSuccess instead.
     */
    public void updateWithdrawalAccount(HashMap<String, String> params) {
        addDisposable(retrofitService.create(ApiService.class).updateWithdrawalBind(params), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                baseView.onSaveSuccess();
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }

    public void queryAccountLog(String startTime, String endTime, int page) {
        // An Object-valued map is needed because the two time strings share it with the int page
        // and size values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("page", page);
        // Page size is fixed at 20 here and in queryWithdrawalRecords; the caller only chooses
        // which page to ask for.
        params.put("size", 20);
        addDisposable(retrofitService.create(ApiService.class).getBillList(params), new BaseObserver<BaseBean<List<AccountBean>>>(baseView, false){
            @Override
            public void onSuccess(BaseBean<List<AccountBean>> baseBean) {
                baseView.showAccountList(baseBean.data);
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }


    public void queryWithdrawalRecords(int page) {
        // Every value here is an int, so an Integer-valued map suffices.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", page);
        params.put("size", 20);
        addDisposable(retrofitService.create(ApiService.class).getWithdrawalList(params), new BaseObserver<BaseBean<List<WithdrawalRecord>>>(baseView, false){
            @Override
            public void onSuccess(BaseBean<List<WithdrawalRecord>> baseBean) {
                baseView.showWithdrawalRecords(baseBean.data);
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }


    /**
     * amount stays a String and is sent without parsing or range checks; this is the only request
     * in the class that passes true as the BaseObserver's second argument, all others pass false.
     */
    public void withdraw(String paymentType, String amount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paymentType", paymentType);
        params.put("amount", amount);
        addDisposable(retrofitService.create(ApiService.class).launchWithdrawal(params), new BaseObserver<BaseBean<String>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                baseView.showError(baseBean.data);
            }

            @Override
            public void onError(String str) {
                ToastUtil.showCustomToast(str);
            }
        });
    }
}
