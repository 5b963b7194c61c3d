/*
 * Binds HomeGoods items into item_home_data_list rows of a paged list. Each bind picks an image
 * source, adds a gradient discount tag config to the title, and decides which coupon, rebate and
 * sales views show. mallType is set from outside through setMallType and applies to every row. It
 * decides whether the rebate block shows and which sales wording is used.
 */
package com.cysaro.android.module.home.datalist;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cysaro.android.R;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.util.ScreenUtils;
import com.cysaro.android.util.TextViewUtils;
import com.view.text.TextViewExKt;
import com.view.text.config.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tag.TagConfig;

public class HomeDataAdapter extends BaseQuickAdapter<HomeGoods, BaseViewHolder> implements LoadMoreModule {

    /**
     * Empty means no mall type is set; empty, TB and PDD all show the rebate block.
     */
    public String mallType = "";

    public HomeDataAdapter() {
        super(R.layout.item_home_data_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeGoods homeGoods) {
        if (!TextUtils.isEmpty(homeGoods.getUrl())) {
            if (!homeGoods.getUrl().startsWith("http://") && !homeGoods.getUrl().startsWith("https://")) {
                Glide.with(getContext())
                        .load("https:" + homeGoods.getUrl())
                        .placeholder(R.drawable.home_data_default_bg)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_goods_pic));
            } else {
                Glide.with(getContext())
                        .load(homeGoods.getUrl())
                        .placeholder(R.drawable.home_data_default_bg)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_goods_pic));
            }
        } else {
            // Here imageList holds objects, and the url of the first one is used, unlike the plain
            // string array parsed in GoodsDetailActivity. A JSONException is only printed, and the
            // image view keeps whatever it last showed.
            try {
                JSONObject jsonObject = new JSONObject(homeGoods.getImg());
                JSONArray jsonArray = jsonObject.getJSONArray("imageList");
                String url = jsonArray.getJSONObject(0).getString("url");
                Glide.with(getContext()).load(url).into((ImageView) baseViewHolder.getView(R.id.iv_goods_pic));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rebuilt on every bind with a left-to-right gradient from red_FD8233 to red_F94B17, 6dp
        // corners, 1dp vertical padding and white discount text sized from 8dp. dp2px turns each
        // dp value into pixels for this screen.
        TagConfig tagConfig = new TagConfig(Type.TEXT);
        tagConfig.setStartColor(getContext().getResources().getColor(R.color.red_FD8233));
        tagConfig.setEndColor(getContext().getResources().getColor(R.color.red_F94B17));
        tagConfig.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        tagConfig.setRadius(ScreenUtils.dp2px(getContext(), 6));
        tagConfig.setTopPadding(ScreenUtils.dp2px(getContext(), 1));
        tagConfig.setBottomPadding(ScreenUtils.dp2px(getContext(), 1));
        tagConfig.setTextColor(getContext().getResources().getColor(R.color.white));
        tagConfig.setText("折扣");
        tagConfig.setTextSize(ScreenUtils.dp2px(getContext(), 8));

        TextView tvGoodsTitle = baseViewHolder.getView(R.id.tv_title);

        // Prefers the short name and uses the full name only when the short name is null or empty.
        if (TextUtils.isEmpty(homeGoods.getShortName())) {
            baseViewHolder.setText(R.id.tv_title, homeGoods.getName());
        } else {
            baseViewHolder.setText(R.id.tv_title, homeGoods.getShortName());
        }


        TextViewExKt.g(tvGoodsTitle, tagConfig);

        // The rebate block shows for TB, PDD or an unset mallType and hides for any other mall.
        // Both branches set visibility, so recycled rows carry nothing over.
        if (MallType.TB.name().equals(mallType) || TextUtils.isEmpty(mallType) || MallType.PDD.name().equals(mallType)) {
            baseViewHolder.getView(R.id.layout_rebate).setVisibility(View.VISIBLE);
        }else{
            baseViewHolder.getView(R.id.layout_rebate).setVisibility(View.GONE);
        }

        // The coupon label hides for "0", null or empty; otherwise it shows the amount plus the
        // coupon suffix.
        if ("0".equals(homeGoods.getCouponsPrice()) || TextUtils.isEmpty(homeGoods.getCouponsPrice())) {
            baseViewHolder.getView(R.id.tv_coupons_amount).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_coupons_amount).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_coupons_amount, homeGoods.getCouponsPrice() + "元券");
        }
        baseViewHolder.setText(R.id.tv_rebate_money, "￥" + homeGoods.getCommission());
        baseViewHolder.setText(R.id.tv_origin_price, "￥" + homeGoods.getOldPrice());
        // The sales count hides when empty. PDD rows get the plain sales wording, and all others
        // get the monthly-sales wording.
        if (!TextUtils.isEmpty(homeGoods.getMonthPrice())) {
            baseViewHolder.getView(R.id.tv_sale_count).setVisibility(View.VISIBLE);
            if (MallType.PDD.name().equals(mallType)) {
                baseViewHolder.setText(R.id.tv_sale_count, "销量" + homeGoods.getMonthPrice() + "件");
            } else {
                baseViewHolder.setText(R.id.tv_sale_count, "月销售" + homeGoods.getMonthPrice() + "件");
            }
        } else {
            baseViewHolder.getView(R.id.tv_sale_count).setVisibility(View.GONE);
        }
        // A currency sign is prefixed to the price, so "19.9" becomes "￥19.9". The sign alone and
        // 0.6f are passed to TextViewUtils with it.
        TextViewUtils.setTextSizePro(((TextView) baseViewHolder.getView(R.id.tv_price)), "￥" + homeGoods.getPrice(), "￥", .6f);
        TextView tvOriginGoodsPrice = baseViewHolder.getView(R.id.tv_origin_price);
        // OR-ing keeps the other paint flags, and setting the strike-through again on a recycled
        // view changes nothing.
        tvOriginGoodsPrice.setPaintFlags(tvOriginGoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setMallType(String mallType) {
        // Only rows bound afterwards pick up the new value; rows already on screen keep their
        // rebate and sales state until they are bound again.
        this.mallType = mallType;
    }
}
