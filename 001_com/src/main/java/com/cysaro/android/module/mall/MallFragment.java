/*
 * Shows a four-button grid of shopping platforms above a tab strip whose pages list goods for each
 * material category of the chosen platform. Tapping a platform button or pulling to refresh asks
 * the presenter to load material categories for the current mallType. The presenter hands them
 * back through getMaterialList, which refills materialList and rebuilds the ViewPager2 pages and
 * their tabs. The mallType and materialList fields are shared by the click handlers, the page
 * factory and the tab titles. The goods-related callbacks are all passed on to GoodsListHelper.
 */
package com.cysaro.android.module.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.MallCategory;
import com.cysaro.android.bean.MaterialBean;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.home.IHomeView;
import com.cysaro.android.module.home.datalist.HomeDataFragment;
import com.cysaro.android.module.mall.search.SearchGoodsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import presenter.GoodsListHelper;
import presenter.HomePresenter;

public class MallFragment extends BaseFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.mall_category_recycler)
    public RecyclerView mallCategoryRecycler;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager2 viewpager;

    /**
     * Created in initView; initData calls setList on it, so initView has to run first or initData
     * fails on null.
     */
    private MallCategoryAdapter mallCategoryAdapter;
    /**
     * Current platform, read when a load starts and again whenever a page fragment is created, so
     * pages made later take the latest value.
     */
    private MallType mallType = MallType.TB;
    /**
     * Backs both the page count and the tab titles; its contents are replaced in place, never
     * reassigned, so the adapter and mediator keep reading the same list.
     */
    private List<MaterialBean> materialList = new ArrayList<>();
    private List<MallCategory> categoryList = new ArrayList<>();

    /**
     * Arguments start as an empty Bundle; every setting this fragment needs comes from the
     * presenter later.
     */
    public static MallFragment newInstance() {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    /**
     * Runs after every material load, each time installing a new pager adapter and a new tab
     * mediator built on the refreshed materialList.
     */
    private void setTabLayout() {
        // ViewPager2设置
        viewpager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle()) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Every page is a HomeDataFragment told which platform and which material id to
                // load; position indexes materialList, so getItemCount must match its size.
                Fragment fragment = HomeDataFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("mall_type", mallType.name());
                bundle.putString("material_id", materialList.get(position).getMaterialId());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return materialList.size();
            }
        });

        // TabLayout选中/未选中监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs get their custom text view lazily, on the first select or unselect event.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tablayout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.yellow_F6E4BF));
                // 这里的 sp_15 实际表示px
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_15));
                textView.setBackground(getResources().getDrawable(R.drawable.shape_mall_category_second_bg));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tablayout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.black));
                // Unselected tabs take their size from getDimensionPixelSize (an int), while
                // selected tabs use getDimension (a float); both are then treated as pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                textView.setBackground(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // TabLayout 和 ViewPage2 关联
        new TabLayoutMediator(tabLayout, viewpager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(materialList.get(position).getMaterialName());
            }
        }).attach();
    }

    /**
     * 获取物料库分类列表
     */
    @Override
    public void getMaterialList(List<MaterialBean> materialList) {
        // The refresh view is closed only when a pull-to-refresh is running, so loads started by a
        // button tap leave it untouched.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        // Clearing and refilling the field, rather than storing the caller's list, keeps the list
        // that the old adapter reads consistent while a new one is set up.
        this.materialList.clear();
        this.materialList.addAll(materialList);
        setTabLayout();
    }

    @OnClick(R.id.layout_search_bar)
    public void onClick() {
        startActivity(new Intent(getContext(), SearchGoodsActivity.class));
    }

    @Override
    public void initData() {
        // 初始化一级分类列表数据
        categoryList = new ArrayList<>();
        categoryList.add(new MallCategory("淘宝","全网精品"));
        categoryList.add(new MallCategory("拼多多","日常爆款"));
        categoryList.add(new MallCategory("京东","天天特价"));
        categoryList.add(new MallCategory("唯品会","精品特卖"));
        mallCategoryAdapter.setList(categoryList);
        // The first load matches the default mallType of TB, so the tabs start in step with the
        // first grid item.
        presenter.loadMaterialList(MallType.TB);// 默认加载淘宝分类
    }

    @Override
    public void initView() {
        // 设置 MallCategoryRecycler(四个大按钮分类) 显示格式
        mallCategoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mallCategoryAdapter = new MallCategoryAdapter();
        mallCategoryRecycler.setAdapter(mallCategoryAdapter);
        mallCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((MallCategoryAdapter) adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The platform is found by comparing titles, not positions, because this grid's
                // order differs from the enum order; a title that matches none of the four leaves
                // mallType as it was.
                String title = categoryList.get(position).getTitle();
                if ("淘宝".equals(title)) {
                    mallType = MallType.TB;
                }
                if ("京东".equals(title)) {
                    mallType = MallType.JD;
                }
                if ("拼多多".equals(title)) {
                    mallType = MallType.PDD;
                }
                if ("唯品会".equals(title)) {
                    mallType = MallType.WPH;
                }
                presenter.loadMaterialList(mallType);
            }
        });
        // 下拉时默认刷新相同分类页数据
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the platform already chosen and does not change it.
                presenter.loadMaterialList(mallType);
            }
        });
    }

    @Override
    public void getCategoryList(CategoryNewBean newBean) {
        // This callback and the two below it hold no logic of their own; GoodsListHelper handles
        // the data with this fragment as its view.
        GoodsListHelper.showCategoryList(this, newBean);
    }

    @Override
    public void getGoodsList(List goodsList) {
        GoodsListHelper.showGoodsList(this, goodsList);
    }

    @Override
    public void getUpdateVersion(List updateInfos) {
        GoodsListHelper.showUpdateVersion(this, updateInfos);
    }
}
