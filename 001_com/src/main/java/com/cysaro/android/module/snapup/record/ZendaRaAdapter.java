/*
 * Binds each ZendaRaBean participation record to an item_join_record row and, from its win status,
 * chooses the result badge, pay status, address line, hint text and action button. Statuses 2, 3
 * and 4 each get their own badge and layout, and any other value is shown as still waiting. The
 * adapter registers clicks on the result and action buttons, and ZendaRaFragment handles them.
 * ZendaRaFragment reads the action button's label to tell a pay action from an address action, so
 * the labels set here must match the ones it compares.
 */
package com.cysaro.android.module.snapup.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.ZendaRaBean;

public class ZendaRaAdapter extends BaseQuickAdapter<ZendaRaBean, BaseViewHolder> implements LoadMoreModule {

    public ZendaRaAdapter() {
        super(R.layout.item_join_record);
        // Clicks on these two views reach ZendaRaFragment's OnItemChildClickListener, and
        // LoadMoreModule gives the fragment the paging footer it drives.
        addChildClickViewIds(R.id.tv_show_result,R.id.tv_to_pay);
    }
    @Override
    public void convert(BaseViewHolder helper, ZendaRaBean item) {
        helper.setText(R.id.tv_join_time_num, item.getDateNumber()+ "期")
                .setText(R.id.tv_goods_title, item.getGoodsName());
        Glide.with(getContext()).load(item.getGoodsUrl()).into(((ImageView) helper.getView(R.id.iv_goods_pic)));
        // getParticipateTime is rendered by TimeUtils.getFriendlyTimeSpanByNow as a span relative
        // to the current time.
        helper.setText(R.id.tv_join_time,"参与时间："+ TimeUtils.getFriendlyTimeSpanByNow(item.getParticipateTime()));
        // An empty participation code hides the code line. The same empty-code test also hides the
        // result button and picks the alternative hint strings in the branches below.
        if(TextUtils.isEmpty(item.getParticipateCode())) {
            helper.getView(R.id.tv_join_num).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_join_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_join_num,"秒杀码："+ item.getParticipateCode());
        }
        LinearLayout layout = helper.getView(R.id.layout_join_input_info);
        TextView tvPay = helper.getView(R.id.tv_pay_status);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView btnToPay = helper.getView(R.id.tv_to_pay);
        TextView tvPrizePayInfo = helper.getView(R.id.tv_prize_pay_info);
        // Every branch sets the badge drawable. For status 2 the info block and pay status are
        // hidden, and the result button shows only when a participation code exists.
        if (item.getWinStatus() == 2) {
            helper.getView(R.id.iv_prize_info).
                    setBackground(getContext().getResources().getDrawable(R.drawable.join_fail));
            layout.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);

            if(TextUtils.isEmpty(item.getParticipateCode())) {
                helper.getView(R.id.tv_show_result).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_show_result).setVisibility(View.VISIBLE);
            }
        }else if (item.getWinStatus() == 3){
            helper.getView(R.id.iv_prize_info).
                    setBackground(getContext().getResources().getDrawable(R.drawable.join_win));
            layout.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(item.getParticipateCode())) {
                helper.getView(R.id.tv_show_result).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_show_result).setVisibility(View.VISIBLE);
            }

            // An unpaid winner gets the pay label on the action button, which ZendaRaFragment
            // matches to open the payment dialog. The pay status is drawn in red, and the hint
            // depends on whether a code exists.
            if("N".equals(item.getPayStatus())) {//未支付
                btnToPay.setText("去支付");
                tvAddress.setText("邮寄地址：暂未填写");
                btnToPay.setVisibility(View.VISIBLE);
                tvPrizePayInfo.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pay_status,"(未支付)");
                ((TextView) helper.getView(R.id.tv_pay_status)).setTextColor(getContext().getResources().getColor(R.color.red_F94B17));
                if(TextUtils.isEmpty(item.getParticipateCode())) {
                    tvPrizePayInfo.setText(getContext().getResources().getText(R.string.stage_seckill_tips));
                }else {
                    tvPrizePayInfo.setText(getContext().getResources().getText(R.string.pay_award));
                }

            }else {
                helper.setText(R.id.tv_pay_status,"(已支付)");
                ((TextView) helper.getView(R.id.tv_pay_status)).setTextColor(getContext().getResources().getColor(R.color.black_40000000));
                // Paid with the address filled in, the address is shown and nothing is left to do,
                // so the button and hint are hidden.
                if ("Y".equals(item.getAddressStatus())) {//已支付，已填写地址
                    tvAddress.setText("邮寄地址："+item.getAddress());
                    btnToPay.setVisibility(View.GONE);
                    tvPrizePayInfo.setVisibility(View.GONE);
                }else {
                    tvAddress.setText("邮寄地址：暂未填写");
                    // This label makes ZendaRaFragment open AddressActivity instead of the payment
                    // dialog.
                    btnToPay.setText("去填写");
                    if(TextUtils.isEmpty(item.getParticipateCode())) {
                        tvPrizePayInfo.setText(getContext().getResources().getText(R.string.stage_seckill_tips));
                    }else {
                        tvPrizePayInfo.setText(getContext().getResources().getText(R.string.pay_award));
                    }
                    btnToPay.setVisibility(View.VISIBLE);
                    tvPrizePayInfo.setVisibility(View.VISIBLE);
                }
            }
        }else if (item.getWinStatus() == 4){
            helper.getView(R.id.iv_prize_info).
                    setBackground(getContext().getResources().getDrawable(R.drawable.join_win_quit));
            layout.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            // Status 4 shows the info block but never the action button. The hint is set only when
            // unpaid, or when paid with address status "N", using the quit strings.
            btnToPay.setVisibility(View.GONE);
            if(TextUtils.isEmpty(item.getParticipateCode())) {
                helper.getView(R.id.tv_show_result).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_show_result).setVisibility(View.VISIBLE);
            }
            if("N".equals(item.getPayStatus())) {//未支付
                if(TextUtils.isEmpty(item.getParticipateCode())) {
                    tvPrizePayInfo.setText(getContext().getString(R.string.stage_seckill_quit));
                }else {
                    tvPrizePayInfo.setText(getContext().getString(R.string.no_pay_quite_award));
                }
                helper.setText(R.id.tv_pay_status,"(未支付)");
                ((TextView) helper.getView(R.id.tv_pay_status)).setTextColor(getContext().getResources().getColor(R.color.red_F94B17));
            }else {
                helper.setText(R.id.tv_pay_status,"(已支付)");
                ((TextView) helper.getView(R.id.tv_pay_status)).setTextColor(getContext().getResources().getColor(R.color.black_40000000));
                if ("N".equals(item.getAddressStatus())) {//已支付，未填写地址
                    if(TextUtils.isEmpty(item.getParticipateCode())) {
                        tvPrizePayInfo.setText(getContext().getString(R.string.stage_seckill_quit));
                    }else {
                        tvPrizePayInfo.setText(getContext().getString(R.string.no_address_quite_award));
                    }
                }
            }
        }else {
            // Any other status, for example 0 or 1, shows the waiting badge and hides the info
            // block, pay status and result button.
            helper.getView(R.id.iv_prize_info).
                    setBackground(getContext().getResources().getDrawable(R.drawable.join_win_wait));
            layout.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            helper.getView(R.id.tv_show_result).setVisibility(View.GONE);
        }
    }
}
