/*
 * Builds the home screen. On first display it shows either the terms-and-privacy dialog or, once
 * the user has agreed, an update check and (unless the "app_review" flag is set) an interstitial
 * ad. initData asks HomePresenter for two payloads that come back through getMaterialList and
 * getCategoryList. Those callbacks fill materialList, categoryList and advertiList, which the
 * pager adapters, tab builders and click handlers read afterwards. Every banner, icon and
 * hot-goods tap goes through clickBannerOrIcon, which checks the login and membership flags in
 * SpUtil before opening a link or an activity, and pull-to-refresh repeats both loads.
 */
package com.cysaro.android.module.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.MaterialBean;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.equity.TakeOutActivity;
import com.cysaro.android.module.home.category.CategoryFragment;
import com.cysaro.android.module.home.datalist.HomeDataFragment;
import com.cysaro.android.module.home.recharge.RechargeActivity;
import com.cysaro.android.module.mall.search.SearchGoodsActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.ScreenUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TBUtil;
import com.cysaro.android.widget.HorizontalItemDecoration;
import com.cysaro.android.widget.UpdateDialog;
import com.cysaro.android.widget.UserDealPrivacyDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import ads.AdManagerHolder;

import presenter.GoodsListHelper;
import presenter.HomePresenter;

/**
 * The presenter is built by createPresenter with this fragment as its view, and it answers through
 * the IHomeView callbacks below.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView {
    private static final String TAG = "HomeFragment";

    /**
     * ButterKnife fills these fields from the layout by id, and each one stays null until binding
     * has run.
     */
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.banner_hot)
    public Banner bannerHot;
    @BindView(R.id.tab_layout_category)
    public TabLayout tabLayoutCategory;
    @BindView(R.id.viewpager_layout_category)
    public ViewPager viewpagerLayoutCategory;
    @BindView(R.id.category_group)
    public LinearLayout categoryGroup;
    @BindView(R.id.iv_ad_phone)
    public ImageView ivAdPhone;
    @BindView(R.id.iv_ad_member)
    public ImageView ivAdMember;
    @BindView(R.id.iv_money)
    public ImageView ivMoney;
    @BindView(R.id.iv_a_penny)
    public ImageView ivAPenny;
    @BindView(R.id.iv_1pieces9)
    public ImageView iv1pieces9;
    @BindView(R.id.iv_open_member)
    public ImageView ivOpenMember;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager2 viewpager;
    @BindView(R.id.recycler_hot)
    public RecyclerView recyclerHot;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.iv_actionbar_bg)
    public ImageView ivActionbarBg;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinator;

    /**
     * Created in initData and filled by getCategoryList, so it must exist before that callback
     * arrives.
     */
    private HotGoodsAdapter hotGoodsAdapter;
    /**
     * Null until the first category load; indexes 0 to 4 feed the five icon slots and index 5 is
     * only stored, so every reader checks the size first.
     */
    private List<IconBean> advertiList;
    /**
     * Cleared and refilled in place rather than replaced; each entry becomes one goods page and
     * one tab.
     */
    private List<MaterialBean> materialList = new ArrayList<>();
    /**
     * Each entry becomes one discount-category page, one tab and one indicator bar; it is refilled
     * in place on every category load.
     */
    private List<CategoryNewBean.IconListBean> categoryList = new ArrayList<>();
    /**
     * Rebuilt by categoryIndicator with one view per category; onPageSelected indexes it by the
     * same positions as categoryList.
     */
    private View[] indicators;
    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean mHasShowDownloadActive = false;
    /**
     * Kept in a field because the load callback calls showAd on this same instance.
     */
    private ZjInterstitialAd zjInterstitialAd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The Bundle is empty; the fragment reads no arguments from it.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        // Until "agree_user_deal" is true, only the dialog is shown, so neither the update check
        // nor the ad runs on that visit.
        if (!SpUtil.getBoolean("agree_user_deal")) {
            new UserDealPrivacyDialog(getContext()).show();
        } else {
            presenter.checkUpdate();
            if (!SpUtil.getBoolean("app_review")) {
                loadZjInsertAd();
            }
        }

        // Both lists are reloaded, but the spinner is stopped only in getMaterialList, so it ends
        // when the material list arrives.
        refresh.setOnRefreshListener(refreshLayout -> {
            presenter.loadMaterialList(MallType.TB);
            presenter.loadCategoryList();
        });
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, so -150
        // gives alpha 0.5 and -300 gives full opacity.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 随 AppBar 向上折叠逐渐显示标题栏背景
                ivActionbarBg.setAlpha(verticalOffset / -300.0f);
            }
        });
    }

    @OnClick({R.id.iv_ad_phone, R.id.iv_ad_member, R.id.iv_money, R.id.iv_a_penny, R.id.iv_1pieces9, R.id.iv_open_member, R.id.tv_to_search})
    public void onClick(View view) {
        // Each icon maps to a fixed advertiList index: phone 0, member 1, money 2, penny 3,
        // 1pieces9 4. With three entries, tapping iv_a_penny or iv_1pieces9 does nothing.
        switch (view.getId()) {
            case R.id.iv_ad_phone:
                if (advertiList != null && advertiList.size() > 0) clickBannerOrIcon(advertiList.get(0));
                break;
            case R.id.iv_ad_member:
                if (advertiList != null && advertiList.size() > 1) clickBannerOrIcon(advertiList.get(1));
                break;
            case R.id.iv_money:
                if (advertiList != null && advertiList.size() > 2) clickBannerOrIcon(advertiList.get(2));
                break;
            case R.id.iv_a_penny:
                if (advertiList != null && advertiList.size() > 3) clickBannerOrIcon(advertiList.get(3));
                break;
            case R.id.iv_1pieces9:
                if (advertiList != null && advertiList.size() > 4) clickBannerOrIcon(advertiList.get(4));
                break;
            case R.id.iv_open_member:
                // A logged-in user goes straight to the membership page; anyone else is sent to
                // one-key login first.
                if (SpUtil.getBoolean("isLogin")) {
                    startActivity(new Intent(getContext(), OpenMemberActivity.class));
                } else {
                    OneKeyLoginUtils.getInstance().authLogin();
                }
                break;
            case R.id.tv_to_search:
                startActivity(new Intent(getContext(), SearchGoodsActivity.class));
                break;
        }
    }

    @Override
    public void onTabChangeVisible() {
        super.onTabChangeVisible();
        // Rechecked every time the tab becomes visible, so a membership change since the last
        // visit shows up; only a value of 1 hides the button.
        if (1 == SpUtil.getInt("isMember")) {
            ivOpenMember.setVisibility(View.GONE);
        } else {
            ivOpenMember.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears old bars first so a reload does not stack them, then adds count bars of 15dp by 3dp.
     * Only the first gets the checked drawable, matching page 0 of a freshly set adapter; a count
     * of 3 gives three bars with the first highlighted.
     */
    private void categoryIndicator(int count) {
        indicators = new View[count];
        categoryGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            indicators[i] = new TextView(getContext());
            if (0 == i) {
                indicators[i].setBackgroundResource(R.drawable.shape_indicator_checked);
            } else {
                indicators[i].setBackgroundResource(0);
            }
            categoryGroup.addView(indicators[i], ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 3));
        }
    }

    /**
     * The cast assumes the AppBar's CoordinatorLayout params carry an AppBarLayout.Behavior.
     * Returning true from canDrag lets the user drag the AppBar itself, not only the scrolling
     * content below it.
     */
    public void initAppbar() {
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadMaterialList(MallType.TB);
        presenter.loadCategoryList();
        // getCategoryList calls setList on this adapter, so it has to be in place before that
        // callback runs.
        hotGoodsAdapter = new HotGoodsAdapter();
        recyclerHot.setAdapter(hotGoodsAdapter);
        // Hot goods scroll sideways, and the decoration spaces the items by the dp_8 dimension.
        recyclerHot.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerHot.addItemDecoration(new HorizontalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_8)));
        hotGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The cast relies on the adapter holding IconBean items; taps follow the same
                // login and routing rules as banners and icons.
                clickBannerOrIcon((IconBean) baseQuickAdapter.getData().get(i));
            }
        });
    }

    /**
     * Top banner: each page shows the default image while loading and on error, and its click goes
     * through onBannerClick.
     */
    private void setBannerData(List<IconBean> list) {
        banner.setAdapter(new BannerImageAdapter<IconBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, IconBean data, int position, int size) {
                Glide.with(holder.itemView).load(data.getIconUrl())
                        .placeholder(R.drawable.home_banner_default)
                        .error(R.drawable.home_banner_default)
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(view -> onBannerClick(data, view));
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
    }

    /**
     * A requirements value of 1 opens to anyone. Any other value needs login, and a missing login
     * starts one-key login and stops. A value of 3 also needs membership: with "isMember" 0 the
     * user is sent to OpenMemberActivity instead, so requirements 3, logged in and not a member,
     * never reaches the link.
     */
    private void clickBannerOrIcon(IconBean bean) {
        if (bean.getRequirements() != 1) {
            if (!SpUtil.getBoolean("isLogin")) {
                OneKeyLoginUtils.getInstance().authLogin();
                return;
            } else if (bean.getRequirements() == 3) {
                // 查询用户是否是会员
                if (0 == SpUtil.getInt("isMember")) {
                    startActivity(new Intent(getContext(), OpenMemberActivity.class));
                    return;
                }
            }
        }
        // Routes by the module string: "0" with a non-empty link opens the link, and "1", "2" and
        // "3" open recharge, snap-up and take-out. Any other value, or "0" with an empty link,
        // does nothing.
        if ("0".equals(bean.getAssociatedModule()) && !TextUtils.isEmpty(bean.getAssociatedLink())) {
            // This is a substring match, so the host may appear anywhere in the link to select the
            // TBUtil opener.
            if (bean.getAssociatedLink().contains("s.click.taobao.com")) {
                new TBUtil(getContext()).openTaoBaoNative(bean.getAssociatedLink());
            } else if (bean.getAssociatedLink().startsWith("http://") || bean.getAssociatedLink().startsWith("https://")) {
                // Plain web links open in the in-app H5Activity, passed through the "url" extra.
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", bean.getAssociatedLink());
                startActivity(intent);
            } else {
                try {
                    // Any other link is parsed as an intent: URI, so the link text itself
                    // describes the intent to launch.
                    Intent intent = Intent.parseUri(bean.getAssociatedLink(), Intent.URI_INTENT_SCHEME);
                    // BROWSABLE limits matches to activities that declare that category. Clearing
                    // the component and selector stops the link from naming a target class
                    // directly, and clearing the grant flags keeps it from handing URI permissions
                    // along.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // startActivity would throw ActivityNotFoundException with no handler, so an
                    // unmatched intent is skipped silently; a malformed URI is only logged.
                    ComponentName cn = intent.resolveActivity(getContext().getPackageManager());
                    if (cn != null) {
                        startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if ("1".equals(bean.getAssociatedModule())) {
            startActivity(new Intent(getContext(), RechargeActivity.class));
        } else if ("2".equals(bean.getAssociatedModule())) {
            startActivity(new Intent(getContext(), SnapUpActivity.class));
        } else if ("3".equals(bean.getAssociatedModule())) {
            startActivity(new Intent(getContext(), TakeOutActivity.class));
        }
    }

    private void onBannerClick(IconBean data, View itemView) {
        // Top-banner taps share the icon routing, including its login and membership checks.
        clickBannerOrIcon(data);
    }

    @Override
    public HomePresenter createPresenter() {
        // Hands this fragment to the presenter as the view it reports results to.
        return new HomePresenter(this);
    }

    @Override
    public void getGoodsList(List data) {
        // The raw list is passed to GoodsListHelper together with this fragment, unchanged.
        GoodsListHelper.getGoodsList(this, data);
    }

    @Override
    public void getMaterialList(List<MaterialBean> list) {
        // The null check covers a callback that arrives before the view is bound; the spinner is
        // stopped only when a refresh is running.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        // The list is refilled in place so GoodsPagerAdapter reads the new entries, then the
        // AppBar drag and the whole goods pager and tabs are set up again.
        materialList.clear();
        materialList.addAll(list);
        initAppbar();
        setGoodsCategory();
    }

    @Override
    public void getCategoryList(CategoryNewBean bean) {
        // categoryList must be filled before setDiscountCategory, because its adapter, tab views
        // and indicators all read it.
        categoryList.clear();
        categoryList.addAll(bean.getIconLis());
        setDiscountCategory();
        setBannerData(bean.getBannerLis());
        // Stored by reference, not copied. Slots are only loaded for indexes that exist, so a
        // two-entry list fills phone and member and leaves the other images as they were.
        advertiList = bean.getAdvertiList();
        if (advertiList.size() > 0)
            Glide.with(getContext()).load(advertiList.get(0).getIconUrl()).into(ivAdPhone);
        if (advertiList.size() > 1)
            Glide.with(getContext()).load(advertiList.get(1).getIconUrl()).into(ivAdMember);
        if (advertiList.size() > 2)
            Glide.with(getContext()).load(advertiList.get(2).getIconUrl()).into(ivMoney);
        if (advertiList.size() > 3)
            Glide.with(getContext()).load(advertiList.get(3).getIconUrl()).into(ivAPenny);
        if (advertiList.size() > 4)
            Glide.with(getContext()).load(advertiList.get(4).getIconUrl()).into(iv1pieces9);
        // A sixth entry is not shown here; it is saved through SpUtil under "equity_ad".
        if (advertiList.size() > 5)
            SpUtil.setObjectToShare(getContext(), advertiList.get(5), "equity_ad");
        hotGoodsAdapter.setList(bean.getEventsList());

        // Middle banner: images are center-cropped with 8dp rounded corners, and taps go straight
        // to clickBannerOrIcon.
        bannerHot.setAdapter(new BannerImageAdapter<IconBean>(bean.getMiddleBannerList()) {
            @SuppressLint("CheckResult")
            @Override
            public void onBindView(BannerImageHolder holder, IconBean data, int position, int size) {
                RequestOptions options = new RequestOptions();
                Glide.with(holder.itemView).load(data.getIconUrl())
                        .apply(options.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(getContext(), 8))))
                        .placeholder(R.drawable.banner_default_bg)
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBannerOrIcon(data);
                    }
                });
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
    }

    /**
     * One HomeDataFragment per materialList entry. The page count follows the list size, and
     * setGoodsCategory attaches a new adapter on each load.
     */
    public class GoodsPagerAdapter extends FragmentStateAdapter {
        public GoodsPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = HomeDataFragment.newInstance();
            Bundle bundle = new Bundle();
            // Each page receives the mall type's enum name and the material id at the same
            // position in materialList.
            bundle.putString("mall_type", MallType.TB.name());
            bundle.putString("material_id", materialList.get(position).getMaterialId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return materialList.size();
        }
    }

    /**
     * Built on the child fragment manager. Each page gets its index and that category's
     * listRepVos, and the Serializable cast needs the runtime list to implement Serializable or it
     * throws ClassCastException.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = CategoryFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("category_position", position);
            bundle.putSerializable("category_data", (Serializable) categoryList.get(position).getListRepVos());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }
    }

    private void setGoodsCategory() {
        // The mediator runs with autoRefresh true, so the tabs follow adapter changes. A custom
        // view is inflated once per tab and reused, and position 0 gets the highlight at first
        // because the first tab starts selected.
        viewpager.setAdapter(new GoodsPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewpager, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        if (null == tab.getCustomView()) {
                            tab.setCustomView(R.layout.tablayout_goods_text);
                        }
                        TextView tvCategoryName = tab.getCustomView().findViewById(R.id.tv_category_name);
                        TextView tvCategorySecondName = tab.getCustomView().findViewById(R.id.tv_category_second_name);
                        tvCategoryName.setText(materialList.get(position).getMaterialName());
                        tvCategorySecondName.setText(materialList.get(position).getMaterialSecondName());
                        if (position == 0) {
                            tvCategorySecondName.setBackgroundResource(R.drawable.shape_goods_category_second_bg);
                        }
                    }
                }
        ).attach();
        // Moves the highlight with the selection: the selected tab's second name gets the
        // background and light text, and the unselected tab's loses the background and turns grey.
        // A custom view is inflated if the tab has none yet.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tablayout_goods_text);
                }
                TextView tv_category_second_name = tab.getCustomView().findViewById(R.id.tv_category_second_name);
                tv_category_second_name.setBackgroundResource(R.drawable.shape_goods_category_second_bg);
                tv_category_second_name.setTextColor(getResources().getColor(R.color.yellow_FADBCA));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tablayout_goods_text);
                }
                TextView tv_category_second_name = tab.getCustomView().findViewById(R.id.tv_category_second_name);
                tv_category_second_name.setBackgroundResource(0);
                tv_category_second_name.setTextColor(getResources().getColor(R.color.black_60000000));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setDiscountCategory() {
        CategoryPagerAdapter categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        // A fresh adapter is set on each category load, and the page listener moves the
        // highlighted indicator to the selected page.
        viewpagerLayoutCategory.setAdapter(categoryAdapter);
        viewpagerLayoutCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four categories, selecting page 2 checks indicators[2] and clears the other
                // three, so indicators must be as long as categoryList.
                for (int i = 0; i < categoryList.size(); i++) {
                    if (i == position) {
                        indicators[i].setBackgroundResource(R.drawable.shape_indicator_checked);
                    } else {
                        indicators[i].setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager recreates the tabs from the adapter, so the custom views have to be
        // applied after it.
        tabLayoutCategory.setupWithViewPager(viewpagerLayoutCategory);
        for (int i = 0; i < tabLayoutCategory.getTabCount(); i++) {
            tabLayoutCategory.getTabAt(i).setCustomView(getCategoryTabView(i));
        }
        // The indicators are built last and only for a non-empty list, so an empty load leaves the
        // old bars in place.
        if (null != categoryList && categoryList.size() > 0) {
            categoryIndicator(categoryList.size());
        }
    }

    private View getCategoryTabView(int position) {
        // Inflated with no parent, so the root layout parameters in the XML are not applied; the
        // label is the category name.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tablayout_category_text, null);
        TextView textView = view.findViewById(R.id.tab_text);
        textView.setText(categoryList.get(position).getCategoryName());
        return view;
    }

    @Override
    public void getUpdateVersion(List<UpdateBean> list) {
        // A null or empty list shows nothing.
        if (null == list || list.size() == 0) return;
        String chromeApkUrl = "";
        String gpApkUrl = "";
        String chromeVersionName = "";
        String gpVersionName = "";
        int chromeVersionCode = 0;
        int gpVersionCode = 0;

        // Entries marked "Y" fill the forced set and all others fill the second set; a later entry
        // overwrites an earlier one of the same kind, so the last of each wins.
        for (UpdateBean updateBean : list) {
            if ("Y".equals(updateBean.getIsForcedUpdate())) {
                gpVersionCode = updateBean.getVersionNumber();
                gpApkUrl = updateBean.getApkUrl();
                gpVersionName = updateBean.getVersionName();
            } else {
                chromeVersionCode = updateBean.getVersionNumber();
                chromeApkUrl = updateBean.getApkUrl();
                chromeVersionName = updateBean.getVersionName();
            }
        }
        // 仅当当前版本低于强制更新版本时弹出更新，下载两者中版本号较高的安装包
        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        // With version 10 installed, forced 12 and other 13, the dialog offers the other package
        // (13); with other 11 it offers the forced one. With no "Y" entry, gpVersionCode stays 0
        // and no dialog appears.
        if (versionCode < gpVersionCode) {
            if (gpVersionCode > chromeVersionCode) {
                downLoadApk(gpApkUrl, gpVersionName);
            } else {
                downLoadApk(chromeApkUrl, chromeVersionName);
            }
        }
    }

    private void downLoadApk(String apkUrl, String versionName) {
        // The dialog is built on the host activity with the chosen package URL and version name.
        new UpdateDialog(getActivity(), apkUrl, versionName).show();
    }

    /**
     * Loads a full-screen video ad and keeps it in mttFullVideoAd. It is shown only once the
     * cached callback sees the field set, and the field is then cleared so the same ad is shown
     * once.
     */
    private void loadInsertAd() {
        TTAdManager ttAdManager = AdManagerHolder.get();
        AdManagerHolder.get().requestPermissionIfNecessary(getContext());
        TTAdNative mTTAdNative = ttAdManager.createAdNative(getContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FULLSCREEN_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("HomeFragment", "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // 广告视频/图片加载完成的回调
                Log.e("HomeFragment", "Callback --> onFullScreenVideoAdLoad");
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("HomeFragment", "Callback --> FullVideoAd show");
                        // Each display time is recorded under "ad_home_insert" in milliseconds.
                        SpUtil.setLong("ad_home_insert", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("HomeFragment", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("HomeFragment", "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("HomeFragment", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("HomeFragment", "Callback --> FullVideoAd skipped");
                    }

                });
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // The flag goes back to false on idle and is set the first time download
                        // progress is reported.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // 视频广告素材缓存成功
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e("HomeFragment", "Callback --> onFullScreenVideoCached");
                // 在onFullScreenVideoAdLoad之后回调该方法后调用showFullScreenVideoAd方法展示广告
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(getActivity());
                    mttFullVideoAd = null;
                }
            }
        });
    }

    private void loadZjInsertAd() {

        // The field is assigned before loadAd runs, so onZjAdLoaded can call showAd on it; the ad
        // shows as soon as it loads, and errors are only logged.
        zjInterstitialAd = new ZjInterstitialAd(getActivity(), "YOUR_ZJ_INTERSTITIAL_AD_ID", new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                Log.d("ZjInterstitialAd", "onZjAdLoaded");
                zjInterstitialAd.showAd();
            }

            @Override
            public void onZjAdShow() {
                Log.d("ZjInterstitialAd", "onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d("ZjInterstitialAd", "onZjAdClicked");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("ZjInterstitialAd", "onZjAdError...code = " + zjAdError.getErrorCode() + " & msg = " + zjAdError.getErrorMsg());
            }

            @Override
            public void onZjAdClosed() {
                Log.d("ZjInterstitialAd", "onZjAdClosed");
            }
        });

        // Sound is turned off before loading, so the interstitial starts muted.
        zjInterstitialAd.setVolumeOn(false);
        zjInterstitialAd.loadAd();
    }
}
