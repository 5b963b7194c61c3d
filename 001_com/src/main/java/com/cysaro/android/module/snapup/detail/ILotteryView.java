package com.cysaro.android.module.snapup.detail;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.LotteryResultBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;

/**
 * Callbacks of the draw presenter: paying the prize, its status and the draw's result.
 */
public interface ILotteryView extends BaseView {
    void getPayInfo(PaymentBean paymentBean);

    void getOrderStatus(OrderStatus orderStatus);

    /**
     * Gets the whole wrapper; LotteryDetailActivity returns early when its data is null.
     */
    void showLotteryResult(BaseBean<LotteryResultBean> baseBean);
}
