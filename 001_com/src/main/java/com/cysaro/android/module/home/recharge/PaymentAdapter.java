package com.cysaro.android.module.home.recharge;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.PaymentTypeBean;

/**
 * The payment methods of the pay dialog, with the chosen one selected; optionally a member discount
 * note.
 */
public class PaymentAdapter extends BaseQuickAdapter<PaymentTypeBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected, since layout positions start at 0.
     */
    private int selectPosition = -1;
    private final boolean showDiscount;

    public PaymentAdapter(boolean showDiscount) {
        super(R.layout.item_payment);
        this.showDiscount = showDiscount;
    }

    /**
     * Only stores the index. The row shows as selected after the caller notifies the adapter to
     * rebind.
     */
    public void selectItem(int position) {
        this.selectPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaymentTypeBean item) {
        holder.setImageResource(R.id.iv_pay_icon, item.getPayIcon());
        holder.setText(R.id.tv_pay_name, item.getPayName());
        // Every row shows or hides the discount note alike, by the constructor flag.
        holder.setGone(R.id.tv_pay_discount, !showDiscount);
        holder.itemView.setSelected(holder.getLayoutPosition() == selectPosition);
    }
}
