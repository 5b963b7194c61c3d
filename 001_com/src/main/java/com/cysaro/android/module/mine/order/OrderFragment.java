/*
 * Hosts a tabbed ViewPager2 of order lists and chooses between the regular and rebate order sets
 * from the "position" argument. initView picks four tab titles and installs OrderPagerAdapter,
 * which creates one list fragment per title and passes the title as "type_name". It then attaches
 * a TabLayoutMediator and replaces every tab with a custom view. The selection listener restyles
 * those custom views so the selected tab is bold, dark and underlined. mTitles and tab_position
 * are read by the pager adapter, the mediator and the tab views, so both must be set before the
 * adapter is installed.
 */
package com.cysaro.android.module.mine.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysaro.android.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 我的订单
 */
public class OrderFragment extends Fragment {
    /**
     * Holds the ButterKnife binding created in onCreateView; it is released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager2)
    public ViewPager2 viewpager2;

    /**
     * The titles double as filter keys: the child fragments match these exact strings to pick a
     * status, so changing a title's wording changes the query it produces.
     */
    private String[] mTitles;
    //tab选择内容区分：0：省钱订单，1：返利订单
    private int tab_position = 0;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fresh fragment with no arguments; the caller must still set a bundle, because
     * initView reads it without a null check.
     */
    public OrderFragment getInstance(){
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_common,container,false);
        // Views are bound before initView runs, because initView uses tabLayout and viewpager2
        // straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released together with the view, so the bound fields must not be used after
        // this point.
        unbinder.unbind();
    }

    /**
     * An inner, non-static class, so it reads tab_position and mTitles from the enclosing fragment
     * when each page is created.
     */
    public class OrderPagerAdapter extends FragmentStateAdapter {

        public OrderPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets the title at its own position. For example, position 2 in the rebate
            // set receives "已结算", which RebateOrderFragment maps to tkStatus "3".
            if (tab_position == 1){
                //返利订单
                Fragment fragment = RebateOrderFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("type_name", mTitles[position]);
                fragment.setArguments(args);
                return fragment;
            }
            //省钱订单
            Fragment fragment = OrderDetailFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("type_name", mTitles[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // One page per title, so four pages.
            return mTitles.length;
        }
    }

    /**
     * Builds the custom tab view. Position 0 is styled as selected because the pager starts on the
     * first page and no selection callback fires for it; the other tabs are grey with a hidden
     * underline.
     */
    private View getTabView(int position) {
        View v = View.inflate(getContext(), R.layout.custom_order_tablayout, null);
        TextView tv = v.findViewById(R.id.tab_text);
        View view = v.findViewById(R.id.view_underline);
        tv.setText(mTitles[position]);
        tv.setTextSize(16);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.black_585858));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            view.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.black_60000000));
            view.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    public void initView() {
        Bundle bundle = getArguments();
        // Defaults to 0, the regular set, when the key is absent.
        tab_position = bundle.getInt("position",0);
        if (tab_position == 0){
            //省钱订单
            mTitles = new String[]{"全部","已付款","已完成","已取消"};
        } else {
            //返利订单
            mTitles = new String[]{"全部","已支付","已结算","已退款"};
        }
        // The adapter must be set before attach, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter at that point.
        viewpager2.setAdapter(new OrderPagerAdapter(this));
        // autoRefresh is true, so the mediator rebuilds the tabs if the adapter reports a data
        // change; the custom views set below would then have to be applied again.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager2,
                true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(mTitles[position]);
            }
        });
        tabLayoutMediator.attach();
        // This runs after attach because the tabs only exist once the mediator has populated them
        // from the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }

        // The listener only changes styling; page switching is handled by the mediator.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View customLineView = view.findViewById(R.id.view_underline);
                customLineView.setVisibility(View.VISIBLE);
                TextView tv =  view.findViewById(R.id.tab_text);
                tv.setTextSize(16);//设置选中时的字体大小
                tv.setTextColor(getResources().getColor(R.color.black_585858));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view =  tab.getCustomView();
                View customLineView = view.findViewById(R.id.view_underline);
                customLineView.setVisibility(View.INVISIBLE);
                TextView tv = view.findViewById(R.id.tab_text);
                tv.setTextSize(16);//设置未被选中时的字体大小
                tv.setTextColor(getResources().getColor(R.color.black_60000000));
                tv.setTypeface(Typeface.DEFAULT);
            }

            // Reselecting a tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
