/*
 * Binds the same header rows and icon rows as the section adapter, but from a flat list of
 * EquityCategoryBean items whose item type picks the layout. Type 1 shows the title text, and type
 * 2 shows name, description and a Glide-loaded icon.
 */
package com.cysaro.android.module.equity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.EquityCategoryBean;
import com.cysaro.android.util.ScreenUtils;

public class EquityRightAdapter3 extends BaseMultiItemQuickAdapter<EquityCategoryBean, BaseViewHolder> {

    public EquityRightAdapter3() {
        //注意item_category_title和item_category谁前谁后
        addItemType(1, R.layout.item_category_title);
        // These type ids must match the values each bean reports as its item type, and the switch
        // in convert repeats them.
        addItemType(2, R.layout.item_category);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, EquityCategoryBean item) {
        // Any item type other than 1 or 2 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.header, item.getTitle());
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getIconName());
                helper.setText(R.id.tv_desc, item.getIconUescribe());
                // The icon is requested at 36 through ScreenUtils.dp2px in both dimensions, with
                // the default drawable shown while loading and on failure.
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.override(ScreenUtils.dp2px(getContext(), 36), ScreenUtils.dp2px(getContext(), 36));
                Glide.with(getContext())
                        .load(item.getIconUrl())
                        .apply(options)
                        .placeholder(R.drawable.category_default_bg)
                        .error(R.drawable.category_default_bg)
                        .into(((ImageView) helper.getView(R.id.iv_category)));
                break;
        }
    }
}
