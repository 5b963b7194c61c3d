package com.cysaro.android.module.mine.account;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.AccountBean;

/**
 * The bill rows: what, when and how much; pages in more on scroll.
 */
public class AccountAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * LoadMoreModule enables the library's load-more support for paging.
     */
    public AccountAdapter() {
        super(R.layout.item_account);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountBean item) {
        holder.setText(R.id.tv_account_title, item.getTitle());
        holder.setText(R.id.tv_account_time, item.getCreateTime());
        // The amount is shown exactly as the bean's string, with no unit added.
        holder.setText(R.id.tv_account_amount, item.getAmount());
    }
}
