/*
 * Binds take-out grid cells. The description is parsed as HTML so its markup renders, the name
 * goes below it, and the icon loads through Glide without the size override the other adapters
 * use, with the default drawable shown while loading and on failure.
 */
package com.cysaro.android.module.equity;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;

public class TakeOutAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    public TakeOutAdapter() {
        super(R.layout.item_take_out);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IconBean item) {
        helper.setText(R.id.tv_content, Html.fromHtml(item.getIconUescribe()));
        helper.setText(R.id.tv_content_desc, item.getIconName());
        Glide.with(getContext())
                .load(item.getIconUrl())
                .placeholder(R.drawable.category_default_bg)
                .error(R.drawable.category_default_bg)
                .into(((ImageView) helper.getView(R.id.iv_take_out)));
    }
}
