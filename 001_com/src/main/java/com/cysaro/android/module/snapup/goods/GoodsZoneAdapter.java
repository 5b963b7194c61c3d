/*
 * Binds each SnapUpGoodsBean to an item_goods_zone row: it loads the goods image through Glide
 * with a rounded-border transformation and a placeholder, fills in the title, join count and
 * price, and picks the join button background from the item's isCanjia flag. GoodsZoneFragment
 * creates and fills this adapter and handles the row clicks.
 */
package com.cysaro.android.module.snapup.goods;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.SnapUpGoodsBean;
import com.cysaro.android.util.ScreenUtils;
import com.cysaro.android.widget.BorderRoundTransformation;

public class GoodsZoneAdapter extends BaseQuickAdapter<SnapUpGoodsBean, BaseViewHolder> {

    public GoodsZoneAdapter() {
        super(R.layout.item_goods_zone);
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    public void convert(BaseViewHolder helper, SnapUpGoodsBean item) {
        BorderRoundTransformation transform = new BorderRoundTransformation(0.5f,R.color.black_20000000,8);
        BorderRoundTransformation transform2  = new BorderRoundTransformation(
                getContext(), ScreenUtils.dp2px(getContext(),8), 0, 1, Color.RED, 15);
        // The placeholder shows until the URL loads, and only the loaded image goes through the
        // border transformation.
        Glide.with(getContext()).load(item.getGoodsUrl())
                .transform(transform)
                .placeholder(R.drawable.home_data_default_bg).into((ImageView) helper.getView(R.id.iv_goods_pic));
        // join_people is a format string that String.format fills with getCount(); the price is
        // shown as getGoodsPrices() with a yen sign in front.
        helper.setText(R.id.tv_goods_title, item.getGoodsName())
                .setText(R.id.tv_join_people, String.format(getContext().getString(R.string.join_people),item.getCount()))
                .setText(R.id.tv_origin_goods_price,"￥"+item.getGoodsPrices());
        TextView tv = helper.getView(R.id.tv_to_join);
        // Only the background changes here. The row click in GoodsZoneFragment sends a join
        // request only when isCanjia is false.
        if (item.isCanjia()){
            tv.setBackground(getContext().getDrawable(R.drawable.snap_up_has_joined));
        }else {
            tv.setBackground(getContext().getDrawable(R.drawable.snap_up_to_join));
        }
    }


}
