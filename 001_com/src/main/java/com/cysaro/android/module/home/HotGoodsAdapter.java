/*
 * Binds each IconBean to an item_hot_goods row by loading only its icon URL into the row image
 * with Glide; the row gets no text and no placeholder or error image.
 */
package com.cysaro.android.module.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;

public class HotGoodsAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    public HotGoodsAdapter() {
        super(R.layout.item_hot_goods);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IconBean iconBean) {
        Glide.with(getContext()).load(iconBean.getIconUrl()).into((ImageView) baseViewHolder.getView(R.id.iv_hot_image));
    }
}
