package com.cysaro.android.module.mine.account;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.WithdrawalRecord;

/**
 * The user's withdrawals: amount, time and status; pages in more on scroll.
 */
public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecord, BaseViewHolder> implements LoadMoreModule {

    /**
     * LoadMoreModule lets the list page in more records on scroll.
     */
    public WithdrawalRecordAdapter() {
        super(R.layout.item_withdrawal_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithdrawalRecord item) {
        // Only the amount gets the 元 unit; time and status are shown as given.
        holder.setText(R.id.tv_record_amount, item.getAmount() + "元");
        holder.setText(R.id.tv_record_time, item.getCreateTime());
        holder.setText(R.id.tv_record_status, item.getStatus());
    }
}
