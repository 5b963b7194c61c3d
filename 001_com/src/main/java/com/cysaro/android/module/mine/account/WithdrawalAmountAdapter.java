package com.cysaro.android.module.mine.account;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;

/**
 * The withdrawal amounts to choose from; the chosen one is selected.
 */
public class WithdrawalAmountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no amount is chosen, since layout positions start at 0.
     */
    private int selectedPosition = -1;

    public WithdrawalAmountAdapter() {
        super(R.layout.item_withdrawal_amount);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_withdrawal_amount, item);
        // Selection marks only the text view, not the whole row.
        holder.getView(R.id.tv_withdrawal_amount).setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
