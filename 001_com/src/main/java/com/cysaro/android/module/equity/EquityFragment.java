package com.cysaro.android.module.equity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TakeOutBean;
import com.cysaro.android.module.home.category.IconRouter;
import com.cysaro.android.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import equity.EquityPresenter;
import equity.EquitySection;

/**
 * Equity tab (the member tab): the equity ad the home screen stored, the featured equity icons
 * and every icon category under its title; a tap opens the icon.
 */
public class EquityFragment extends BaseFragment<EquityPresenter> implements IEquityView {
    @BindView(R.id.iv_equity_ad)
    public ImageView ivEquityAd;
    @BindView(R.id.recycler_equity)
    public RecyclerView recyclerEquity;
    @BindView(R.id.recycler_category)
    public RecyclerView recyclerCategory;

    private EquityRightListAdapter equityAdapter;
    private EquityRightAdapter2 categoryAdapter;

    public static EquityFragment newInstance() {
        return new EquityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equity;
    }

    @Override
    protected EquityPresenter createPresenter() {
        return new EquityPresenter(this);
    }

    @Override
    protected void initView() {
        equityAdapter = new EquityRightListAdapter();
        // Two columns of featured icons. Taps arrive as child-view clicks, and the position
        // indexes the adapter's current icon list.
        recyclerEquity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerEquity.setAdapter(equityAdapter);
        equityAdapter.setOnItemChildClickListener((adapter, view, position) ->
                IconRouter.open(getContext(), (IconBean) adapter.getData().get(position)));
        categoryAdapter = new EquityRightAdapter2();
        recyclerCategory.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerCategory.setAdapter(categoryAdapter);
        // Rows mix category titles and icons. A tap on a title row is ignored; an icon row opens
        // its IconBean.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            EquitySection section = (EquitySection) adapter.getData().get(position);
            if (!section.isHeader()) {
                IconRouter.open(getContext(), (IconBean) section.getItem());
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadEquityIcons();
        presenter.loadCategoryList();
    }

    @Override
    public void onTabChangeVisible() {
        // Read again on every tab show, so an ad the home screen stored after this tab was built
        // still appears. Null or any value that is not an IconBean hides the banner.
        Object ad = SpUtil.getObjectFromShare(getContext(), "equity_ad");
        if (ad instanceof IconBean) {
            IconBean bean = (IconBean) ad;
            ivEquityAd.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getIconUrl()).placeholder(R.drawable.banner_default_bg).into(ivEquityAd);
            // The click is rebound on each show so it always opens the ad currently displayed.
            ivEquityAd.setOnClickListener(v -> IconRouter.open(getContext(), bean));
        } else {
            ivEquityAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEquityIconList(List<IconBean> icons) {
        equityAdapter.setList(icons);
    }

    @Override
    public void getCategoryList(CategoryNewBean bean) {
        // Flattens the categories into one list: each title section is followed by that category's
        // icons, in the order received. A null bean or list gives an empty list, which clears the
        // grid. A category with no icons shows only its title.
        List<EquitySection> sections = new ArrayList<>();
        if (bean != null && bean.getIconLis() != null) {
            for (CategoryNewBean.IconListBean category : bean.getIconLis()) {
                sections.add(new EquitySection(category.getCategoryName()));
                if (category.getListRepVos() != null) {
                    for (IconBean icon : category.getListRepVos()) {
                        sections.add(new EquitySection(icon));
                    }
                }
            }
        }
        categoryAdapter.setList(sections);
    }

    @Override
    public void showTakeOutData(TakeOutBean takeOutBean) {
    }
}
