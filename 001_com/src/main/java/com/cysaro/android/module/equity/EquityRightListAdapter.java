/*
 * Binds a single-layout list of IconBean entries to a name, a description, an icon and an optional
 * tag label. It also registers the item_category view for child clicks, so taps on that view reach
 * the adapter's item-child click listener.
 */
package com.cysaro.android.module.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.util.ScreenUtils;

public class EquityRightListAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    public EquityRightListAdapter() {
        super(R.layout.item_equity_category);
        addChildClickViewIds(R.id.item_category);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IconBean item) {
        helper.setText(R.id.tv_title, item.getIconName());
        helper.setText(R.id.tv_desc, item.getIconUescribe());
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.override(ScreenUtils.dp2px(getContext(), 36), ScreenUtils.dp2px(getContext(), 36));
        // The sub URL is preferred; a null or empty sub URL falls back to the main icon URL.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getIconSubUrl()) ? item.getIconUrl() : item.getIconSubUrl())
                .apply(options)
                .placeholder(R.drawable.category_default_bg)
                .error(R.drawable.category_default_bg)
                .into(((ImageView) helper.getView(R.id.iv_category)));
        // Visibility is set in both branches because holders are recycled: a row without a mark
        // name must hide a tag that an earlier item left visible.
        if (!TextUtils.isEmpty(item.getIconMarkname())) {
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tag, item.getIconMarkname());
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }
    }
}
