package com.cysaro.android.module.snapup.stageseckill;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.StageKillGoodsBean;

/**
 * The stage seckill's time slots (hour of each start); the shown one is selected.
 */
public class StageSeckillTimeAdapter extends BaseQuickAdapter<StageKillGoodsBean.GoodsLisbean, BaseViewHolder> {
    /**
     * -1 means no slot is shown as selected; the setter needs a notify to redraw.
     */
    private int selectedPosition = -1;

    public StageSeckillTimeAdapter() {
        super(R.layout.item_stage_time);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StageKillGoodsBean.GoodsLisbean item) {
        String date = item.getDateNumber();
        // Characters 8 and 9 of dateNumber give the hour; a ten-character value ending in "14"
        // shows "14:00". A null or shorter value shows "--:00".
        holder.setText(R.id.tv_stage_time, (date != null && date.length() >= 10 ? date.substring(8, 10) : "--") + ":00");
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
