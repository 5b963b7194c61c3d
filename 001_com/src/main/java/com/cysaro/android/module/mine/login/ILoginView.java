/*
 * Callbacks the login screen implements to receive login, update-version, logout and code-sent
 * results from its presenter.
 */
package com.cysaro.android.module.mine.login;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.bean.UserInfo;

import java.util.List;

/**
 * 登录页面接口
 */
public interface ILoginView extends BaseView {
    /**
     * 登录成功
     */
    void loginSuccess(UserInfo userInfo);

    /**
     * 获取更新版本
     */
    void getUpdateVersion(List<UpdateBean> datas);

    void logout();

    void showCodeSent();
}
