/*
 * Shows one status tab of the rebate order list, paging results from OrderPresenter into a
 * RebateOrderAdapter. initData maps the tab's "type_name" argument to a numeric tkStatus code and
 * requests page 1. Pull-to-refresh resets to page 1, while load-more advances the page. The
 * loadMore flag tells getRebateOrderList whether to replace the list or append the arriving page.
 * The page and flag are shared between both listeners and that callback.
 */
package com.cysaro.android.module.mine.order;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.RebateOrderBean;
import com.cysaro.android.widget.VerticalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import presenter.OrderListHelper;
import presenter.OrderPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 返利订单列表
 */
public class RebateOrderFragment extends BaseFragment<OrderPresenter> implements IOrderView {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private RebateOrderAdapter mAdapter;
    /**
     * One-based page number; refresh sets it back to 1.
     */
    private int page = 1;

    /**
     * Starts false, so the first response replaces the list; load-more sets it true and refresh
     * sets it false.
     */
    private boolean loadMore;
    /**
     * Holds a numeric status code as a string; empty means all statuses.
     */
    private String status = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            String typeName = bundle.getString("type_name");
            // The titles from OrderFragment's rebate set map to the same codes that
            // RebateOrderAdapter shows: 12 paid, 3 settled, 13 refunded. "全部" or a missing key
            // leaves the code empty.
            if ("已支付".equals(typeName)){
                status="12";
            } else if ("已结算".equals(typeName)){
                status="3";
            } else if ("已退款".equals(typeName)){
                status="13";
            } else {
                status="";
            }
        }
        queryRebateOrder();
    }

    private void queryRebateOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",10);
        // tkStatus is always sent, even as an empty string, unlike OrderDetailFragment, which
        // leaves out an empty filter.
        params.put("tkStatus",status);
        presenter.queryRebateOrderList(params);
    }

    @Override
    public void initView() {
        mAdapter = new RebateOrderAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12),false));
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_empty);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the first load-more after page 1
                // asks for page 2.
                page++;
                loadMore=true;

                queryRebateOrder();
            }
        });

        refresh.setOnRefreshListener(refreshLayout -> {
            // Refresh must clear loadMore so its page-1 result replaces the list instead of being
            // appended to it.
            loadMore = false;
            page = 1;

            queryRebateOrder();
        });
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    public static RebateOrderFragment newInstance() {
        RebateOrderFragment fragment = new RebateOrderFragment();
        return fragment;
    }

    @Override
    public void getOrderList(BaseBean baseBean) {
        // The regular-order callback from the shared IOrderView interface is delegated to
        // OrderListHelper, since this fragment only shows rebate orders.
        OrderListHelper.getOrderList(this,baseBean);
    }

    @Override
    public void getRebateOrderList(BaseBean<List<RebateOrderBean>> listBaseBean) {

        if (refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        if (loadMore) {
            // An empty or null page ends load-more, so the footer stops requesting further pages.
            if (listBaseBean.data == null||listBaseBean.data.size() == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.addData(listBaseBean.data);
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // A non-load-more response (the first load or a refresh) replaces the whole list.
            mAdapter.setList(listBaseBean.data);
        }
    }
}
