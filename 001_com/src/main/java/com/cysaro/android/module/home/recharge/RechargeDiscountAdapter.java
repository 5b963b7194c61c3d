package com.cysaro.android.module.home.recharge;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.RechargeDiscountBean;

/**
 * The coupons usable for a recharge; the applied one is selected.
 */
public class RechargeDiscountAdapter extends BaseQuickAdapter<RechargeDiscountBean, BaseViewHolder> {
    /**
     * -1 means no coupon is applied, since layout positions start at 0.
     */
    private int selectPosition = -1;

    public RechargeDiscountAdapter() {
        super(R.layout.item_recharge_discount);
    }

    /**
     * Only stores the index; the caller must notify the adapter for rows to redraw.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeDiscountBean item) {
        // The amount is shown as the bean gives it after a ￥ sign, e.g. 5 shows "￥5".
        holder.setText(R.id.tv_discount_amount, "￥" + item.getCouponsAmount());
        holder.setText(R.id.tv_discount_name, item.getCouponsName());
        holder.itemView.setSelected(holder.getLayoutPosition() == selectPosition);
    }
}
