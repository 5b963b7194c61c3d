/*
 * Shows a product passed in the intent as a HomeGoods and leads the user to buy it through the
 * Alibc trade SDK. initData fills the price, coupon, sales and commission views, then builds the
 * banner from the goods' image JSON. onResume asks the presenter for details by item ID once the
 * app login flag is set, and results come back through the IGoodsDetail callbacks. The buy button
 * checks the app login and then the Alibc login, and opens buyUrl only when both hold and buyUrl
 * is non-empty.
 */
package com.cysaro.android.module.home.datalist;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.bumptech.glide.Glide;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.DetailBannerImgs;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.detail.GoodsDetailPresenter;
import app.detail.GoodsDetailViews;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsDetail {
    /**
     * ButterKnife fills these views from the layout, so code that touches them must run after
     * binding.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.detail_banner)
    public Banner detailBanner;
    @BindView(R.id.tv_goods_price)
    public TextView tvGoodsPrice;
    @BindView(R.id.tv_origin_goods_price)
    public TextView tvOriginGoodsPrice;
    @BindView(R.id.tv_sale_count)
    public TextView tvSaleCount;
    @BindView(R.id.tv_coupons_money)
    public TextView tvCouponsMoney;
    @BindView(R.id.tv_rebate_money)
    public TextView tvRebateMoney;
    @BindView(R.id.tv_rebate_money2)
    public TextView tvRebateMoney2;
    @BindView(R.id.tv_goods_title)
    public TextView tvGoodsTitle;
    @BindView(R.id.tv_to_buy)
    public TextView tvToBuy;

    /**
     * Stays empty until showTitle stores a value, and the buy button does nothing while it is
     * empty.
     */
    public String buyUrl = "";


    /**
     * Read from the item_goods extra in initData; if the extra is absent it stays null, and
     * onResume loads no details.
     */
    public HomeGoods goods;

    @Override
    public void showTitle(String title) {
        // Keeps the value as the URL that the buy button opens; no view is updated.
        buyUrl = title;
    }

    @Override
    public void showDescription(String content) {

    }

    @Override
    public void showPrice(String price) {
        // Shows the value as a toast and then logs out of the Alibc account, so the next buy tap
        // goes through the Alibc login again.
        ToastUtil.showCustomToast(price);
        AlibcLogin.getInstance().logout(null);
    }

    @OnClick({R.id.iv_back, R.id.tv_rebate_introduce, R.id.tv_to_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rebate_introduce:
                startActivity(new Intent(this, H5Activity.class).putExtra("url"
                        , "https://h5.rebate.example/#/flAPP"));
                break;
            case R.id.tv_to_buy:
                //判断登录状态
                if (!SpUtil.getBoolean("isLogin")) {
                    // Without the app login, the tap only starts the one-key login, and the user
                    // must tap again afterwards.
                    OneKeyLoginUtils.getInstance().authLogin();
                    return;
                }
                //校验淘宝登录状态
                if (!AlibcLogin.getInstance().isLogin()) {
                    // Without an Alibc session, the tap only logs in. On success the two returned
                    // strings go to the presenter to bind the account, and the trade page opens
                    // only on a later tap.
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onFailure(int i, String s) {
                            Log.e("TBK_TAG", "login fail: code = " + i + ", msg = " + s);
                            ToastUtil.showCustomToast("授权登录失败：" + s);
                        }

                        @Override
                        public void onSuccess(String s, String s1) {
                            Log.e("TBK_TAG", "login success - " + s + " - " + s1);
                            presenter.bindTaobaoAccount(s, s1);
                        }
                    });
                } else {
                    // An empty buyUrl means no URL has arrived from the presenter yet, so the tap
                    // is ignored.
                    if (!TextUtils.isEmpty(buyUrl)) {
                        openTradeUrl(buyUrl);
                    }
                }
                break;
        }
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("商品详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so details load as soon as
        // the login flag turns true; the item ID must be non-empty.
        boolean authorize = SpUtil.getBoolean("isLogin");
        if (authorize && goods != null && !TextUtils.isEmpty(goods.getItemId())) {
            presenter.loadGoodsDetail(goods.getItemId());
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            goods = (HomeGoods) getIntent().getSerializableExtra("item_goods");
        }
        if (goods != null) {
            tvGoodsTitle.setText(goods.getName());
            // Only the exact string "0" hides the coupon label; any other value is shown followed
            // by the coupon suffix.
            if ("0".equals(goods.getCouponsPrice())) {
                tvCouponsMoney.setVisibility(View.GONE);
            } else {
                tvCouponsMoney.setVisibility(View.VISIBLE);
                tvCouponsMoney.setText(goods.getCouponsPrice() + "元券");
            }
            tvGoodsPrice.setText("￥" + goods.getPrice());
            tvOriginGoodsPrice.setText("￥" + goods.getOldPrice());
            // OR-ing the strike-through flag crosses out the original price and keeps the existing
            // paint flags.
            tvOriginGoodsPrice.setPaintFlags(tvOriginGoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvSaleCount.setText("月销售" + goods.getMonthPrice() + "件");
            tvRebateMoney.setText("￥" + goods.getCommission());
            tvRebateMoney2.setText("返￥" + goods.getCommission());
            tvToBuy.setText("立即购买 返￥" + goods.getCommission());

            try {
                if (TextUtils.isEmpty(goods.getImg())) {
                    // Returns with the text views already filled and the banner left without an
                    // adapter.
                    return;
                }
                // Expects a string array under imageList. A missing key or bad JSON throws inside
                // this try, and the empty catch leaves the banner unset.
                JSONObject jsonObject = JSON.parseObject(goods.getImg());
                JSONArray jsonArray = jsonObject.getJSONArray("imageList");
                List<String> imagesUrl = JSON.parseArray(jsonArray.toJSONString(), String.class);
                List<String> imgs = new ArrayList<>();

                for (String url : imagesUrl) {
                    if (url.startsWith("//")) {
                        imgs.add("https:" + url);
                    }else {
                        imgs.add(url);
                    }
                }

                detailBanner.setAdapter(new BannerImageAdapter<String>(imgs) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        Glide.with(holder.itemView)
                                .load(data)
                                .placeholder(R.drawable.banner_default_bg)
                                .into(holder.imageView);
                    }
                }).setIndicator(new CircleIndicator(this));
            } catch (Exception e) {

            }
        }
    }

    public final void openTradeUrl(String url) {
        // 设置页面打开方式
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("alisdk://");
        showParams.setOpenType(OpenType.Native);
        AlibcTaokeParams taoKeParams = new AlibcTaokeParams("");
        Map<String, String> exParams = new HashMap<>(16);

        AlibcTrade.openByUrl(this, url, showParams, taoKeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onSuccess(int i, Object o) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void showBannerImgs(DetailBannerImgs detailBannerImgs) {
        // Passes the data on to GoodsDetailViews; this class never reads the banner data itself.
        GoodsDetailViews.showBanners(this, detailBannerImgs);
    }

    @Override
    public void showShortName(String shortName) {
        GoodsDetailViews.showGoodsSign(this, shortName);
    }
}
