package com.cysaro.android.module.mine.coupons;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.RechargeDiscountBean;

/**
 * The user's coupons: amount, name and expiry.
 */
public class CouponsAdapter extends BaseQuickAdapter<RechargeDiscountBean, BaseViewHolder> {

    public CouponsAdapter() {
        super(R.layout.item_coupons);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeDiscountBean item) {
        // Same ￥ prefix as the recharge coupons; expiry is the raw end time string.
        holder.setText(R.id.tv_coupons_amount, "￥" + item.getCouponsAmount());
        holder.setText(R.id.tv_coupons_name, item.getCouponsName());
        holder.setText(R.id.tv_coupons_time, item.getEndTime());
    }
}
