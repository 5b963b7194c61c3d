/*
 * Shows a take-out offers screen with three three-column icon grids, plus fixed image and coupon
 * tiles that open web pages. initData asks the EquityPresenter to load take-out data. The result
 * comes back through showTakeOutData, which fills the grids and stores the tile links in fields
 * that onClick reads later. Taps on grid icons go through handleIconClick, which checks login and
 * membership flags from SpUtil and then routes by the icon's associated module. The category and
 * icon-list callbacks are passed on to EquityViewDefaults.
 */
package com.cysaro.android.module.equity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TakeOutBean;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.home.recharge.RechargeActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TBUtil;
import com.cysaro.android.util.TextViewUtils;
import com.cysaro.android.widget.GridSpacingItemDecoration;

import java.net.URISyntaxException;
import java.util.List;

import equity.EquityPresenter;
import equity.EquityViewDefaults;

public class TakeOutActivity extends BaseActivity<EquityPresenter> implements IEquityView {

    @BindView(R.id.recycler_red_package)
    public RecyclerView recyclerRedPackage;
    @BindView(R.id.recycler_food)
    public RecyclerView recyclerFood;
    @BindView(R.id.recycler_drink)
    public RecyclerView recyclerDrink;
    @BindView(R.id.tv_money_left)
    public TextView tvMoneyLeft;
    @BindView(R.id.tv_pay_money_left)
    public TextView tvPayMoneyLeft;
    @BindView(R.id.tv_money_right)
    public TextView tvMoneyRight;
    @BindView(R.id.tv_pay_money_right)
    public TextView tvPayMoneyRight;

    /**
     * There is one adapter per grid. Each is created in initView, and showTakeOutData dereferences
     * them, so that callback needs initView to have run first.
     */
    public TakeOutAdapter redPackageAdapter;
    public TakeOutAdapter foodAdapter;
    public TakeOutAdapter drinkAdapter;

    /**
     * These are the tile target URLs. Each stays null until showTakeOutData finds an icon with the
     * matching name, and onClick passes them to H5Activity as the url extra.
     */
    public String meituanLeftLink, meituanRightLink, couponLeftLink,
            couponRightLink, eleLeftLink, eleRightLink, eleBottomLink;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_out;
    }

    @Override
    public EquityPresenter createPresenter() {
        return new EquityPresenter(this);
    }

    @Override
    public void initData() {
        // Starts the load whose result reaches showTakeOutData.
        presenter.loadTakeOutData();
    }

    @Override
    public void initView() {
        BarUtils.transparentStatusBar(this);
        redPackageAdapter = new TakeOutAdapter();
        // Each grid uses three spans with a matching three-column spacing decoration sized by
        // dp_12, and the same setup repeats for all three grids.
        recyclerRedPackage.setLayoutManager(new GridLayoutManager(this,3));
        recyclerRedPackage.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        recyclerRedPackage.setAdapter(redPackageAdapter);
        redPackageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped item is read back from the adapter data by position and routed like any
            // other icon.
            IconBean iconBean = (IconBean) adapter.getData().get(position);
            handleIconClick(iconBean);
        });
        foodAdapter = new TakeOutAdapter();
        recyclerFood.setLayoutManager(new GridLayoutManager(this,3));
        recyclerFood.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        recyclerFood.setAdapter(foodAdapter);
        foodAdapter.setOnItemClickListener((adapter, view, position) -> {
            IconBean iconBean = (IconBean) adapter.getData().get(position);
            handleIconClick(iconBean);
        });
        drinkAdapter = new TakeOutAdapter();
        recyclerDrink.setLayoutManager(new GridLayoutManager(this,3));
        recyclerDrink.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.dp_12), true));
        recyclerDrink.setAdapter(drinkAdapter);
        drinkAdapter.setOnItemClickListener((adapter, view, position) -> {
            IconBean iconBean = (IconBean) adapter.getData().get(position);
            handleIconClick(iconBean);
        });
        // The price labels are fixed strings styled by TextViewUtils, not values taken from the
        // loaded data.
        TextViewUtils.setTextSizeAndStyle(tvMoneyLeft, "5元", "5", 1.7f, 1);
        TextViewUtils.setTextSizeAndStyle(tvPayMoneyLeft, "￥3.7抢", "3.7", 1.17f, 1);
        TextViewUtils.setTextSizeAndStyle(tvMoneyRight, "10元", "10", 1.7f, 1);
        TextViewUtils.setTextSizeAndStyle(tvPayMoneyRight, "￥8.0抢", "8.0", 1.17f, 1);
    }

    @OnClick({R.id.iv_ele_left, R.id.iv_ele_right, R.id.iv_ele_bottom,
            R.id.iv_meituan_left, R.id.iv_meituan_right, R.id.iv_close,
            R.id.layout_coupon_right, R.id.layout_coupon_left})
    public void onClick(View view) {
        // One H5Activity intent is built up front but is only started for the link tiles; the
        // close button finishes the screen instead.
        Intent intent = new Intent(this, H5Activity.class);
        switch (view.getId()) {
            case R.id.iv_ele_left:
                // If data has not loaded yet, or no icon matched this tile's name, the url extra
                // is null.
                intent.putExtra("url", eleLeftLink);
                startActivity(intent);
                break;
            case R.id.iv_ele_right:
                intent.putExtra("url", eleRightLink);
                startActivity(intent);
                break;
            case R.id.iv_ele_bottom:
                intent.putExtra("url", eleBottomLink);
                startActivity(intent);
                break;
            case R.id.iv_meituan_left:
                intent.putExtra("url", meituanLeftLink);
                startActivity(intent);
                break;
            case R.id.iv_meituan_right:
                intent.putExtra("url", meituanRightLink);
                startActivity(intent);
                break;
            case R.id.layout_coupon_left:
                intent.putExtra("url", couponLeftLink);
                startActivity(intent);
                break;
            case R.id.layout_coupon_right:
                intent.putExtra("url", couponRightLink);
                startActivity(intent);
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Works in two stages: access checks by requirements, then routing by associated module.
     * Requirements 1 skips the checks. Any other value needs the isLogin flag, or one-key login
     * starts and the click ends. Value 3 also needs isMember to be non-zero, or the membership
     * screen opens. For example, requirements 3 while logged in with isMember 0 opens only the
     * membership screen.
     */
    public final void handleIconClick(IconBean iconBean) {
        //Requirements 非1时需登录，3时还需是会员
        if (iconBean.getRequirements() == 1) {
        } else {
            //先判断是否登录
            if (!(boolean) SpUtil.getBoolean("isLogin")) {
                OneKeyLoginUtils.getInstance().authLogin();
                return;
            } else {
                if (iconBean.getRequirements() == 3) {
                    //判断是否是会员
                    if (SpUtil.getInt("isMember") == 0) {
                        startActivity(new Intent(this, OpenMemberActivity.class));
                        return;
                    }
                }
            }
        }
        // Module "0" opens the associated link, "1" the recharge screen, "2" the snap-up screen
        // and "3" a take-out screen. Any other value, including null, does nothing.
        if ("0".equals(iconBean.getAssociatedModule())) {
            //内部联接
            if (!TextUtils.isEmpty(iconBean.getAssociatedLink())) {
                // Links containing this host go to the native handler in TBUtil before the scheme
                // checks run, so even http links with this host skip the web view.
                if (iconBean.getAssociatedLink().contains("s.click.taobao.com")) {
                    //打开淘宝
                    new TBUtil(this).openTaoBaoNative(iconBean.getAssociatedLink());
                } else if (!iconBean.getAssociatedLink().startsWith("http://") && !iconBean.getAssociatedLink().startsWith("https://")) {
                    // A link without an http or https prefix is parsed as an intent URI and
                    // started only when some activity resolves it. On a parse failure the stack
                    // trace is printed and the tap does nothing.
                    try {
                        Intent intent = Intent.parseUri(iconBean.getAssociatedLink(), Intent.URI_INTENT_SCHEME);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Plain http and https links open in the in-app H5Activity.
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("url", iconBean.getAssociatedLink());
                    startActivity(intent);
                }
            }
        } else if ("1".equals(iconBean.getAssociatedModule())) {
            //充值中心
            startActivity(new Intent(this, RechargeActivity.class));
        } else {
            //抢大额
            if ("2".equals(iconBean.getAssociatedModule())) {
                startActivity(new Intent(this, SnapUpActivity.class));
            } else if ("3".equals(iconBean.getAssociatedModule())) {
                // This starts the same activity class again.
                startActivity(new Intent(this, TakeOutActivity.class));
            }
        }
    }

    @Override
    public void showTakeOutData(TakeOutBean takeOutBean) {
        // setList replaces each grid's data.
        redPackageAdapter.setList(takeOutBean.getLuckyMoneyList());
        foodAdapter.setList(takeOutBean.getFoodList());
        drinkAdapter.setList(takeOutBean.getDrinkList());
        // Links are matched by exact icon name. When several items share a name, the last one
        // wins, and a name with no match leaves its field unchanged.
        for (IconBean item : takeOutBean.getTakeOutList()) {
            if ("美团红包".equals(item.getIconName())) {
                meituanLeftLink = item.getAssociatedLink();
            }
            if ("美团优惠券".equals(item.getIconName())) {
                meituanRightLink = item.getAssociatedLink();
            }
            if ("美团5元外卖券".equals(item.getIconName())) {
                couponLeftLink = item.getAssociatedLink();
            }
            if ("美团10元外卖券".equals(item.getIconName())) {
                couponRightLink = item.getAssociatedLink();
            }
            if ("饿了么红包天天领".equals(item.getIconName())) {
                eleLeftLink = item.getAssociatedLink();
            }
            if ("饿了么商超红包".equals(item.getIconName())) {
                eleRightLink = item.getAssociatedLink();
            }
            if ("饿了么会员".equals(item.getIconName())) {
                eleBottomLink = item.getAssociatedLink();
            }
        }
    }

    @Override
    public void getCategoryList(CategoryNewBean categoryBean) {
        // Both list callbacks are not handled here; they are passed to the shared handlers in
        // EquityViewDefaults.
        EquityViewDefaults.getCategoryList(this, categoryBean);
    }

    @Override
    public void getEquityIconList(List categoryJingList) {
        EquityViewDefaults.getEquityIconList(this, categoryJingList);
    }
}
