package com.cysaro.android.module.mall;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.MallCategory;

/**
 * The mall buttons of the mall tab: title and subtitle; the chosen mall is selected.
 */
public class MallCategoryAdapter extends BaseQuickAdapter<MallCategory, BaseViewHolder> {
    /**
     * -1 means no mall is chosen, since layout positions start at 0.
     */
    private int selectedPosition = -1;

    public MallCategoryAdapter() {
        super(R.layout.item_mall_category);
    }

    /**
     * Only stores the index; rows reflect it after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MallCategory item) {
        holder.setText(R.id.tv_mall_title, item.getTitle());
        holder.setText(R.id.tv_mall_subtitle, item.getSubtitle());
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
