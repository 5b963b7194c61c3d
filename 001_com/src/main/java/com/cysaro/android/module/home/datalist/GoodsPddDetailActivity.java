/*
 * Shows a PDD product passed in the intent as a HomeGoods and sends the buy button to buyUrl in
 * H5Activity. initData fills the text views and asks the presenter for banner images using the
 * goods_id extra. onResume requests a goods sign by goods ID whenever the app login flag is set.
 * Results return through IGoodsDetail: showShortName stores buyUrl, showBannerImgs builds the
 * banner, and the other three callbacks go to GoodsDetailViews.
 */
package com.cysaro.android.module.home.datalist;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.DetailBannerImgs;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.detail.GoodsDetailPresenter;
import app.detail.GoodsDetailViews;

/**
 * 说明:拼多多商品详情
 * <p>
 */
public class GoodsPddDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsDetail {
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
     * Filled by showShortName, yet the buy button passes it on even while it is still empty.
     */
    public String buyUrl = "";


    /**
     * Null when the item_goods extra is absent, which skips both the text fill and the sign load
     * in onResume.
     */
    public HomeGoods goods;

    @Override
    public void showShortName(String title) {
        // The short-name callback carries the buy URL; no view shows it.
        buyUrl = title;
    }

    @Override
    public void showBannerImgs(DetailBannerImgs bannerImgs) {
        // Each call replaces the banner adapter. The URLs from getImgs are used as given, without
        // the https: prefixing done in GoodsDetailActivity.
        detailBanner.setAdapter(new BannerImageAdapter<String>(bannerImgs.getImgs()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .placeholder(R.drawable.banner_default_bg)
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(this));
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
                    // The app login comes first, and after the one-key login the user must tap
                    // again.
                    OneKeyLoginUtils.getInstance().authLogin();
                    return;
                }
                // Unlike GoodsDetailActivity there is no second account check, and an empty buyUrl
                // is still handed to H5Activity.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", buyUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_pdd_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("拼多多商品详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean authorize = SpUtil.getBoolean("isLogin");
        // Keyed by getGoodsId, not getItemId as in GoodsDetailActivity. Because it runs on every
        // resume, the sign loads once the login completes.
        if (authorize && goods != null && !TextUtils.isEmpty(goods.getGoodsId())) {
            presenter.loadGoodsSign(goods.getGoodsId());
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            goods = (HomeGoods) getIntent().getSerializableExtra("item_goods");
            // getStringExtra returns null when goods_id is absent, and that value still goes to
            // loadBannerImages, independent of the goods object.
            String imgsUrl = getIntent().getStringExtra("goods_id");
            presenter.loadBannerImages(imgsUrl);
        }
        if (goods != null) {
            // Falls back to the short name when the full name is null or empty.
            if (TextUtils.isEmpty(goods.getName())) {
                tvGoodsTitle.setText(goods.getShortName());
            } else {
                tvGoodsTitle.setText(goods.getName());
            }
            // Unlike GoodsDetailActivity, a null or empty coupon value also hides the label, not
            // only "0".
            if ("0".equals(goods.getCouponsPrice()) || TextUtils.isEmpty(goods.getCouponsPrice())) {
                tvCouponsMoney.setVisibility(View.GONE);
            } else {
                tvCouponsMoney.setVisibility(View.VISIBLE);
                tvCouponsMoney.setText(goods.getCouponsPrice() + "元券");
            }
            tvGoodsPrice.setText("￥" + goods.getPrice());
            tvOriginGoodsPrice.setText("￥" + goods.getOldPrice());
            tvOriginGoodsPrice.setPaintFlags(tvOriginGoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Uses the plain sales wording rather than the monthly-sales wording of
            // GoodsDetailActivity.
            tvSaleCount.setText("销量" + goods.getMonthPrice() + "件");
            tvRebateMoney.setText("￥" + goods.getCommission());
            tvRebateMoney2.setText("返￥" + goods.getCommission());
            tvToBuy.setText("立即购买 返￥" + goods.getCommission());
        }
    }

    @Override
    public void showDescription(String description) {
        GoodsDetailViews.showOpenUid(this, description);
    }

    @Override
    public void showPrice(String price) {
        GoodsDetailViews.showType(this, price);
    }

    @Override
    public void showTitle(String title) {
        GoodsDetailViews.showGoodsId(this, title);
    }
}
