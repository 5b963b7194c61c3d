/*
 * Binds a sectioned equity list: header sections show a text title, and normal rows show an icon's
 * name, description and an image loaded by Glide. The library calls convertHeader for header
 * sections and convert for all others, choosing by each section entity's header state.
 */
package com.cysaro.android.module.equity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.util.ScreenUtils;

import equity.EquitySection;

public class EquityRightAdapter2 extends BaseSectionQuickAdapter<EquitySection, BaseViewHolder> {

    public EquityRightAdapter2() {
        //注意item_category_title和item_category谁前谁后
        super(R.layout.item_category_title);
        setNormalLayout(R.layout.item_category);
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull EquitySection item) {
        // The title is only set when the section carries a String; any other payload leaves the
        // earlier text in the recycled view.
        if (item.getItem() instanceof String) {
            String header = (String) item.getItem();
            helper.setText(R.id.header, header);
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, EquitySection item) {
        // Normal sections must carry an IconBean, because this cast is unchecked.
        IconBean bean = (IconBean) item.getItem();
        helper.setText(R.id.tv_title, bean.getIconName());
        helper.setText(R.id.tv_desc, bean.getIconUescribe());
        // Both dimensions are 36 passed through ScreenUtils.dp2px, so Glide requests a square
        // icon. The placeholder shows while loading, and the same drawable is shown on failure.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.override(ScreenUtils.dp2px(getContext(), 36), ScreenUtils.dp2px(getContext(), 36));
        Glide.with(getContext())
                .load(bean.getIconUrl())
                .apply(options)
                .placeholder(R.drawable.category_default_bg)
                .error(R.drawable.category_default_bg)
                .into(((ImageView) helper.getView(R.id.iv_category)));
    }
}
