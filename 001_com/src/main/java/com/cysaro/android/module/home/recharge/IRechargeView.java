/*
 * View callbacks for the recharge flow: a presenter reports messages, payment data, the current
 * user, order status and the list of recharge discounts through these methods.
 */
package com.cysaro.android.module.home.recharge;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.bean.UserInfo;

import java.util.List;

public interface IRechargeView extends BaseView {
    void showMessage(String msg);
    void getPayInfo(PaymentBean paymentBean);
    void getUserInfo(UserInfo.Userbean userInfo);
    void getOrderStatus(OrderStatus orderStatus);
    void showDiscountList(List<RechargeDiscountBean> list);
}
