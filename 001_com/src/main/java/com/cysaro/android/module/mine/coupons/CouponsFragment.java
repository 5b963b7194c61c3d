/*
 * Lists the user's coupons for one status and reloads them on pull-down. initData sets up the list
 * and empty view, resolves the status from the title argument set by the pager adapter, then asks
 * the presenter for the list. The presenter answers through getCouponsList, which ends any running
 * refresh and replaces the adapter's data. The same status field feeds both the first request and
 * every pull-to-refresh request.
 */
package com.cysaro.android.module.mine.coupons;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.widget.VerticalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import coupons.CouponsPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券
 */
public class CouponsFragment extends BaseFragment<CouponsPresenter> implements ICouponsView {

    /**
     * Server status sent as the status request parameter. It stays AVAILABLE when there are no
     * arguments or the title matches nothing.
     */
    private String coupons_status = "AVAILABLE";

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.recycler_coupons)
    public RecyclerView recycler;

    private CouponsAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    public void initView() {

    }

    /**
     * Starts with empty arguments; the pager adapter replaces them with a bundle holding the
     * status title.
     */
    public static CouponsFragment newInstance() {

        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mAdapter = new CouponsAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new VerticalItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.dp_12), false));
        recycler.setAdapter(mAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> map = new HashMap<>();
                map.put("status", coupons_status);
                presenter.requestCouponsList(map);
            }
        });

        //空布局
        View emptyView = View.inflate(getContext(), R.layout.layout_empty, null);
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.empty_coupons);
        tv_empty.setText(getString(R.string.no_coupons_record));
        mAdapter.setEmptyView(emptyView);

        // Maps the tab title to the server status: the second tab's title gives USED and the third
        // gives OVERDUE. The first title, or any other text, gives AVAILABLE.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String status = bundle.getString("coupons_status");
            if ("已使用".equals(status)) {
                coupons_status = "USED";
            } else if ("已过期".equals(status)) {
                coupons_status = "OVERDUE";
            } else if ("不可用".equals(status)) {
                coupons_status = "UNAVAILABLE";
            } else {
                coupons_status = "AVAILABLE";
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("status", coupons_status);
        presenter.requestCouponsList(map);
    }

    @Override
    public CouponsPresenter createPresenter() {
        return new CouponsPresenter(this);
    }

    @Override
    public void getCouponsList(List<RechargeDiscountBean> list) {
        // Stops the pull-down spinner only while a pull-down refresh is in progress; a plain load
        // leaves the layout untouched.
        if(null != refresh && refresh.isRefreshing()){
            refresh.finishRefresh();
        }
        mAdapter.setList(list);
    }
}
