/*
 * Shows the time slots of a staged one-yuan seckill with each slot's goods, and drives joining a
 * slot, paying, and checking the order result through the presenter. The presenter's callbacks
 * feed the screen: getStageSeckillGoods fills both lists and picks the current slot,
 * toStageSeckill opens the success and payment dialogs, getPayInfo starts the payment, and
 * getOrderStatus opens the result screen. request_id, secondsKill_id, pay_source and
 * query_order_status are shared across these callbacks, so that onResume can query the order once
 * after the user returns from a payment.
 */
package com.cysaro.android.module.snapup.stageseckill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.module.member.open.OpenMemberDialog;
import com.cysaro.android.module.snapup.SeckillFragment;
import com.cysaro.android.module.snapup.record.IZendaRaView;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.PaymentUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.widget.PaymentDialog;
import com.cysaro.android.widget.StageSecKillFailDialog;
import com.cysaro.android.widget.StageSecKillSuccessDialog;
import com.cysaro.android.widget.StageSecKillTipsDialog;

import zendara.ZendaRaPresenter;
import zendara.ZendaRaViewDispatch;

import java.util.HashMap;
import java.util.List;

public class StageSecKillFragment extends BaseFragment<ZendaRaPresenter> implements IZendaRaView {

    @BindView(R.id.recycler_stage_time)
    public RecyclerView recyclerStageTime;
    @BindView(R.id.recycler_stage_goods)
    public RecyclerView recyclerStageGoods;
    private StageSeckillGoodsAdapter goodsAdapter;
    private List<StageKillGoodsBean.GoodsLisbean> goodsList;
    private StageSeckillTimeAdapter seckillTimeAdapter;
    /**
     * Request id of the current seckill attempt. It is set by toStageSeckill, replaced by
     * getPayInfo, and sent as "requestId" in both the payment request and the status query. While
     * it is empty, queryStatus sends nothing.
     */
    private String request_id = "";
    private String secondsKill_id = "";
    private PaymentDialog dialog;
    private String pay_source = "";
    /**
     * Becomes true once onResume has queried the order. getPayInfo resets it to false so that the
     * next resume after a payment queries again.
     */
    private boolean query_order_status = false;
    private StageSecKillTipsDialog tipsDialog;
    private String order_status = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stage_seckill;
    }

    @Override
    public void initData() {
        presenter.loadStageSeckillGoods();
    }

    /**
     * The order status result comes back in getOrderStatus.
     */
    private void queryStatus() {
        if (!TextUtils.isEmpty(request_id)) {
            HashMap request = new HashMap<>();
            request.put("requestId", request_id);
            presenter.loadOrderStatus(request);
        }
    }

    @Override
    public void initView() {
        //时间列表
        seckillTimeAdapter = new StageSeckillTimeAdapter();
        recyclerStageTime.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerStageTime.setAdapter(seckillTimeAdapter);
        seckillTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The time list and goodsList are both built from getGoodsLis(), so a tapped time
                // position indexes the same slot's goods.
                goodsAdapter.setList(goodsList.get(position).getGoodsListVos());
                ((StageSeckillTimeAdapter) adapter).setSelectedPosition(position);
                // Redraws every time item so the previously highlighted slot is cleared as well.
                adapter.notifyDataSetChanged();
            }
        });

        //商品列表
        goodsAdapter = new StageSeckillGoodsAdapter();
        recyclerStageGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerStageGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Not logged in starts one-key login, and isMember 0 opens the membership dialog.
                // Only members send openStageSeckill for the tapped goods' draw id; the answer
                // arrives in toStageSeckill or toStageSeckillFail.
                if (!SpUtil.getBoolean("isLogin")) {
                    OneKeyLoginUtils.getInstance().authLogin();
                } else {
                    if (SpUtil.getInt("isMember") == 0) {
                        OpenMemberDialog openMemberDialog = new OpenMemberDialog(getContext(), "member_one_price");
                        openMemberDialog.show();
                    } else {
                        StageKillGoodsBean.GoodsLisbean.GoodsListVosbean bean = (StageKillGoodsBean.GoodsLisbean.GoodsListVosbean) adapter.getData().get(position);
                        presenter.openStageSeckill(bean.getDrawLotteryId());
                    }
                }
            }
        });
    }

    @Override
    public ZendaRaPresenter createPresenter() {
        return new ZendaRaPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the slots on every resume, because which slot is current depends on the clock.
        refreshSecKillTime();

        //非支付宝付款时查询订单状态
        if (!"ZHIFUBAO".equals(pay_source) && !query_order_status) {
            queryStatus();
            query_order_status = true;
        }

    }

    @Override
    public void getZendaRa(BaseBean baseBean) {
        ZendaRaViewDispatch.dispatchBaseBean(this, baseBean);
    }

    @Override
    public void getPrizeRecord(List prizeBeans) {
        ZendaRaViewDispatch.dispatchList(this, prizeBeans);
    }

    @Override
    public void getOrderStatus(OrderStatus orderStatus) {
        // Reloads the slots, then shows the status in PaymentResultActivity with the "onePrice"
        // channel and the current secondsKill_id.
        refreshSecKillTime();
        order_status = orderStatus.getStatus();
        Intent intent = new Intent(getContext(), PaymentResultActivity.class);
        intent.putExtra("status", orderStatus.getStatus());
        intent.putExtra("channel", "onePrice");
        intent.putExtra("secondsKill_id", secondsKill_id);
        startActivity(intent);
    }

    @Override
    public void getPayInfo(PaymentBean paymentBean) {
        // Closes the payment dialog before handing off to the payment flow.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Records the pay type and request id that onResume and queryStatus use after the user
        // comes back.
        pay_source = paymentBean.getType();
        query_order_status = false;
        request_id = paymentBean.getRequestId();
        paymentBean.setSecondsKill_id(secondsKill_id);
        new PaymentUtils(getActivity()).toPay(paymentBean, "onePrice");
    }

    /**
     * Switches the parent to its first page. The parent fragment must be a SeckillFragment, or the
     * cast throws.
     */
    @OnClick(R.id.txt_join_record)
    public void onClick() {
        ((SeckillFragment) getParentFragment()).setCurrentItem(0);
    }

    @Override
    public void getStageSeckillGoods(StageKillGoodsBean stageKillGoodsBean) {
        // Kept for the time-list click handler, which indexes into it by position.
        goodsList = stageKillGoodsBean.getGoodsLis();
        seckillTimeAdapter.setList(stageKillGoodsBean.getGoodsLis());

        // Each slot's dateNumber is parsed as yyyyMMddHH, and the loop selects the latest slot
        // whose start is not after now, assuming slots are in ascending order. Example: with slots
        // at 10, 12 and 14 and the time at 13:00, i=0 and i=1 have passed but are not last, and
        // i=2 lies in the future, so slot 1 is selected. If the list is empty, nothing is
        // selected.
        long systemTime = System.currentTimeMillis();
        for (int i = 0; i < stageKillGoodsBean.getGoodsLis().size(); i++) {
            //商品时间
            long start_time = TimeUtils.string2Millis(stageKillGoodsBean.getGoodsLis().get(i).getDateNumber(), "yyyyMMddHH");
            if (systemTime < start_time) {
                if (i == 0) {
                    // If even the first slot has not started, the first slot is still shown.
                    goodsAdapter.setList(stageKillGoodsBean.getGoodsLis().get(0).getGoodsListVos());
                    seckillTimeAdapter.setSelectedPosition(0);
                } else {
                    goodsAdapter.setList(stageKillGoodsBean.getGoodsLis().get(i - 1).getGoodsListVos());
                    goodsAdapter.setSelectedPosition(i - 1);
                    seckillTimeAdapter.setSelectedPosition(i - 1);
                }
                seckillTimeAdapter.notifyDataSetChanged();
                break;
            } else {
                //当前时间正好是该时段的开始时间
                if (systemTime == start_time) {
                    goodsAdapter.setList(stageKillGoodsBean.getGoodsLis().get(i).getGoodsListVos());
                    goodsAdapter.setSelectedPosition(i);
                    seckillTimeAdapter.setSelectedPosition(i);
                    seckillTimeAdapter.notifyDataSetChanged();
                    break;

                    //已过最后一个时段的开始时间
                } else if (systemTime > start_time && i == stageKillGoodsBean.getGoodsLis().size() - 1) {
                    goodsAdapter.setList(stageKillGoodsBean.getGoodsLis().get(i).getGoodsListVos());
                    goodsAdapter.setSelectedPosition(i);
                    seckillTimeAdapter.setSelectedPosition(i);
                    seckillTimeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void toStageSeckill(ZendaRaBean zendaRaBean) {
        // Kept for the payment request, for the status query, and for the result screen.
        request_id = zendaRaBean.getRequestId();
        secondsKill_id = zendaRaBean.getId();
        // Only winStatus 3 opens the dialog chain; any other value just reloads the slots.
        if (zendaRaBean.getWinStatus() == 3) {
            // The success dialog opens a payment dialog for "1.0". The payment dialog's first
            // callback switches to a tips dialog whose toPay reopens the same payment dialog.
            // Choosing a pay type sends the request, and its answer comes back in getPayInfo.
            StageSecKillSuccessDialog successFragment = new StageSecKillSuccessDialog(getContext(), () -> {
                dialog = new PaymentDialog(getContext(),
                        "1.0",
                        () -> {
                            tipsDialog = new StageSecKillTipsDialog(getContext(), new StageSecKillTipsDialog.ToPayListener() {
                                @Override
                                public void toPay() {
                                    tipsDialog.dismiss();
                                    dialog.show();
                                }
                            });
                            tipsDialog.show();
                        },
                        payType -> {
                            // secondsKill_id and request_id are read when the pay type is chosen,
                            // not when the dialog was built.
                            HashMap payRequest = new HashMap<>();
                            payRequest.put("content", "一元阶段秒杀");
                            payRequest.put("secondsKillId", secondsKill_id);
                            payRequest.put("platform", "APP");
                            payRequest.put("requestId", request_id);
                            payRequest.put("paymentType", payType);
                            payRequest.put("type", "SECKILL");
                            payRequest.put("amount", "1");
                            presenter.loadPayInfo(payRequest);
                        });
                dialog.show();
            });
            successFragment.show();
        }

        // Reloads the slot and goods data after every attempt, whether won or not.
        refreshSecKillTime();
    }

    @Override
    public void toStageSeckillFail(String message) {
        StageSecKillFailDialog failDialog = new StageSecKillFailDialog(getContext());
        failDialog.show();
    }

    /**
     * The response goes to getStageSeckillGoods, which selects the slot again by the clock, so a
     * slot the user picked by hand is replaced.
     */
    public void refreshSecKillTime() {
        presenter.loadStageSeckillGoods();
    }
}
