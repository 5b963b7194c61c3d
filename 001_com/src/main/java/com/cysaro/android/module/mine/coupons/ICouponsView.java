package com.cysaro.android.module.mine.coupons;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.RechargeDiscountBean;

import java.util.List;

/**
 * Callback of the coupons presenter to a coupons page.
 */
public interface ICouponsView extends BaseView {
    /**
     * Receives the coupon list loaded for one coupons page.
     */
    void getCouponsList(List<RechargeDiscountBean> list);
}
