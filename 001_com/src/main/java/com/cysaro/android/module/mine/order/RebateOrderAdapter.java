/*
 * Binds each RebateOrderBean to an item_rebate_order row for the rebate order list, showing the
 * item id with a copy action, a status label from the numeric tkStatus code, and the product
 * image, title, time, paid amount and estimated revenue. The LoadMoreModule mix-in lets
 * RebateOrderFragment append pages and signal the end of the data.
 */
package com.cysaro.android.module.mine.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.RebateOrderBean;
import com.cysaro.android.util.ToastUtil;

/**
 * 返利订单列表
 */
public class RebateOrderAdapter extends BaseQuickAdapter<RebateOrderBean, BaseViewHolder> implements LoadMoreModule {

    public RebateOrderAdapter() {
        super(R.layout.item_rebate_order);
    }

    @Override
    public void convert(BaseViewHolder helper, RebateOrderBean item) {

        // The number labelled as the order number is the item id, and it is also the value copied.
        helper.setText(R.id.tv_order_num,"订单号："+item.getItemId());
        helper.getView(R.id.tv_to_copy).setOnClickListener(view -> {
            copyItemId(item,view);
        });

        //----（12-付款；3-结算；13-退款）
        int ordertype = item.getTkStatus().intValue();
        // Only codes 12, 3 and 13 get a fixed label; any other code shows the text the bean
        // carries in tkStatusStr.
        if (ordertype == 12) {
            helper.setText(R.id.tv_order_status,"已支付");
        } else if (ordertype == 3) {
            helper.setText(R.id.tv_order_status,"已结算");
        } else if (ordertype==13) {
            helper.setText(R.id.tv_order_status,"已退款");
        } else {
            helper.setText(R.id.tv_order_status,item.getTkStatusStr());
        }

        if (!TextUtils.isEmpty(item.getItemImg())){
            if (item.getItemImg().startsWith("http://") || item.getItemImg().startsWith("https://")){
                //原本就是正确的图片链接
                Glide.with(getContext())
                        .load(item.getItemImg())
                        .into((ImageView)helper.getView(R.id.iv_goods_pic));
            } else {
                //需要拼接https
                Glide.with(getContext())
                        .load("https:"+item.getItemImg())
                        .into((ImageView)helper.getView(R.id.iv_goods_pic));
            }
        }
        helper.setText(R.id.tv_goods_name,item.getItemTitle());
        // The time is shown exactly as the bean's string, unlike OrderAdapter, which formats epoch
        // milliseconds.
        helper.setText(R.id.tv_order_time,"订单时间："+item.getTkCreateTime());
        // The paid amount and estimated revenue are set directly from the bean without formatting.
        helper.setText(R.id.tv_pay_money,item.getAlipayTotalPrice());
        helper.setText(R.id.tv_rebate_money,item.getEstimatedRevenue());
    }

    /**
     * Static; copies the item id to the clipboard and confirms with a toast.
     */
    public static void copyItemId(RebateOrderBean item, View view) {
        ClipboardUtils.copyText(item.getItemId());
        ToastUtil.showCustomToast("已复制到剪切板");
    }
}
