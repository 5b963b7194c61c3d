/*
 * A search screen in which a keyword and a platform choice turn into a paged goods query and a
 * grid of results. At first the hot-keyword panel is visible; search() hides it, shows the results
 * panel and sends the query to the presenter, which returns the goods through showSearchResult.
 * Tapping a hot keyword, a platform or the search button all go through search(), so an empty
 * input is caught in one place. Tapping a result opens a native detail screen for Taobao goods and
 * an H5 page for the other platforms, chosen from the current mallType.
 */
package com.cysaro.android.module.mall.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.bean.CategoryBean;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.home.datalist.GoodsDetailActivity;
import com.cysaro.android.module.home.datalist.HomeDataAdapter;
import com.cysaro.android.util.ToastUtil;
import com.cysaro.android.widget.GridSpacingItemDecoration;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import y1.SearchGoodsPresenter;

public class SearchGoodsActivity extends BaseActivity<SearchGoodsPresenter> implements ISearchView {
    @BindView(R.id.layout_hot_search)
    public LinearLayout layoutHotSearch;
    @BindView(R.id.layout_result)
    public LinearLayout layoutResult;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.mall_type_recycler)
    public RecyclerView mallTypeRecycler;
    @BindView(R.id.mall_goods_recycler)
    public RecyclerView mallGoodsRecycler;
    @BindView(R.id.hot_key_recycler)
    public RecyclerView hotKeyRecycler;


    /**
     * Sent as the pageIndex parameter of each query; no code in this class changes it, so it sends
     * 1 unless it is changed somewhere else.
     */
    public int pageIndex = 1;
    public MallType mallType = MallType.TB;
    /**
     * Two copies of these words are used: clone gives the adapter a list backed by a copy, so
     * changes made through that list do not reach this array.
     */
    public String[] hotKeys = {"衬衫", "时髦", "零食", "睡衣", "墨镜", "时尚穿搭", "百搭T恤", "养生", "运动户外"};
    public HomeDataAdapter goodsAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    /**
     * Nothing is done here; all views are set up in initData.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 初始化 Mall 分类列表数据
        List<CategoryBean> malls = new ArrayList<>();
        // This order, TB, JD, PDD, WPH, is the one the position checks in the click listener below
        // assume.
        malls.add(new CategoryBean("淘宝", R.drawable.ic_tb, ""));
        malls.add(new CategoryBean("京东", R.drawable.ic_jd, ""));
        malls.add(new CategoryBean("拼多多", R.drawable.ic_pdd, ""));
        malls.add(new CategoryBean("唯品会", R.drawable.ic_wph, ""));
        MallTypeAdapter mallTypeAdapter = new MallTypeAdapter();
        mallTypeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mallTypeRecycler.setAdapter(mallTypeAdapter);
        mallTypeAdapter.setList(malls);
        mallTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((MallTypeAdapter) adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Positions 0 to 3 map onto the list order above; any other position keeps the
                // previous mallType.
                if (position == 0) {
                    mallType = MallType.TB;
                }
                if (position == 1) {
                    mallType = MallType.JD;
                }
                if (position == 2) {
                    mallType = MallType.PDD;
                }
                if (position == 3) {
                    mallType = MallType.WPH;
                }
                // A new search starts right away with the new platform, but it returns early with
                // a toast if the input is empty, so the results shown stay those of the old
                // platform.
                search();
            }
        });

        // 初始化搜索结果列表
        mallGoodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mallGoodsRecycler.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_11), false));
        goodsAdapter = new HomeDataAdapter();
        mallGoodsRecycler.setAdapter(goodsAdapter);
        // 无数据时占位图
        View emptyView = View.inflate(this, R.layout.layout_empty, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.drawable.empty_search);
        emptyText.setText("暂无搜索记录");
        // The adapter shows this placeholder while its list is empty, so it appears both before
        // the first search and after a search with no results.
        goodsAdapter.setEmptyView(emptyView);
        // 点击某个商品
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeGoods item = (HomeGoods) adapter.getData().get(position);
                String linkUrl = item.getLinkUrl();
                // Goods without a link can't be opened, so the tap does nothing.
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                // A link without a scheme is given "https:" in front, so a link beginning with
                // "//" becomes an https link; the corrected link is used only on the H5 branch.
                if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")) {
                    linkUrl = "https:" + linkUrl;
                }
                Intent intent;
                // The branch follows the mallType at the moment of the tap, not the one in force
                // when the results were loaded.
                if (mallType == MallType.TB) {
                    // 淘宝商品跳转详情
                    intent = new Intent(SearchGoodsActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("item_goods", item);
                } else {
                    // 其他平台商品直接跳转h5
                    intent = new Intent(SearchGoodsActivity.this, H5Activity.class);
                    intent.putExtra("url", linkUrl);
                    // 商品短标题替代商品标题
                    intent.putExtra("title", item.getShortName());
                }
                startActivity(intent);
            }
        });

        // 设置热门搜索列表布局
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(this);
        // Wrap with row direction lays the keywords left to right and moves them to a new line
        // when the row is full.
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexLayoutManager.setAlignItems(AlignItems.FLEX_START);
        hotKeyRecycler.setLayoutManager(flexLayoutManager);
        HotKeyAdapter hotKeyAdapter = new HotKeyAdapter();
        hotKeyRecycler.setAdapter(hotKeyAdapter);
        hotKeyAdapter.setList(Arrays.asList(hotKeys.clone()));
        hotKeyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String data = (String) adapter.getData().get(position);
                // Putting the keyword in the input box first matters, because search() reads its
                // query from that box.
                etSearch.setText(data);
                search();
            }
        });

    }

    @Override
    public SearchGoodsPresenter createPresenter() {
        return new SearchGoodsPresenter(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Each call sends a new request with the current text, platform and page; results come back
     * later through showSearchResult.
     */
    public final void search() {
        String key = etSearch.getText().toString();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showCustomToast("请输入搜索内容");
            return;
        }
        // The keyboard is hidden and focus cleared before the panels swap, so the results panel is
        // not covered by the keyboard.
        KeyboardUtils.hideSoftInput(this);
        etSearch.clearFocus();
        layoutHotSearch.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The page index is turned into text by string concatenation; the page size is always 20.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "20");
        params.put("keyName", key);
        // The platform is sent by its enum constant name, for example TB.
        params.put("type", mallType.name());
        presenter.searchGoods(params);
    }

    @Override
    public void showSearchResult(BaseBean<List<HomeGoods>> baseBean) {
        // The adapter gets the mall type before the new list, so the items it binds for this list
        // already see the right platform.
        goodsAdapter.setMallType(mallType.name());
        goodsAdapter.setList(baseBean.data);
    }
}
