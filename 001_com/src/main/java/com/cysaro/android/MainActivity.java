/*
 * Hosts the bottom tab bar and swaps one fragment at a time into fl_content. Each tab calls
 * setTabSelected to move the highlight, then showFragment with an index from 0 to 3. That hides
 * every fragment already made and either adds the chosen one on first use or shows it again, all
 * in one transaction. The rl_member tab maps to index 2, which creates or shows EquityFragment.
 * onNewIntent uses the same mapping from an "index" extra, and onCreate re-links restored
 * fragments so none are added twice.
 */
package com.cysaro.android;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cysaro.android.module.equity.EquityFragment;
import com.cysaro.android.module.home.HomeFragment;
import com.cysaro.android.module.mall.MallFragment;
import com.cysaro.android.module.member.MemberFragment;
import com.cysaro.android.module.mine.MineFragment;
import com.cysaro.android.util.AppManager;
import com.cysaro.android.util.ToastUtil;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these views in onCreate after setContentView; they are null before that.
     */
    @BindView(R.id.rl_home)
    public RelativeLayout rlHome;
    @BindView(R.id.rl_mall)
    public RelativeLayout rlMall;
    @BindView(R.id.rl_member)
    public RelativeLayout rlMember;
    @BindView(R.id.rl_mine)
    public RelativeLayout rlMine;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    /**
     * A null fragment field means that page has not been added yet; showFragment creates each one
     * on first use.
     */
    public HomeFragment homeFragment;
    public MallFragment mallFragment;
    public MemberFragment memberFragment;
    public MineFragment mineFragment;
    public EquityFragment equityFragment;
    /**
     * Replaced by a new transaction on each showFragment call; only the latest is kept.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * Starts at 0, so the first back press always gives now - 0 > 2000 and shows the toast instead
     * of exiting.
     */
    public long lastBackPressTime = 0;


    /**
     * Null fragments are skipped because they were never added, and a transaction cannot hide a
     * fragment it does not manage.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment);
        }
        if (equityFragment != null) {
            transaction.hide(equityFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }


    /**
     * Any index outside 0 to 3 matches no case, so every fragment is hidden and none is shown.
     */
    public void showFragment(int index) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                BarUtils.setStatusBarLightMode(this, true);
                // Built once and then reused, so the fragment's state is kept between tab
                // switches.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                BarUtils.setStatusBarLightMode(this, true);
                if (mallFragment == null) {
                    mallFragment = MallFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mallFragment);
                } else {
                    fragmentTransaction.show(mallFragment);
                }
                break;
            case 2:
                BarUtils.setStatusBarLightMode(this, true);
                if (equityFragment == null) {
                    equityFragment = EquityFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, equityFragment);
                } else {
                    fragmentTransaction.show(equityFragment);
                }
                break;
            case 3:
                BarUtils.setStatusBarLightMode(this, true);
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment change
        // shows up on a later main-thread pass.
        fragmentTransaction.commit();
    }

    /**
     * Clears all four tabs before selecting one, so exactly one tab looks selected.
     */
    public final void setTabSelected(RelativeLayout tab) {
        rlHome.setSelected(false);
        rlMall.setSelected(false);
        rlMember.setSelected(false);
        rlMine.setSelected(false);
        tab.setSelected(true);
    }

    /**
     * Resets the configuration to defaults on every call, so settings such as the system font
     * scale (reset to 1) don't change this screen's layout or text size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        android.content.res.Configuration configuration = new android.content.res.Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void initView() {
        // Color 0 is fully transparent ARGB, so the content shows through the status bar.
        BarUtils.setStatusBarColor(this, 0);
    }

    public void initData() {
        setTabSelected(rlHome);
        showFragment(0);
    }


    /**
     * Maps tab to fragment index: home 0, mall 1, member 2, mine 3.
     */
    @Override
    @OnClick({R.id.rl_home, R.id.rl_mall, R.id.rl_member, R.id.rl_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                setTabSelected(rlHome);
                showFragment(0);
                break;
            case R.id.rl_member:
                setTabSelected(rlMember);
                showFragment(2);
                break;
            case R.id.rl_mall:
                setTabSelected(rlMall);
                showFragment(1);
                break;
            case R.id.rl_mine:
                setTabSelected(rlMine);
                showFragment(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the FragmentManager has already restored the fragments. Without
        // re-linking, the fields would be null and showFragment would add duplicate copies on top.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                } else if (fragment instanceof MallFragment) {
                    mallFragment = (MallFragment) fragment;
                } else if (fragment instanceof EquityFragment) {
                    equityFragment = (EquityFragment) fragment;
                } else if (fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                }
            }
        }
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: a press at T shows the toast and stores T. A press at T+1500 gives 1500 ≤
            // 2000, so the app exits; a press at T+2500 shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showCustomToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, the home tab. Another index leaves the tab highlight
            // unchanged, and showFragment then hides every page.
            int index = intent.getIntExtra("index", 0);
            if (index == 0) {
                setTabSelected(rlHome);
            }
            if (index == 1) {
                setTabSelected(rlMall);
            }
            if (index == 2) {
                setTabSelected(rlMember);
            }
            if (index == 3) {
                setTabSelected(rlMine);
            }
            showFragment(index);
        }
    }
}
