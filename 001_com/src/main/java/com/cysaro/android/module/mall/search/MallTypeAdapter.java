package com.cysaro.android.module.mall.search;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.CategoryBean;

/**
 * The malls to search in, icon and name; the chosen one is selected.
 */
public class MallTypeAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    /**
     * -1 means no mall is chosen; the setter needs a notify to redraw.
     */
    private int selectedPosition = -1;

    public MallTypeAdapter() {
        super(R.layout.item_mall_type);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CategoryBean item) {
        // The icon is a drawable resource id set directly, not a URL.
        holder.setImageResource(R.id.iv_mall_icon, item.getIcon());
        holder.setText(R.id.tv_mall_name, item.getName());
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
