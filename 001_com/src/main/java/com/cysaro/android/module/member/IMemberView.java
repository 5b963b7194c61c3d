package com.cysaro.android.module.member;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.UserInfo;

/**
 * Callback of the member presenter to the member tab.
 */
public interface IMemberView extends BaseView {
    /**
     * Takes the nested Userbean, not the whole UserInfo response.
     */
    void getUserInfo(UserInfo.Userbean userbean);
}
