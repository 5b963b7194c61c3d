package com.cysaro.android.module.mine.order;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.OrderBean;
import com.cysaro.android.bean.RebateOrderBean;

import java.util.List;

/**
 * Callbacks of the order presenter to the order pages: a page of orders or of rebate orders.
 */
public interface IOrderView extends BaseView {
    /**
     * Both receive the whole BaseBean wrapper, not just the list inside it.
     */
    void getOrderList(BaseBean<List<OrderBean>> baseBean);

    void getRebateOrderList(BaseBean<List<RebateOrderBean>> baseBean);
}
