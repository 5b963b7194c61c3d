/*
 * Lists the user's participation records page by page and runs the pay-then-check flow for won
 * items through ZendaRaPresenter. initData wires the adapter, paging and child clicks; onResume
 * reloads page 1 for a logged-in user and may query the last order's status. Tapping the pay label
 * opens PaymentDialog, and choosing a type calls loadPayInfo. getPayInfo stores the request id and
 * payment type, hands off to PaymentUtils, and clears query_order_status so the next onResume
 * queries the order; getOrderStatus then opens PaymentResultActivity. request_id, secondsKill_id,
 * pay_source and query_order_status carry state between these steps.
 */
package com.cysaro.android.module.snapup.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.cysaro.android.module.mine.address.AddressActivity;
import com.cysaro.android.module.snapup.detail.LotteryDetailActivity;
import com.cysaro.android.util.PaymentUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TextTagSpan;
import com.cysaro.android.widget.PaymentDialog;
import com.cysaro.android.widget.VerticalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zendara.ZendaRaPresenter;
import zendara.ZendaRaViewDispatch;

import java.util.HashMap;
import java.util.List;

public class ZendaRaFragment extends BaseFragment<ZendaRaPresenter> implements IZendaRaView {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_prize_tips)
    public TextView tvPrizeTips;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private ZendaRaAdapter mAdapter;
    private PaymentDialog dialog;

    /**
     * These are set from the tapped record and from getPayInfo. While request_id is empty,
     * queryStatus sends nothing.
     */
    private String request_id = "", secondsKill_id = "", pay_source = "";
    /**
     * false marks a payment whose status has not yet been queried, and onResume sets it to true
     * after one pass.
     */
    private boolean query_order_status = false;
    private String order_status = "";

    /**
     * page is 1-based: a refresh resets it, and each load-more increments it before the request.
     */
    private int page = 1;
    /**
     * Tells getZendaRa whether a result replaces the list or is appended to it.
     */
    private boolean isLoadMore = false;

    public static ZendaRaFragment newInstance() {
        ZendaRaFragment fragment =  new ZendaRaFragment();
        Bundle args =  new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private void queryStatus() {
        // Before any payment attempt request_id is empty, so this does nothing.
        if (!TextUtils.isEmpty(request_id)) {
            HashMap<String,String> view_id = new HashMap<>();
            view_id.put("requestId", request_id);
            presenter.loadOrderStatus(view_id);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        isLoadMore = false;
        page = 1;
        presenter.loadJoinRecords(page);
    }


    @Override
    public void getZendaRa(BaseBean<List<ZendaRaBean>> recordBeanBaseBean) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        // A reload replaces the list even with null or empty data, so the empty view can appear.
        // An append with no data marks the end; for example, page 3 returning an empty list calls
        // loadMoreEnd instead of adding rows.
        if (!isLoadMore) {
            mAdapter.setList(recordBeanBaseBean.data);
        } else {
            if (recordBeanBaseBean.data != null && recordBeanBaseBean.data.size() > 0) {
                mAdapter.addData(recordBeanBaseBean.data);
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void getOrderStatus(OrderStatus bean) {
        // Each status response opens the payment result screen with the status, the onePrice
        // channel and the goods id saved when pay was tapped.
        order_status = bean.getStatus();
        Intent intent = new Intent(getContext(), PaymentResultActivity.class);
        intent.putExtra("status", bean.getStatus());
        intent.putExtra("channel", "onePrice");
        //秒杀商品id
        intent.putExtra("secondsKill_id", secondsKill_id);
        startActivity(intent);
    }

    @Override
    public void getPayInfo(PaymentBean bean) {
        // The payment dialog is closed before the external payment starts.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // pay_source decides in onResume whether the status is queried, and resetting
        // query_order_status allows that one query. request_id is replaced by the id returned for
        // this payment.
        pay_source = bean.getType();
        query_order_status = false;
        request_id = bean.getRequestId();
        //秒杀商品id
        bean.setSecondsKill_id(secondsKill_id);
        // PaymentUtils receives the bean, now carrying the goods id, together with the onePrice
        // channel.
        new PaymentUtils(getActivity()).toPay(bean, "onePrice");
    }

    @Override
    public void initData() {
        mAdapter = new ZendaRaAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(
                new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12), false));
        recycler.setAdapter(mAdapter);
        // 加载更多
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLoadMore makes getZendaRa append, and page advances before the request, for
                // example from 1 to 2 for the second page.
                isLoadMore = true;
                ++page;
                presenter.loadJoinRecords(page);
            }
        });
        // With this off, load-more does not fire while the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Both ids were registered by ZendaRaAdapter, and each field is read from the item
                // at the clicked position.
                switch (view.getId()){
                    case R.id.tv_show_result:
                        Intent intent = new Intent(getContext(), LotteryDetailActivity.class);
                        intent.putExtra("title", ((ZendaRaBean) adapter.getItem(position)).getDateNumber());
                        intent.putExtra("lottery_id", ((ZendaRaBean) adapter.getItem(position)).getDrawLotteryId());
                        intent.putExtra("secondsKill_id", ((ZendaRaBean) adapter.getItem(position)).getId());//秒杀商品id
                        startActivity(intent);
                        break;
                        case R.id.tv_to_pay:
                            TextView btn = (TextView) view;
                            // The action is chosen by comparing the button text with the labels
                            // ZendaRaAdapter sets; if a label changes on one side only, the tap
                            // does nothing.
                            if ("去支付".equals(btn.getText().toString())) {
                                // The goods id and the record's own request id are captured only
                                // when a payment type is chosen, not when the dialog opens, and
                                // both are sent to loadPayInfo.
                                dialog = new PaymentDialog(getContext(), "1.0", false, payType -> {
                                    secondsKill_id = ((ZendaRaBean) adapter.getItem(position)).getId();
                                    request_id = ((ZendaRaBean) adapter.getItem(position)).getRequestId();
                                    HashMap<String, String> view_id = new HashMap<>();
                                    view_id.put("content", "一元秒杀");
                                    view_id.put("secondsKillId", ((ZendaRaBean) adapter.getItem(position)).getId());
                                    view_id.put("platform", "APP");
                                    view_id.put("requestId", request_id);
                                    view_id.put("paymentType", payType);//支付类型
                                    view_id.put("type", "SECKILL");
                                    view_id.put("amount", "1");
                                    presenter.loadPayInfo(view_id);
                                });
                                dialog.show();
                            }
                            // The address label sends only the goods id to AddressActivity.
                            if ("去填写".equals(btn.getText().toString())) {
                                Intent intent1 = new Intent(getContext(), AddressActivity.class);
                                intent1.putExtra("secondsKill_id",((ZendaRaBean) adapter.getItem(position)).getId());
                                startActivity(intent1);
                            }
                            break;
                }
            }
        });

        // A custom empty view replaces the default, so an empty list shows the record-specific
        // image and text.
        View emptyView = View.inflate(getContext(),R.layout.layout_empty,null);
        ((ImageView)emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.empty_join_record);
        ((TextView)emptyView.findViewById(R.id.tv_empty)).setText(getString(R.string.no_join_record));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initView() {
        tvTitle.setText("参与记录");

        // The tip line reuses the pay_award string with the warning tag drawable placed in front.
        TextTagSpan textTagSpan = new TextTagSpan(getContext(), R.drawable.tag_warning, getResources().getString(R.string.pay_award));
        tvPrizeTips.setText(textTagSpan.getSpan());

        refresh.setOnRefreshListener(refreshLayout -> {
            // Load-more is disabled during refresh so a page request cannot overlap the reload;
            // getZendaRa turns it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            isLoadMore = false;
            page = 1;
            presenter.loadJoinRecords(page);
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment while logged in reloads page 1.
        if (SpUtil.getBoolean("isLogin")){
            refreshData();
            if (!"ZHIFUBAO".equals(pay_source)) {//支付宝支付时不主动查询支付状态
                // query_order_status limits the status query to one pass after each getPayInfo. On
                // a first resume with no payment, request_id is empty, so nothing is sent, but the
                // flag still becomes true.
                if (!query_order_status) {
                    queryStatus();
                    query_order_status = true;
                }
            }
        }
    }

    @Override
    public ZendaRaPresenter createPresenter() {
        return new ZendaRaPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_record;
    }

    @Override
    public void getPrizeRecord(List list) {
        // The remaining view callbacks hand their results to ZendaRaViewDispatch together with
        // this fragment.
        ZendaRaViewDispatch.dispatchList(this, list);
    }

    @Override
    public void toStageSeckill(ZendaRaBean result) {
        ZendaRaViewDispatch.dispatchZendaRa(this, result);
    }

    @Override
    public void toStageSeckillFail(String msg) {
        ZendaRaViewDispatch.dispatchMessage(this, msg);
    }

    @Override
    public void getStageSeckillGoods(StageKillGoodsBean result) {
        ZendaRaViewDispatch.dispatchStageKillGoods(this, result);
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        // Back closes the host activity.
        getActivity().finish();
    }
}
