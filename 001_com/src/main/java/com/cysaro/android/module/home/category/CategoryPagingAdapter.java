/*
 * Shows one fixed-size page of a shared IconBean list in item_category rows. pageIndex and
 * pageSize turn each adapter position into an offset in the full list. getDefItemCount reports the
 * row count of this page, and getItem shifts positions by the page offset before convert fills
 * each row.
 */
package com.cysaro.android.module.home.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;

import java.util.List;

public class CategoryPagingAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    /**
     * The same list handed to the base adapter; the row count is computed from it.
     */
    public List<IconBean> dataList;
    public int pageSize = 15;
    public int pageIndex;

    public CategoryPagingAdapter(List<IconBean> data, int pageIndex) {
        super(R.layout.item_category, data);
        this.dataList = data;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getDefItemCount() {
        // Full pages report pageSize and the last page reports the remainder. With 32 items, page
        // 0 gives 15 and page 2 gives 32 - 30 = 2.
        return dataList.size() <= pageSize * (pageIndex + 1) ? dataList.size() - pageIndex * pageSize : pageSize;
    }

    @Override
    public IconBean getItem(int position) {
        // Position 3 on page 1 reads list index 3 + 15 = 18.
        return super.getItem(position + pageIndex * pageSize);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IconBean iconBean) {
        baseViewHolder.setText(R.id.tv_title, iconBean.getIconName());
        baseViewHolder.setText(R.id.tv_desc, iconBean.getIconUescribe());
        Glide.with(getContext())
                .load(iconBean.getIconUrl())
                .into((ImageView) baseViewHolder.getView(R.id.iv_category));
        if (!TextUtils.isEmpty(iconBean.getIconMarkname())) {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_tag, iconBean.getIconMarkname());
        } else {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

    }
}
