/*
 * Renders IconBean items as item_category rows, with a title, a description, a Glide-loaded icon
 * and an optional tag label. The constructors set type and sizeMode once. Those two fields then
 * cap how many rows getDefItemCount reports and choose the icon decode size in convert.
 */
package com.cysaro.android.module.home.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.util.ScreenUtils;

public class CategoryAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    /**
     * 0 selects the 15-row cap and allows larger icons for the first rows; any other value caps at
     * 10 rows.
     */
    public int type;
    public int sizeMode;

    public CategoryAdapter(int type) {
        super(R.layout.item_category);
        this.type = type;
    }

    public CategoryAdapter(int type, int sizeMode) {
        super(R.layout.item_category);
        this.type = type;
        this.sizeMode = sizeMode;
    }


    @Override
    public int getDefItemCount() {
        // Caps the reported count without trimming the data. With 20 items, type 0 reports 15 and
        // type 3 reports 10; with 7 items both report 7.
        if (type == 0) {
            return super.getDefItemCount() <= 15 ? super.getDefItemCount() : 15;
        } else {
            return super.getDefItemCount() <= 10 ? super.getDefItemCount() : 10;
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IconBean iconBean) {
        baseViewHolder.setText(R.id.tv_title, iconBean.getIconName());
        baseViewHolder.setText(R.id.tv_desc, iconBean.getIconUescribe());

        BaseRequestOptions<RequestOptions>  options = new RequestOptions();
        // Layout position, not data index, picks the size. Positions 0 to 4 get a 46dp square only
        // when sizeMode and type are both 0; every other row gets 36dp. override makes Glide
        // decode at that pixel size.
        if (baseViewHolder.getLayoutPosition() < 5 && sizeMode == 0 && type == 0) {
            options.override(ScreenUtils.dp2px(getContext(), 46),
                    ScreenUtils.dp2px(getContext(), 46));
        } else {
            options.override(ScreenUtils.dp2px(getContext(), 36),
                    ScreenUtils.dp2px(getContext(), 36));
        }
        Glide.with(getContext())
                .load(iconBean.getIconUrl())
                .apply(options)
                .placeholder(R.drawable.category_default_bg)
                .error(R.drawable.category_default_bg)
                .into((ImageView) baseViewHolder.getView(R.id.iv_category));

        // Both branches set visibility, so a recycled row never keeps the previous item's tag.
        if (!TextUtils.isEmpty(iconBean.getIconMarkname())) {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_tag, iconBean.getIconMarkname());
        } else {
            baseViewHolder.getView(R.id.tv_tag).setVisibility(View.GONE);
        }
    }
}
