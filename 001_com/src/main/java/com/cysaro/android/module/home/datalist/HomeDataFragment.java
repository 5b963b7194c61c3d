/*
 * Shows one two-column, paged grid of goods for a material id and mall type taken from the
 * fragment arguments. initData asks the presenter for page 1. The presenter's getGoodsList
 * callback either replaces the grid or, once a scroll-triggered load-more has happened, appends
 * the page and reports completion or the end of data. Tapping an item opens a native detail screen
 * for the TB or PDD mall types and otherwise opens the item's link in H5Activity. The category,
 * version and material callbacks are passed to GoodsListHelper together with this fragment.
 */
package com.cysaro.android.module.home.datalist;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.home.IHomeView;
import com.cysaro.android.widget.GridSpacingItemDecoration;
import com.ethanhua.skeleton.a_2;

import java.util.List;

import presenter.GoodsListHelper;
import presenter.HomePresenter;

/**
 * @Description 商品列表
 */
public class HomeDataFragment extends BaseFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    private HomeDataAdapter mHomeDataAdapter;
    /**
     * Set true by the load-more listener; getGoodsList reads it to choose between appending a page
     * and replacing the list.
     */
    private boolean loadMore = false;
    /**
     * Page number sent to the presenter: initData asks for 1 and each load-more adds one first, so
     * the second scroll to the end requests page 3.
     */
    private int page = 1;
    /**
     * Both ids are read from the arguments in initData and stay empty strings when the fragment
     * has no arguments.
     */
    private String material_id = "";
    private String mall_type = "";
    private a_2 skeletonScreen_home_data;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_data;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The decoration uses the same column count as the layout manager, so its spacing lines up
        // with the two columns.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        mHomeDataAdapter = new HomeDataAdapter();
        recycler.setAdapter(mHomeDataAdapter);
        mHomeDataAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore() {
                // Flag and page change before the request, so the reply lands in the append branch
                // of getGoodsList.
                loadMore = true;
                page++;
                presenter.loadGoodsList(material_id, page, mall_type);
            }
        });
        mHomeDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                HomeGoods homeGoods = (HomeGoods) adapter.getItem(i);
                // The branch is chosen by comparing mall_type with the enum constant names, so
                // only the exact strings "TB" and "PDD" reach the native detail screens; any other
                // value, including empty, goes to the H5 branch.
                if(MallType.TB.name().equals(mall_type)){
                    //淘宝商品，跳转到淘宝商品详情
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("item_goods", homeGoods);
                    startActivity(intent);
                }else if(MallType.PDD.name().equals(mall_type)){
                    //拼多多商品，跳转到拼多多商品详情
                    Intent intent = new Intent(getContext(), GoodsPddDetailActivity.class);
                    intent.putExtra("item_goods", homeGoods);
                    // The PDD detail screen gets the goods id as a separate extra in addition to
                    // the whole item.
                    intent.putExtra("goods_id", homeGoods.getGoodsId());
                    startActivity(intent);
                }else{
                    //其他商品，跳转到H5页面
                    String linkUrl = homeGoods.getLinkUrl();
                    // An item without a link does nothing when tapped.
                    if(TextUtils.isEmpty(linkUrl)){
                        return;
                    }
                    if(!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")){
                        linkUrl = "https:" + linkUrl;
                    }
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("title", homeGoods.getShortName());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        // Without arguments no first page is requested and the grid stays empty.
        BaseBundle bundle = getArguments();
        if(bundle != null){
            material_id = bundle.getString("material_id");
            mall_type = bundle.getString("mall_type");
            // The first load passes page 1 directly while loadMore is still false, so the reply
            // replaces the adapter's list.
            presenter.loadGoodsList(material_id, 1, mall_type);
        }
        //设置商品平台类型
        mHomeDataAdapter.setMallType(mall_type);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    public static HomeDataFragment newInstance() {
        return new HomeDataFragment();
    }

    @Override
    public void getGoodsList(List<HomeGoods> homeGoodsList) {
        // In load-more mode a non-empty reply is appended and lets the adapter ask for the next
        // page, while an empty or null reply ends paging; otherwise the reply replaces the whole
        // list.
        if (loadMore) {
            if (homeGoodsList != null && homeGoodsList.size() != 0) {
                mHomeDataAdapter.addData(homeGoodsList);
                mHomeDataAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mHomeDataAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            mHomeDataAdapter.setList(homeGoodsList);
        }
    }

    @Override
    public void getCategoryList(CategoryNewBean cid_data) {
        GoodsListHelper.handleCategoryList(this, cid_data);
    }

    @Override
    public void getUpdateVersion(List versionBeanList) {
        GoodsListHelper.handleUpdateVersion(this, versionBeanList);
    }

    @Override
    public void getMaterialList(List materialBeanList) {
        GoodsListHelper.handleMaterialList(this, materialBeanList);
    }
}
