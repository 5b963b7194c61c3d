/*
 * Shows the coupon wallet as three swipeable pages, one per coupon status, with a tab strip above
 * them. The pager adapter builds one CouponsFragment per entry of statusTitles and passes that
 * title to the fragment as its status argument. The mediator then creates one tab per page, and
 * each tab gets a custom view whose text colour, weight and underline the selection listener
 * switches. statusTitles is the single source for tab labels, page count and fragment arguments,
 * so its order decides which page shows which status.
 */
package com.cysaro.android.module.mine.coupons;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.cysaro.android.R;
import com.cysaro.android.common.CommonActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * @Describe 我的优惠券
 */
public class CouponsActivity extends CommonActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager2)
    public ViewPager2 viewpager2;

    /**
     * Order matters here: index 0 is the page shown first and the one createTabView styles as
     * selected. Each title is sent unchanged to its fragment, which maps it to a server status
     * string.
     */
    public String[] statusTitles = {"未使用", "已使用", "已过期"};

    @Override
    public String getActionTitle() {
        return "我的券包";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    public void initView() {
        viewpager2.setAdapter(new CouponsPagerAdapter(this));
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewpager2, true,
                (tab, position) -> {
                    tab.setText(statusTitles[position]);
                });
        // Tabs exist only after attach, so the custom views below must be set after this call.
        mediator.attach();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }

        // Restyles tabs on change: the selected tab turns bold and dark with its underline shown,
        // and the unselected one turns regular and lighter with its underline hidden. The text
        // size stays 16 in both states.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_title = view.findViewById(R.id.tab_text);
                View view_underline = view.findViewById(R.id.view_underline);
                view_underline.setVisibility(View.VISIBLE);
                tv_title.setTextSize(16);
                tv_title.setTextColor(getResources().getColor(R.color.black_585858));
                tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_title = view.findViewById(R.id.tab_text);
                View view_underline = view.findViewById(R.id.view_underline);
                view_underline.setVisibility(View.INVISIBLE);
                tv_title.setTextSize(16);
                tv_title.setTextColor(getResources().getColor(R.color.black_60000000));
                tv_title.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * Inflates one tab's label and underline. Only position 0 starts styled as selected, matching
     * the pager's first page, because the listener is added after the first tab is already
     * selected.
     */
    public final View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_order_tablayout, null);
        TextView tv_title = view.findViewById(R.id.tab_text);
        View view_underline = view.findViewById(R.id.view_underline);
        tv_title.setText(statusTitles[position]);
        tv_title.setTextSize(16);
        if (position == 0) {
            tv_title.setTextColor(getResources().getColor(R.color.black_585858));
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            view_underline.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(getResources().getColor(R.color.black_60000000));
            view_underline.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public class CouponsPagerAdapter extends FragmentStateAdapter {
        public CouponsPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public int getItemCount() {
            return statusTitles.length;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = CouponsFragment.newInstance();
            Bundle bundle = new Bundle();
            // For example, position 1 passes its title, which CouponsFragment turns into USED.
            bundle.putString("coupons_status", statusTitles[position]);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
