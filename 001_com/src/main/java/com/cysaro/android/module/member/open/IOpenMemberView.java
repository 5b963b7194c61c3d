/*
 * Callbacks the open-member presenter uses to hand payment info, order status, user info and a
 * price back to the screen.
 */
package com.cysaro.android.module.member.open;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.UserInfo;

public interface IOpenMemberView extends BaseView {
    void getPayInfo(PaymentBean paymentBean);

    void getOrderStatus(OrderStatus orderStatus);

    void getUserInfo(UserInfo.Userbean userbean);

    void setPrice(String price);
}
