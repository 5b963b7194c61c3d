/*
 * Shows one status tab of the regular order list, paging results from OrderPresenter into an
 * OrderAdapter. initData turns the tab's "type_name" argument into a status filter and requests
 * page 1. Pull-to-refresh resets to page 1, while load-more advances the page. The loadMore flag
 * tells getOrderList whether to replace the list or append the arriving page. The page counter and
 * the flag are shared between both listeners and the callback, so each response is interpreted by
 * whichever listener set them last.
 */
package com.cysaro.android.module.mine.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.OrderBean;
import com.cysaro.android.widget.VerticalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import presenter.OrderListHelper;
import presenter.OrderPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情列表
 */
public class OrderDetailFragment extends BaseFragment<OrderPresenter> implements IOrderView {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private OrderAdapter mAdapter;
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
     * An empty value means no status filter.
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
            // Only the three titles from OrderFragment's regular tab set map to a status. "全部",
            // any other title, or a missing key leaves the filter empty, so all statuses are
            // queried.
            if ("已付款".equals(typeName)){
                status="PAYMENT";
            } else if ("已完成".equals(typeName)){
                status="SUCCESS";
            } else if ("已取消".equals(typeName)){
                status="CANCEL";
            } else {
                status="";
            }
        }
        queryOrder();
    }

    private void queryOrder() {
        // Page size is fixed at 10. When the filter is empty the "status" key is left out
        // entirely, not sent as an empty string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",10);
        if (!TextUtils.isEmpty(status)){
            params.put("status",status);
        }

        presenter.queryOrderList(params);
    }

    @Override
    public void initView() {
        mAdapter = new OrderAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12),false));
        recycler.setAdapter(mAdapter);
        // The empty layout appears whenever the adapter holds no rows, for example after a
        // filtered query returns nothing.
        mAdapter.setEmptyView(R.layout.layout_empty);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; after page 1 has loaded, the first
                // scroll to the bottom requests page 2.
                page++;
                loadMore=true;

                queryOrder();
            }
        });

        // Refresh must clear loadMore, otherwise its page-1 result would be appended to the stale
        // list instead of replacing it.
        refresh.setOnRefreshListener(refreshLayout -> {
            loadMore = false;
            page = 1;

            queryOrder();
        });
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    public static OrderDetailFragment newInstance() {
        OrderDetailFragment fragment = new OrderDetailFragment();
        return fragment;
    }


    @Override
    public void getOrderList(BaseBean<List<OrderBean>> listBaseBean) {

        // The spinner is stopped for any response, whether it was started by refresh or not.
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

    @Override
    public void getRebateOrderList(BaseBean baseBean) {
        // The shared IOrderView interface also declares the rebate callback; this fragment only
        // shows regular orders, so that callback is delegated to OrderListHelper.
        OrderListHelper.getRebateOrderList(this,baseBean);
    }
}
