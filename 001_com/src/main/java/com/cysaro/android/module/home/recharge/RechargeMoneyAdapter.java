package com.cysaro.android.module.home.recharge;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.RechargeMoneyBean;

/**
 * The slow phone-bill tiers: the bill amount; the chosen one is selected.
 */
public class RechargeMoneyAdapter extends BaseQuickAdapter<RechargeMoneyBean, BaseViewHolder> {
    /**
     * -1 means no tier is chosen, since layout positions start at 0.
     */
    private int selectPosition = -1;

    public RechargeMoneyAdapter() {
        super(R.layout.item_recharge_money);
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeMoneyBean item) {
        // Only the text view is marked selected, not the row. Amount 50 shows "50元".
        holder.setText(R.id.tv_recharge_money, item.getAmount() + "元");
        holder.getView(R.id.tv_recharge_money).setSelected(holder.getLayoutPosition() == selectPosition);
    }
}
