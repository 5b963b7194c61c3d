/*
 * Binds each OrderBean to an item_order row for the regular order list, showing the order id with
 * a copy action, a status label translated from the status string, a bundled placeholder image
 * chosen by order type, and the name, creation time and amount. The LoadMoreModule mix-in lets the
 * hosting fragment append pages and signal the end of the data.
 */
package com.cysaro.android.module.mine.order;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.OrderBean;
import com.cysaro.android.util.ToastUtil;

/**
 * 订单列表
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> implements LoadMoreModule {
    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
            helper.setText(R.id.tv_order_num,"订单号："+item.getOrderId());
            // The listener is replaced on every bind, so a recycled row always copies the id of
            // the item it currently shows.
            helper.getView(R.id.tv_to_copy).setOnClickListener(view -> {
                copyOrderNum(item,view);
            });
            // Every branch sets the label, including the empty fallback for unknown or null
            // statuses, so a recycled row never keeps the previous item's status text.
            if ("PAYMENT".equals(item.getStatus())) {
                helper.setText(R.id.tv_order_status,"已付款");
            } else if("SUCCESS".equals(item.getStatus())) {
                helper.setText(R.id.tv_order_status,"已完成");
            }else if("CANCEL".equals(item.getStatus())) {
                helper.setText(R.id.tv_order_status,"已取消");
            } else if("FAILED".equals(item.getStatus())){
                helper.setText(R.id.tv_order_status,"失败");
            } else if("REFUND".equals(item.getStatus())){
                helper.setText(R.id.tv_order_status,"已退款");
            } else if ("PROCESSING".equals(item.getStatus())) {
                helper.setText(R.id.tv_order_status,"处理中");
            }else {
                helper.setText(R.id.tv_order_status,"");
            }
            // No remote image is loaded; the picture comes only from the order type, and any type
            // other than these two (null included) falls back to the membership drawable.
            if ("SECKILL".equals(item.getType())) {
               //秒杀
                Glide.with(getContext())
                        .load(R.drawable.snapup_default)
                        .into((ImageView)helper.getView(R.id.iv_goods_pic));
            } else if("PHONE".equals(item.getType())) {
               //充值
                Glide.with(getContext())
                        .load(R.drawable.phone_recharge_default)
                        .into((ImageView)helper.getView(R.id.iv_goods_pic));
            } else {
               //会员
                Glide.with(getContext())
                        .load(R.drawable.member_default)
                        .into((ImageView)helper.getView(R.id.iv_goods_pic));
            }
            helper.setText(R.id.tv_goods_name,item.getContent());
            // The creation time is unboxed and read as epoch milliseconds, then formatted with
            // TimeUtils' default pattern, so the bean must carry a non-null value.
            helper.setText(R.id.tv_order_time,"订单时间："+TimeUtils.millis2String(item.getGmtCreate().longValue()));
            // The amount is shown through its own toString with no currency or decimal formatting.
            helper.setText(R.id.tv_pay_money,item.getTradeAmount().toString());
    }

    /**
     * Static, so it needs no adapter instance; it copies the order id to the system clipboard and
     * then confirms with a toast.
     */
    public static void copyOrderNum(OrderBean item, View view) {
        ClipboardUtils.copyText(item.getOrderId());
        ToastUtil.showCustomToast("已复制到剪切板");
    }
}
