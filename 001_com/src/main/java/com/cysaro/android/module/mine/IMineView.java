/*
 * Callbacks through which the mine-screen presenter returns user info, equity icons, ad video data
 * with its income or failure, a price and a goods list.
 */
package com.cysaro.android.module.mine;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.UserInfo;

import java.util.List;

public interface IMineView extends BaseView {
    void getUserInfo(UserInfo.Userbean userbean);
    void getEquityIconList(List<IconBean> iconBeanList);
    void getTTAdVideo(TTAdVideoBean ttAdVideoBean);
    /**
     * Receives the income for a watched ad video; adVideoIncomeFail is called instead when it
     * fails.
     */
    void adVideoIncome(String incom

    );

    void adVideoIncomeFail();
    void setPrice(String price);
    void getGoodsList(List<HomeGoods> homeGoodsList);

}
