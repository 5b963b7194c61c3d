/*
 * Binds each goods item of one seckill slot to a card with its image, total and remaining counts,
 * struck-through original price, and a buy button. The button's label, background and clickability
 * follow the goods state. Taps on tv_to_buy reach the child-click listener that the fragment sets.
 */
package com.cysaro.android.module.snapup.stageseckill;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.StageKillGoodsBean;

public class StageSeckillGoodsAdapter extends BaseQuickAdapter<StageKillGoodsBean.GoodsLisbean.GoodsListVosbean, BaseViewHolder> {

    /**
     * Starts at -1 until the fragment sets a slot through setSelectedPosition.
     */
    public int selectedPosition = -1;

    public StageSeckillGoodsAdapter() {
        super(R.layout.item_stage_seckill_goods);
        // Registers the buy button so its taps are delivered as child clicks rather than item
        // clicks.
        addChildClickViewIds(R.id.tv_to_buy);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, StageKillGoodsBean.GoodsLisbean.GoodsListVosbean bean) {
        baseViewHolder.setText(R.id.tv_stage_seckill_goods_title, bean.getGoodsName());
        ImageView goodsPic = baseViewHolder.getView(R.id.iv_stage_seckill_goods_pic);
        Glide.with(getContext()).load(bean.getGoodsUrl()).into(goodsPic);
        // limit_goods_count is filled with the goods number first and the surplus number second.
        baseViewHolder.setText(R.id.tv_goods_count, String.format(getContext().getResources().getString(R.string.limit_goods_count), bean.getGoodsNumber(), bean.getSurplusNumber()));
        baseViewHolder.setText(R.id.tv_origin_price, "￥" + bean.getGoodsPrices());
        TextView origin_price = baseViewHolder.getView(R.id.tv_origin_price);

        //文字中间添加删除线
        origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //去除锯齿
        origin_price.getPaint().setAntiAlias(true);

        // Status 1 with isCanjia shows joined and is disabled. Status 1 with surplus above 0 shows
        // the buy label and is enabled. Status 1 with surplus 0 or less shows sold out and is
        // disabled. Any other status shows not started and is disabled. Every branch sets the
        // text, background and clickability, so a recycled view keeps none of its earlier state.
        if (bean.getStatus() == 1) {
            if (bean.isCanjia()) {
                baseViewHolder.setText(R.id.tv_to_buy, "已参与");
                baseViewHolder.getView(R.id.tv_to_buy).setBackground(getContext().getResources().getDrawable(R.drawable.shape_seckill_finish));
                baseViewHolder.getView(R.id.tv_to_buy).setClickable(false);
            } else {
                if (bean.getSurplusNumber() > 0) {
                    baseViewHolder.setText(R.id.tv_to_buy, "立即抢购");
                    baseViewHolder.getView(R.id.tv_to_buy).setBackground(getContext().getResources().getDrawable(R.drawable.shape_seckill_to_buy));
                    baseViewHolder.getView(R.id.tv_to_buy).setClickable(true);
                } else {
                    baseViewHolder.setText(R.id.tv_to_buy, "已抢光");
                    baseViewHolder.getView(R.id.tv_to_buy).setBackground(getContext().getResources().getDrawable(R.drawable.shape_seckill_finish));
                    baseViewHolder.getView(R.id.tv_to_buy).setClickable(false);
                }
            }
        } else {
            baseViewHolder.setText(R.id.tv_to_buy, "待开抢");
            baseViewHolder.getView(R.id.tv_to_buy).setBackground(getContext().getResources().getDrawable(R.drawable.shape_seckill_begin_later));
            baseViewHolder.getView(R.id.tv_to_buy).setClickable(false);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
