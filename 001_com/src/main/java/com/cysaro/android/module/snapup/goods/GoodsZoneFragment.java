/*
 * Shows the snap-up goods list and drives joining a draw through GoodsZonePresenter. initData
 * builds the adapter and list and installs the item click handler. It then asks the presenter for
 * the goods and, for a logged-in user, for the win result. The presenter answers through the
 * IGoodsZoneView callbacks getSnapUpGoods, getIsWin and toJoin. A successful join reloads the
 * goods so the row's joined state is current, and pull-to-refresh from initView reloads them too.
 * getSnapUpGoods uses mAdapter, which initData creates.
 */
package com.cysaro.android.module.snapup.goods;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.IsWinBean;
import com.cysaro.android.bean.JoinSuccessBean;
import com.cysaro.android.bean.SnapUpGoodsBean;
import com.cysaro.android.module.member.open.OpenMemberDialog;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.widget.JoinSuccessDialog;
import com.cysaro.android.widget.VerticalItemDecoration;
import com.cysaro.android.widget.WinFailDialog;
import com.cysaro.android.widget.WinSuccessDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import goodszone.GoodsZonePresenter;

import java.util.HashMap;
import java.util.List;

public class GoodsZoneFragment extends BaseFragment<GoodsZonePresenter> implements IGoodsZoneView{


    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    private GoodsZoneAdapter mAdapter;


    public static GoodsZoneFragment newInstance() {
        GoodsZoneFragment fragment =  new GoodsZoneFragment();
        Bundle args =  new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIsWin(BaseBean<IsWinBean> isWinBean) {
        IsWinBean bean = isWinBean.data;
        // No dialog appears without data or without a date number. Otherwise a "Y" win status
        // opens the success dialog, and any other value, null included, opens the fail dialog.
        if (bean == null || TextUtils.isEmpty(bean.getDateNumber())){
            return;
        }
        if ("Y".equals(bean.getWinStatus())){
            new WinSuccessDialog(getContext(), bean).show();
        }else {
            new WinFailDialog(getContext(), bean).show();
        }
    }

    @Override
    public void getSnapUpGoods(BaseBean<List<SnapUpGoodsBean>> listBaseBean) {
        // The spinner is stopped only if a pull-to-refresh is running; loads from initData or
        // toJoin pass straight through.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        List<SnapUpGoodsBean> data = listBaseBean.data;
        // A null or empty list leaves the current rows in place, so a reload that returns nothing
        // does not clear them; the empty view appears only while the adapter holds no data.
        if (data != null && data.size() > 0) {
            mAdapter.setList(data);
        }
    }

    @Override
    public void initData() {
        mAdapter = new GoodsZoneAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(
                new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16), false));
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_empty_snapup);
        // A tap passes two gates read from SpUtil. If not logged in, it starts one-key login. If
        // isMember equals 0, it opens the membership dialog. Only after both gates does it join
        // the row's draw, and only when the row is not already joined.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!SpUtil.getBoolean("isLogin")) {
                OneKeyLoginUtils.getInstance().authLogin();
                return;
            }
            if (SpUtil.getInt("isMember") == 0) {
                new OpenMemberDialog(getContext(), "member_one_price").show();
                return;
            }
            SnapUpGoodsBean bean  = (SnapUpGoodsBean) adapter.getData().get(position);
            boolean canjia = bean.isCanjia();
            if (!canjia){
                // The draw id goes to the presenter under the key drawLotteryId, and the response
                // comes back through toJoin.
                HashMap<String, String> view_id = new HashMap<>();
                view_id.put("drawLotteryId", bean.getDrawLotteryId());
                presenter.joinLottery(view_id);
            }
        });
        // Goods load for every user, but the win check, which may open a dialog in getIsWin, is
        // requested only when logged in.
        presenter.loadSnapUpGoods();
        if (SpUtil.getBoolean("isLogin")) {
            presenter.loadIsWin();
        }
    }

    @Override
    public void toJoin(BaseBean<JoinSuccessBean> joinSuccessBeanBaseBean) {
        // The reload runs first, so the joined row switches to the has-joined background when
        // getSnapUpGoods returns. The dialog shows the period number and participation code from
        // the join response.
        presenter.loadSnapUpGoods();
        String dateNumber = joinSuccessBeanBaseBean.data.getDateNumber();
        String participateCode = joinSuccessBeanBaseBean.data.getParticipateCode();
        JoinSuccessDialog dialog  = new JoinSuccessDialog(getContext(), dateNumber, participateCode);
        dialog.show();
    }

    @Override
    public GoodsZonePresenter createPresenter() {
        return new GoodsZonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_zone;
    }

    @Override
    public void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole goods list, and getSnapUpGoods stops the
                // spinner once the result arrives.
                presenter.loadSnapUpGoods();
            }
        });
    }


}
