package login;

import com.blankj.utilcode.util.AppUtils;
import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.RequestUser;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.mine.login.ILoginView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The account's requests: SMS code and login (login screen); the version check, logout and
 * account deletion (settings screen).
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    public void sendCode(RequestUser user) {
        addDisposable(retrofitService.create(ApiService.class).getSmsCode(user), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                baseView.showCodeSent();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    public void login(HashMap<String, String> map) {
        addDisposable(retrofitService.create(ApiService.class).getOauthToken(map), new BaseObserver<BaseBean<UserInfo>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<UserInfo> bean) {
                // Only the response's data reaches the view; an error shows msg as a toast and
                // calls loginSuccess nothing.
                baseView.loginSuccess(bean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * The settings screen's version check: the versions newer than this one.
     */
    public void loadUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The version code goes as a string, as every value of this map must.
        map.put("versionNumber", String.valueOf(AppUtils.getAppVersionCode()));
        addDisposable(retrofitService.create(ApiService.class).getEnableVersions(map), new BaseObserver<BaseBean<List<UpdateBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<UpdateBean>> bean) {
                baseView.getUpdateVersion(bean.data);
            }

            // A failed version check is silent; getUpdateVersion is not called and no toast is
            // shown.
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void logout() {
        addDisposable(retrofitService.create(ApiService.class).logout(), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                baseView.logout();
            }

            // A failed logout is silent, and the view's logout callback is not called.
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void deleteAccount() {
        addDisposable(retrofitService.create(ApiService.class).logOff(), new BaseObserver<BaseBean<String>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                // Success is reported through showCodeSent, the same callback sendCode uses.
                baseView.showCodeSent();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
