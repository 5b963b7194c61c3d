package com.cysaro.android.module.mall.search;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;

/**
 * The hot search keywords.
 */
public class HotKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotKeyAdapter() {
        super(R.layout.item_hot_key);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // Each item is the keyword string itself, shown unchanged.
        holder.setText(R.id.tv_hot_key, item);
    }
}
